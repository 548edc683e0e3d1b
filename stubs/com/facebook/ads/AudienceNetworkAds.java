package com.facebook.ads;

import android.content.Context;

/** Stand-in for Facebook Audience Network's initialisation: it reaches no server and reports so. */
public class AudienceNetworkAds {
    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        String getMessage();
    }

    public static AudienceNetworkInitSettingsBuilder buildInitSettings(Context context) {
        return new AudienceNetworkInitSettingsBuilder();
    }

    public static class AudienceNetworkInitSettingsBuilder {
        private InitListener listener;

        public AudienceNetworkInitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        /** No ad server is reached here, so the listener hears that it did not start. */
        public void initialize() {
            if (listener != null) {
                listener.onInitialized(new InitResult() {
                    @Override
                    public String getMessage() {
                        return "Audience Network is not available here";
                    }
                });
            }
        }
    }
}
