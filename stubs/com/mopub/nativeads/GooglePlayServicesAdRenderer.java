package com.mopub.nativeads;

/** Stand-in for MoPub's AdMob native ad renderer: it renders nothing, as no ad comes. */
public class GooglePlayServicesAdRenderer implements MoPubAdRenderer {
    public GooglePlayServicesAdRenderer(MediaViewBinder viewBinder) {
    }
}
