/*
 * Keeps one lazily created Google Analytics tracker per target behind a process-wide singleton,
 * and offers static helpers that log selection, search and share events to Firebase Analytics.
 * initialize must run exactly once before getInstance; a second initialize or an earlier
 * getInstance throws IllegalStateException. Trackers are built on first request from the app's
 * tracker XML and reused afterwards.
 */
package app.support;

import android.content.Context;
import android.os.Bundle;

import com.ajirayako.app.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

public final class Analytics {

    public static Analytics instance;

    /**
     * Filled only inside the synchronized getTracker, so access is guarded by this instance's
     * lock.
     */
    public final Map<Target, Tracker> trackers = new HashMap<>();

    public static synchronized Analytics getInstance() {
        if (null == instance)
            throw new IllegalStateException("Call initialize() before getInstance()");

        return instance;
    }

    public static synchronized void initialize() {
        if (null != instance)
            throw new IllegalStateException("Extra call to initialize analytics trackers");

        instance = new Analytics();
    }

    public enum Target {
        APP
        // Add more trackers here and handle them in getTracker(Context, Target) below
    }

    /**
     * The first call for a target creates and stores its tracker, and later calls return the
     * stored one; the lock keeps two threads from creating two trackers for the same target.
     */
    public synchronized Tracker getTracker(Context context, Target target) {
        if (!trackers.containsKey(target)) {

            Tracker tracker;
            switch (target) {

                case APP:
                    GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
                    tracker = analytics.newTracker(R.xml.app_tracker);
                    break;

                default:
                    // Reached only by an enum value that has no case above.
                    throw new IllegalArgumentException("Unhandled analytics target " + target);
            }

            trackers.put(target, tracker);
        }

        return trackers.get(target);
    }

    /** Logs that an entry or a video was opened. */
    public static void logItemOpened(Context context, String title, String url, String type) {
        Bundle params = new Bundle();
        params.putString("item_name", title);
        // The URL is sent as item_id and the type as content_type, the parameter names Firebase
        // uses for select_content.
        params.putString("item_id", url);
        params.putString("content_type", type);
        FirebaseAnalytics.getInstance(context).logEvent("select_content", params);
    }

    /**
     * Sends the raw query as search_term under Firebase's search event.
     */
    public static void logSearch(Context context, String query) {
        Bundle params = new Bundle();
        params.putString("search_term", query);
        FirebaseAnalytics.getInstance(context).logEvent("search", params);
    }

    /**
     * The share body is sent as item_id, so the full body text becomes that event parameter.
     */
    public static void logShare(Context context, String subject, String body) {
        Bundle params = new Bundle();
        params.putString("item_name", subject);
        params.putString("item_id", body);
        FirebaseAnalytics.getInstance(context).logEvent("share", params);
    }
}
