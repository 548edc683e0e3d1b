package feed.reader.app.db;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.dao.DefaultFeedsCallback;
import app.data.db.CategoryDao;
import app.data.db.EntryDao;
import app.data.db.EntrySearchDao;
import app.data.db.FeedDao;
import app.data.db.FeedDaoImpl;
import app.data.db.YoutubeSearchDaoImpl;
import app.data.db.YoutubeTypeDaoImpl;
import app.data.db.YoutubeVideoDaoImpl;
import app.support.AppExecutors;

import java.util.List;

/**
 * The app's Room database. Its implementation, AppDatabase_Impl, is written by hand in the style
 * of Room's generated code.
 */
public abstract class AppDatabase extends RoomDatabase {
    public static final String DATABASE_NAME = "reader.db";
    private static AppDatabase instance;

    /** Set once the default feeds have been stored on the first run. */
    public final MutableLiveData<Boolean> defaultsLoaded = new MutableLiveData<>();

    public static synchronized AppDatabase getInstance(Context context, AppExecutors executors) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            instance = Room.databaseBuilder(appContext, AppDatabase.class, DATABASE_NAME)
                    .addCallback(new DefaultFeedsCallback(executors, appContext))
                    .build();
        }
        return instance;
    }

    /** Stores the default feeds and YouTube types; runs inside the caller's transaction. */
    public static void insertDefaultData(AppDatabase database, List feeds, List youtubeTypes) {
        ((FeedDaoImpl) database.feedDao()).insertAll(feeds);
        database.youtubeTypeDao().insertYoutubeTypes(youtubeTypes);
    }

    public abstract EntryDao entryDao();

    public abstract FeedDao feedDao();

    public abstract CategoryDao categoryDao();

    public abstract EntrySearchDao entrySearchDao();

    public abstract YoutubeTypeDaoImpl youtubeTypeDao();

    public abstract YoutubeVideoDaoImpl youtubeVideoDao();

    public abstract YoutubeSearchDaoImpl youtubeSearchDao();
}
