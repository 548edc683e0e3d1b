package com.mopub.nativeads;

/** Stand-in for MoPub's native ad positioning: the ad service is not rebuilt here. */
public class MoPubNativeAdPositioning {
    public static class MoPubServerPositioning {
    }

    public static MoPubServerPositioning serverPositioning() {
        return new MoPubServerPositioning();
    }
}
