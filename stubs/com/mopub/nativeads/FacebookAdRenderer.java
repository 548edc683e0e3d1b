package com.mopub.nativeads;

/** Stand-in for MoPub's Facebook native ad renderer: it renders nothing, as no ad comes. */
public class FacebookAdRenderer implements MoPubAdRenderer {
    public FacebookAdRenderer(FacebookViewBinder viewBinder) {
    }

    public static class FacebookViewBinder {
        /**
         * Every setter drops its view id and build returns an empty binder, unlike the SDK's,
         * which keeps the ids for rendering.
         */
        public static class Builder {
            public Builder(int layoutId) {
            }

            public Builder textId(int id) {
                return this;
            }

            public Builder mediaViewId(int id) {
                return this;
            }

            public Builder adIconViewId(int id) {
                return this;
            }

            public Builder adChoicesRelativeLayoutId(int id) {
                return this;
            }

            public Builder advertiserNameId(int id) {
                return this;
            }

            public Builder callToActionId(int id) {
                return this;
            }

            public FacebookViewBinder build() {
                return new FacebookViewBinder();
            }
        }
    }
}
