/*
 * Supplies the concrete Room database: it creates the schema in a new file, tells Room which
 * tables to watch, clears them, and hands out one lazily built DAO of each kind. Room calls
 * createOpenHelper when the database is built. The helper then runs createAllTables and the
 * callbacks' onCreate for a new file, and onOpen on every open. Dropping, clearing and
 * invalidation tracking all use TABLES, so a new table must be added there as well as in
 * createAllTables.
 */
package feed.reader.app.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.db.EntryDaoImpl;
import app.data.db.CategoryDao;
import app.data.db.CategoryDaoImpl;
import app.data.db.EntryDao;
import app.data.db.EntrySearchDao;
import app.data.db.EntrySearchDaoImpl;
import app.data.db.FeedDao;
import app.data.db.FeedDaoImpl;
import app.data.db.YoutubeSearchDaoImpl;
import app.data.db.YoutubeTypeDaoImpl;
import app.data.db.YoutubeVideoDaoImpl;

/**
 * Written by hand in the form of Room's generated implementation (no annotation processor runs).
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO field is volatile so the double-checked getters below never hand a half-built DAO
     * to another thread.
     */
    private volatile EntryDaoImpl _entryDao;
    private volatile FeedDaoImpl _feedDao;
    private volatile CategoryDaoImpl _categoryDao;
    private volatile EntrySearchDaoImpl _entrySearchDao;
    private volatile YoutubeTypeDaoImpl _youtubeTypeDao;
    private volatile YoutubeVideoDaoImpl _youtubeVideoDao;
    private volatile YoutubeSearchDaoImpl _youtubeSearchDao;

    /**
     * Lists the ordinary tables only; entries_fts is left out, so it is neither cleared nor
     * watched directly and is dropped on its own.
     */
    private static final String[] TABLES = {"entries", "feed", "category", "entry_search", "youtube_type", "youtube_video", "youtube_search"};

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1 with identity hash reader-1, given as both hash and legacy hash. Room
        // writes the hash into a new file and compares it on each open, so a changed hash with the
        // same version makes opening an existing file fail.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `entries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `feed_id` INTEGER NOT NULL, `title` TEXT, `author` TEXT, `date` TEXT, `date_millis` INTEGER NOT NULL, `url` TEXT, `thumb_url` TEXT, `content` TEXT, `excerpt` TEXT, `is_unread` INTEGER NOT NULL, `is_recent_read` INTEGER NOT NULL, `is_bookmarked` INTEGER NOT NULL)");
                // External-content FTS4 index over entries: it stores no copy of the text, so the
                // four triggers below keep it in step, using the entry's rowid as docid.
                _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `entries_fts` USING FTS4(`title` TEXT, `excerpt` TEXT, `content` TEXT, content=`entries`)");
                // An update fires both the BEFORE UPDATE and AFTER UPDATE triggers. Changing the
                // title of entry 7 first removes docid 7 from the index, then re-inserts docid 7
                // with the new title, excerpt and content.
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_entries_fts_BEFORE_UPDATE BEFORE UPDATE ON `entries` BEGIN DELETE FROM `entries_fts` WHERE `docid`=OLD.`rowid`; END");
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_entries_fts_BEFORE_DELETE BEFORE DELETE ON `entries` BEGIN DELETE FROM `entries_fts` WHERE `docid`=OLD.`rowid`; END");
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_entries_fts_AFTER_UPDATE AFTER UPDATE ON `entries` BEGIN INSERT INTO `entries_fts`(`docid`, `title`, `excerpt`, `content`) VALUES (NEW.`rowid`, NEW.`title`, NEW.`excerpt`, NEW.`content`); END");
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_entries_fts_AFTER_INSERT AFTER INSERT ON `entries` BEGIN INSERT INTO `entries_fts`(`docid`, `title`, `excerpt`, `content`) VALUES (NEW.`rowid`, NEW.`title`, NEW.`excerpt`, NEW.`content`); END");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `feed` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` INTEGER NOT NULL, `title` TEXT, `feed_url` TEXT, `site_url` TEXT, `google_blog_id` TEXT, `is_json` INTEGER NOT NULL, `is_google_json` INTEGER NOT NULL, `is_wordpress_json` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `entry_search` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `feed_id` INTEGER NOT NULL, `title` TEXT, `author` TEXT, `date` TEXT, `date_millis` INTEGER NOT NULL, `url` TEXT, `thumb_url` TEXT, `content` TEXT, `excerpt` TEXT, `is_unread` INTEGER NOT NULL, `is_recent_read` INTEGER NOT NULL, `is_bookmarked` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `youtube_type` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unique_id` TEXT, `is_channel` INTEGER NOT NULL, `title` TEXT)");
                // unique_id values must differ across rows, though SQLite's unique index still
                // lets several rows hold NULL.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_youtube_type_unique_id` ON `youtube_type` (`unique_id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `youtube_video` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type_id` INTEGER NOT NULL, `video_id` TEXT, `title` TEXT, `channel` TEXT, `date` TEXT, `date_millis` INTEGER NOT NULL, `duration` TEXT, `views` TEXT, `thumb_url` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `youtube_search` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `video_id` TEXT, `title` TEXT, `channel` TEXT, `date` TEXT, `date_millis` INTEGER NOT NULL, `views` TEXT, `duration` TEXT, `thumbnail_url` TEXT)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // entries_fts is not in TABLES, so it is dropped here; dropping entries afterwards
                // also removes its triggers.
                _db.execSQL("DROP TABLE IF EXISTS `entries_fts`");
                for (String table : TABLES) {
                    _db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Runs only for a new file, after createAllTables; the callbacks include the
                // DefaultFeedsCallback that AppDatabase.getInstance registers.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database reference and change tracking are set up before the callbacks run,
                // so work a callback starts sees a usable database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Reports the schema as valid without comparing it with the expected tables.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "reader-1", "reader-1");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observers of any of these tables re-run after a write to it; entries_fts changes are
        // seen through the entries writes that cause them.
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, since the builder does not allow main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All deletes share one transaction: if one fails, endTransaction runs without the
            // success mark and every table keeps its rows.
            super.beginTransaction();
            for (String table : TABLES) {
                // Deleting from entries fires its BEFORE DELETE trigger, which empties entries_fts
                // row by row. AUTOINCREMENT counters are kept, so new ids continue after the old
                // highest.
                _db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public EntryDao entryDao() {
        // Double-checked: the unlocked read skips the lock once the DAO exists, and the second
        // check inside the lock stops two first callers from building two DAOs. All getters lock
        // this same object.
        if (_entryDao == null) {
            synchronized (this) {
                if (_entryDao == null) _entryDao = new EntryDaoImpl(this);
            }
        }
        return _entryDao;
    }

    @Override
    public FeedDao feedDao() {
        if (_feedDao == null) {
            synchronized (this) {
                if (_feedDao == null) _feedDao = new FeedDaoImpl(this);
            }
        }
        return _feedDao;
    }

    @Override
    public CategoryDao categoryDao() {
        if (_categoryDao == null) {
            synchronized (this) {
                if (_categoryDao == null) _categoryDao = new CategoryDaoImpl(this);
            }
        }
        return _categoryDao;
    }

    @Override
    public EntrySearchDao entrySearchDao() {
        if (_entrySearchDao == null) {
            synchronized (this) {
                if (_entrySearchDao == null) _entrySearchDao = new EntrySearchDaoImpl(this);
            }
        }
        return _entrySearchDao;
    }

    @Override
    public YoutubeTypeDaoImpl youtubeTypeDao() {
        if (_youtubeTypeDao == null) {
            synchronized (this) {
                if (_youtubeTypeDao == null) _youtubeTypeDao = new YoutubeTypeDaoImpl(this);
            }
        }
        return _youtubeTypeDao;
    }

    @Override
    public YoutubeVideoDaoImpl youtubeVideoDao() {
        if (_youtubeVideoDao == null) {
            synchronized (this) {
                if (_youtubeVideoDao == null) _youtubeVideoDao = new YoutubeVideoDaoImpl(this);
            }
        }
        return _youtubeVideoDao;
    }

    @Override
    public YoutubeSearchDaoImpl youtubeSearchDao() {
        if (_youtubeSearchDao == null) {
            synchronized (this) {
                if (_youtubeSearchDao == null) _youtubeSearchDao = new YoutubeSearchDaoImpl(this);
            }
        }
        return _youtubeSearchDao;
    }
}
