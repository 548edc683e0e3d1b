package app.support;

import com.facebook.ads.AudienceNetworkAds;

import timber.log.Timber;

public class AdsInitListener implements AudienceNetworkAds.InitListener {

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {

        // tag the next log call on every planted tree
        for (Timber.Tree tree : Timber.forestAsArray) {

            tree.explicitTag.set("FBAudienceNetwork");
        }
        Timber.TREE_OF_SOULS.a(initResult.getMessage());
    }
}
