package app.dao;

import android.content.Context;

import androidx.room.RoomDatabase;

import feed.reader.app.db.AppDatabase;

import app.support.AppExecutors;
import app.util.AppUtils;

import app.data.model.Feed;
import app.data.model.YoutubeType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// Inserts the bundled default feeds into the database in the background.
public final class DefaultFeedsCallback extends RoomDatabase.Callback {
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
    public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        executors.singleExecutor.execute(() -> {
            try {
                // Fetches the shared database instance rather than writing through the raw handle
                // passed to this callback.
                AppDatabase database = AppDatabase.getInstance(context, executors);
                JSONArray defaults = new JSONObject(AppUtils.readAssetFile(context, "default_feeds.json")).getJSONArray("defaults");
                ArrayList<String> ids = new ArrayList<>();
                // Collects every default set's id in array order, so an id's index in this list is
                // the index of its set in the array.
                for (int i = 0; i < defaults.length(); i++) {
                    ids.add(defaults.getJSONObject(i).getString("id"));
                }
                String defaultsId = AppSettings.getFeedsLanguageCode(context);
                // Falls back to the first default set when the selected id is not listed
                JSONObject defaultData = defaults.getJSONObject(ids.contains(defaultsId) ? ids.indexOf(defaultsId) : 0);
                final List<Feed> feeds = AppSettings.parseDefaultFeeds(database, defaultData);
                final List<YoutubeType> youtubeTypes = AppSettings.parseYoutubeTypes(defaultData);
                DefaultFeedInserter defaultFeedInserter = new DefaultFeedInserter(database, feeds, youtubeTypes);
                // setTransactionSuccessful() is reached only when run() returns normally, so a
                // failure mid-insert rolls the insert back.
                database.beginTransaction();
                try {
                    defaultFeedInserter.run();
                    database.setTransactionSuccessful();
                } finally {
                    // endTransaction() always runs, even when the insert throws.
                    database.endTransaction();
                }
                // Reached only when the whole insert finished without an exception; any failure is
                // printed and this flag is left unset.
                database.defaultsLoaded.postValue(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
