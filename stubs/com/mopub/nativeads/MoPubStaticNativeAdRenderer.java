package com.mopub.nativeads;

/** Stand-in for MoPub's static native ad renderer: it renders nothing, as no ad comes. */
public class MoPubStaticNativeAdRenderer implements MoPubAdRenderer {
    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
    }
}
