/*
 * Starts the libraries the app relies on when the process begins, and lazily builds the single
 * ReaderDao over the shared AppDatabase. onCreate runs each setup step once per process. Two of
 * the steps tolerate an earlier initializer, and the analytics setup is guarded by a null check.
 * getReaderDao builds the DAO on its first call, which is also when AppDatabase.getInstance first
 * builds the database.
 */
package feed.reader.app;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.Picasso;

import app.dao.ReaderDao;
import app.support.AdsInitListener;
import app.support.Analytics;
import app.support.AppExecutors;

import feed.reader.app.db.AppDatabase;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Starts what the app uses (WorkManager, Picasso, remote config defaults, the ad SDKs, the
 * analytics trackers) and holds the one ReaderDao.
 */
public class MyApplication extends Application {
    /**
     * Handed to AppDatabase.getInstance for DefaultFeedsCallback; only the call that first builds
     * the database uses it.
     */
    private final AppExecutors executors = new AppExecutors();
    private ReaderDao readerDao;

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.plant(new Timber.DebugTree());
        try {
            // Throws IllegalStateException when WorkManager is already set up; catching it lets
            // startup go on with whichever instance exists.
            WorkManager.initialize(this, new Configuration.Builder().build());
        } catch (IllegalStateException alreadyInitialized) {
            // WorkManager's own initializer ran first
        }
        try {
            // setSingletonInstance throws IllegalStateException once a singleton exists, so a
            // second setup is ignored rather than crashing.
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySet) {
            // Picasso's own initializer ran first
        }
        // Readers get these values until a fetched config is activated.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remoteConfigDefaults());
        AudienceNetworkAds.buildInitSettings(this).withInitListener(new AdsInitListener()).initialize();
        // The null check keeps initialize to one call per process before the APP tracker is
        // requested.
        if (Analytics.instance == null) {
            Analytics.initialize();
        }
        Analytics.getInstance().getTracker(this, Analytics.Target.APP);
    }

    /** The remote-config values the app reads, as they are until the config server says otherwise. */
    private static Map<String, Object> remoteConfigDefaults() {
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("show_banner_ads_entry_list", true);
        defaults.put("show_banner_ads_entry_detail", true);
        defaults.put("show_banner_ads_youtube_list", true);
        defaults.put("show_natives_in_entry_list_categories", true);
        defaults.put("is_enable_feed_language_option", true);
        defaults.put("is_enable_layout_toggle", true);
        defaults.put("is_show_feed_categories", true);
        defaults.put("is_restore_list_state", true);
        defaults.put("show_single_entry_detail_layout", false);
        defaults.put("is_dynamic_link_enabled", false);
        defaults.put("default_feeds_json", "");
        return defaults;
    }

    /**
     * Synchronized so that concurrent first callers share one ReaderDao; later calls return the
     * cached one.
     */
    public synchronized ReaderDao getReaderDao() {
        if (readerDao == null) {
            readerDao = new ReaderDao(AppDatabase.getInstance(this, executors));
        }
        return readerDao;
    }
}
