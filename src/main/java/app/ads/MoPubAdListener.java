/*
 * Implements each interstitial callback with an empty body. Load, failure, show, click and dismiss
 * events are accepted and dropped.
 */
package app.ads;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * MoPub's listener doesn't do anything
 */

public final class MoPubAdListener implements MoPubInterstitial.InterstitialAdListener
{
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {}

    /**
     * The error code is ignored, so a failed load triggers no retry or logging here.
     */
    @Override
    public void onInterstitialFailed(
            MoPubInterstitial interstitial,
            MoPubErrorCode errorCode
    ) {}

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {}

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {}

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {}
}
