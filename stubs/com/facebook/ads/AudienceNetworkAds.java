package com.facebook.ads;

import android.content.Context;

/** Stand-in for Facebook Audience Network's initialisation: it reaches no server and reports so. */
public class AudienceNetworkAds {
    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }

    public static void initialize(Context context) {
    }
}
