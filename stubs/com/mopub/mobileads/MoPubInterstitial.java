package com.mopub.mobileads;

import android.app.Activity;

/** Stand-in for MoPub's interstitial: it never loads, so it never shows; its listener hears that no ad came. */
public class MoPubInterstitial {
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private InterstitialAdListener listener;

    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setKeywords(String keywords) {
    }

    public void setUserDataKeywords(String keywords) {
    }

    /**
     * Fails with NO_FILL before load returns, while the SDK loads in the background and reports to
     * its listener later.
     */
    public void load() {
        if (listener != null) {
            listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL);
        }
    }

    public void destroy() {
    }
}
