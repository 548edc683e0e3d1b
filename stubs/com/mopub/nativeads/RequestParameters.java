package com.mopub.nativeads;

import android.location.Location;

import java.util.Set;

/** Stand-in for MoPub's native ad request parameters. */
public class RequestParameters {
    public enum NativeAdAsset {
        TITLE, TEXT, ICON_IMAGE, MAIN_IMAGE, CALL_TO_ACTION_TEXT
    }

    /**
     * The builder drops location, keywords and assets; the SDK's parameters carry them into the ad
     * request.
     */
    public static class Builder {
        public Builder location(Location location) {
            return this;
        }

        public Builder keywords(String keywords) {
            return this;
        }

        public Builder desiredAssets(Set<NativeAdAsset> assets) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
