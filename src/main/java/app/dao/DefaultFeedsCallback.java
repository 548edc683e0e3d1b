package app.dao;

import android.content.Context;

import d.x.i_2;

import feed.reader.app.db.AppDatabase;

import app.reader.main.AppExecutors;
import app.reader.main.util.AppUtils;

import app.reader.main.data.model.Feed;
import app.reader.main.data.model.YoutubeType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// Inserts the bundled default feeds into the database in the background.
public final class DefaultFeedsCallback extends i_2.b {
    public final Context context;
    public final AppExecutors executors;

    public DefaultFeedsCallback(AppExecutors appExecutors, Context context) {
        this.executors = appExecutors;
        this.context = context;
    }

    /**
     * Runs on the I/O executor, so the database callback returns at once and the insert happens
     * afterwards on another thread.
     */
    @Override
    public void a(d.z.a.b db) {
        AppExecutors appExecutors = this.executors;
        appExecutors.ioExecutor.execute(() -> {
            AppDatabase database;
            try {
                // Fetches the shared database instance rather than writing through the raw handle
                // passed to this callback.
                AppDatabase database2 = AppDatabase.getInstance(DefaultFeedsCallback.this.context, DefaultFeedsCallback.this.executors);
                JSONArray defaults = new JSONObject(AppUtils.readAssetFile(DefaultFeedsCallback.this.context, "default_feeds.json")).getJSONArray("defaults");
                ArrayList ids = new ArrayList();
                // Collects every default set's id in array order, so an id's index in this list is
                // the index of its set in the array.
                for (int i = 0; i < defaults.length(); i++) {
                    ids.add(defaults.getJSONObject(i).getString("id"));
                }
                String defaultsId = AppSettings.getDefaultsId(DefaultFeedsCallback.this.context);
                // Falls back to the first default set when the selected id is not listed
                JSONObject defaultData = defaults.getJSONObject(ids.contains(defaultsId) ? ids.indexOf(defaultsId) : 0);
                final List<Feed> feeds = AppSettings.getFeeds(database2, defaultData);
                final List<YoutubeType> youtubeTypes = AppSettings.getYoutubeTypes(defaultData);
                DefaultFeedInserter defaultFeedInserter = new DefaultFeedInserter(database2, feeds, youtubeTypes);
                database = database2;
                // The insert runs between c() and e(), and h() is reached only when run() returns
                // normally, so a failure mid-insert skips h().
                database2.c();
                try {
                    defaultFeedInserter.run();
                    database.h();
                } finally {
                    // e() always runs, even when the insert throws.
                    database.e();
                }
                // Reached only when the whole insert finished without an exception; any failure is
                // printed and this flag is left unset.
                database.defaultsLoaded.a(Boolean.valueOf(true));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
