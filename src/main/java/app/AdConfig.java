package app;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The ad and link settings that do not come from a screen's own remote-config keys.
 */
public final class AdConfig {

    private AdConfig() {
    }

    /** The MoPub native ad unit of the entry lists. */
    public static String getNativeAdUnitId() {
        return FirebaseRemoteConfig.getInstance().getString("mopub_native_id_entry_list");
    }

    /** The title of a list that has none of its own. */
    public static String getDefaultTitle() {
        return "";
    }

    public static boolean isDynamicLinkEnabled() {
        return FirebaseRemoteConfig.getInstance().getBoolean("is_dynamic_link_enabled");
    }

    public static String getFacebookBannerPlacementId() {
        return FirebaseRemoteConfig.getInstance().getString("facebook_banner_id_youtube_list");
    }

    public static String getAdmobBannerUnitId() {
        return FirebaseRemoteConfig.getInstance().getString("admob_banner_id_youtube_list");
    }
}
