/*
 * Stores and reads feed rows through Room. The constructor prepares an insert-or-replace adapter
 * and a delete-all statement on the given database; insertAll writes a list of feeds in one
 * transaction, and getCategoryId looks up one feed's category with a pooled query, returning 0
 * when no row matches.
 */
package app.data.db;

import android.database.Cursor;

import app.data.model.Feed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

public final class FeedDaoImpl implements FeedDao {
    public final androidx.room.SharedSQLiteStatement __preparedStmtOfNukeTable;
    public final EntityInsertionAdapter<Feed> __insertionAdapterOfFeed;
    public final RoomDatabase __db;

    public FeedDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfFeed = new EntityInsertionAdapter<Feed>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Feed feed) {
                // An id of 0 turns into NULL through nullif in the query, so the feed is inserted
                // without an explicit id.
                statement.bindLong(1, feed.id);
                statement.bindLong(2, feed.categoryId);
                // Text columns bind NULL explicitly because bindString does not take null.
                if (feed.title == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, feed.title);
                }
                if (feed.feedUrl == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, feed.feedUrl);
                }
                if (feed.siteUrl == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, feed.siteUrl);
                }
                if (feed.googleBlogId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, feed.googleBlogId);
                }
                // The three format flags are stored as integers.
                statement.bindLong(7, feed.isJson);
                statement.bindLong(8, feed.isGoogleJson);
                statement.bindLong(9, feed.isWordpressJson);
            }

            @Override
            public String createQuery() {
                // OR REPLACE lets a feed with an existing id overwrite that row instead of
                // failing.
                return "INSERT OR REPLACE INTO `feed` (`id`,`category_id`,`title`,`feed_url`,`site_url`,`google_blog_id`,`is_json`,`is_google_json`,`is_wordpress_json`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }
        };
        // The update adapter is built but never kept.
        new androidx.room.EntityDeletionOrUpdateAdapter<Feed>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Feed feed) {
                statement.bindLong(1, feed.id);
                statement.bindLong(2, feed.categoryId);
                if (feed.title == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, feed.title);
                }
                if (feed.feedUrl == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, feed.feedUrl);
                }
                if (feed.siteUrl == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, feed.siteUrl);
                }
                if (feed.googleBlogId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, feed.googleBlogId);
                }
                statement.bindLong(7, feed.isJson);
                statement.bindLong(8, feed.isGoogleJson);
                statement.bindLong(9, feed.isWordpressJson);
                statement.bindLong(10, feed.id);
            }

            @Override
            public String createQuery() {
                return "UPDATE OR IGNORE `feed` SET `id` = ?,`category_id` = ?,`title` = ?,`feed_url` = ?,`site_url` = ?,`google_blog_id` = ?,`is_json` = ?,`is_google_json` = ?,`is_wordpress_json` = ? WHERE `id` = ?";
            }
        };
        // Shared statement that empties the feed table; one compiled copy is reused while free.
        this.__preparedStmtOfNukeTable = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM feed";
            }
        };
    }

    public void insertAll(List<Feed> list) {
        // Room's guard against calling this blocking write from inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All feeds in the list share one transaction, so a failure partway rolls back those
            // already written in this call.
            this.__insertionAdapterOfFeed.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public int getCategoryId(int id) {
        // Taken from Room's shared query pool with one argument slot; the release in the finally
        // block returns it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT category_id FROM feed WHERE id = ?", 1);
        query.bindLong(1, id);
        this.__db.assertNotSuspendingTransaction();
        // Runs the query directly, without copying the cursor and with no cancellation signal.
        Cursor cursor = androidx.room.util.DBUtil.query(this.__db, query, false, null);
        try {
            int categoryId = 0;
            // No matching feed leaves the default 0, e.g. an id that was never inserted returns 0
            // rather than throwing; a match returns its category_id.
            if (cursor.moveToFirst()) {
                categoryId = cursor.getInt(0);
            }
            return categoryId;
        } finally {
            // Closing the cursor before releasing the query frees both even when reading throws.
            cursor.close();
            query.release();
        }
    }
}
