/*
 * Logs the Audience Network SDK's initialization result message under a fixed log tag and does
 * nothing else.
 */
package app.support;

import com.facebook.ads.AudienceNetworkAds;

import timber.log.Timber;

public class AdsInitListener implements AudienceNetworkAds.InitListener {

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {

        Timber.tag("FBAudienceNetwork").d(initResult.getMessage());
    }
}
