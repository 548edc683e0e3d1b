package com.mopub.nativeads;

/** Stand-in for MoPub's video native ad renderer: it renders nothing, as no ad comes. */
public class MoPubVideoNativeAdRenderer implements MoPubAdRenderer {
    public MoPubVideoNativeAdRenderer(MediaViewBinder viewBinder) {
    }
}
