package app.data.db;

import android.database.Cursor;

import app.reader.main.data.model.Feed;

import d.x.c_2;
import d.x.i_2;
import d.x.k_2;
import d.z.a.f.f_2;

import java.util.List;

/**
 * Holds the insert and delete-all statements for the feed table, plus single-feed lookups.
 */
public final class FeedDaoImpl implements FeedDao {
    public final d.x.n_2 __preparedStmtOfNukeTable;
    public final c_2<Feed> __insertionAdapterOfFeed;
    public final i_2 __db;

    public FeedDaoImpl(i_2 database) {
        this.__db = database;
        // Binds nine columns in column order; string fields that are null bind SQL NULL.
        this.__insertionAdapterOfFeed = new c_2<Feed>(database) {
            @Override
            public void a(f_2 statement, Feed feed) {
                statement.b.bindLong(1, (long) feed.id);
                statement.b.bindLong(2, (long) feed.categoryId);
                if (feed.title == null) {
                    statement.b.bindNull(3);
                } else {
                    statement.b.bindString(3, feed.title);
                }
                if (feed.feedUrl == null) {
                    statement.b.bindNull(4);
                } else {
                    statement.b.bindString(4, feed.feedUrl);
                }
                if (feed.siteUrl == null) {
                    statement.b.bindNull(5);
                } else {
                    statement.b.bindString(5, feed.siteUrl);
                }
                if (feed.googleBlogId == null) {
                    statement.b.bindNull(6);
                } else {
                    statement.b.bindString(6, feed.googleBlogId);
                }
                // The three JSON flags are bound straight as longs.
                statement.b.bindLong(7, feed.isJson);
                statement.b.bindLong(8, feed.isGoogleJson);
                statement.b.bindLong(9, feed.isWordpressJson);
            }

            @Override
            public String b() {
                // An id of 0 becomes NULL so the database assigns one; a matching id replaces the
                // existing feed row.
                return "INSERT OR REPLACE INTO `feed` (`id`,`category_id`,`title`,`feed_url`,`site_url`,`google_blog_id`,`is_json`,`is_google_json`,`is_wordpress_json`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }
        };
        // The update adapter is built but never kept.
        new d.x.b<Feed>(database) {
            @Override
            public void a(f_2 statement, Feed feed) {
                statement.b.bindLong(1, (long) feed.id);
                statement.b.bindLong(2, (long) feed.categoryId);
                if (feed.title == null) {
                    statement.b.bindNull(3);
                } else {
                    statement.b.bindString(3, feed.title);
                }
                if (feed.feedUrl == null) {
                    statement.b.bindNull(4);
                } else {
                    statement.b.bindString(4, feed.feedUrl);
                }
                if (feed.siteUrl == null) {
                    statement.b.bindNull(5);
                } else {
                    statement.b.bindString(5, feed.siteUrl);
                }
                if (feed.googleBlogId == null) {
                    statement.b.bindNull(6);
                } else {
                    statement.b.bindString(6, feed.googleBlogId);
                }
                statement.b.bindLong(7, feed.isJson);
                statement.b.bindLong(8, feed.isGoogleJson);
                statement.b.bindLong(9, feed.isWordpressJson);
                statement.b.bindLong(10, (long) feed.id);
            }

            @Override
            public String b() {
                // OR IGNORE skips a row that would break a constraint instead of failing.
                return "UPDATE OR IGNORE `feed` SET `id` = ?,`category_id` = ?,`title` = ?,`feed_url` = ?,`site_url` = ?,`google_blog_id` = ?,`is_json` = ?,`is_google_json` = ?,`is_wordpress_json` = ? WHERE `id` = ?";
            }
        };
        // Deletes every row of feed in one statement.
        this.__preparedStmtOfNukeTable = new d.x.n_2(database) {
            @Override
            public String b() {
                return "DELETE FROM feed";
            }
        };
    }

    /**
     * All feeds go in one transaction, so either every row is kept or none is; the finally block
     * always ends it.
     */
    public void insertAll(List<Feed> list) {
        this.__db.b();
        this.__db.c();
        try {
            this.__insertionAdapterOfFeed.a((Iterable) list);
            this.__db.h();
        } finally {
            this.__db.e();
        }
    }

    /**
     * Returns 0 when no feed has the given id.
     */
    public int getCategoryId(int id) {
        k_2 query = k_2.a("SELECT category_id FROM feed WHERE id = ?", 1);
        query.bindLong(1, (long) id);
        this.__db.b();
        // The cursor and the query are released in finally, even when reading throws.
        Cursor cursor = d.x.r.b.a(this.__db, query, false, null);
        try {
            int categoryId = 0;
            if (cursor.moveToFirst()) {
                categoryId = cursor.getInt(0);
            }
            return categoryId;
        } finally {
            cursor.close();
            query.h();
        }
    }
}
