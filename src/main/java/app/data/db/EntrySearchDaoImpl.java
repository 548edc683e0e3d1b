/*
 * Writes entry_search rows through Room. The constructor prepares three statements on one
 * database: an insert-or-replace adapter, an update-by-id adapter and a delete-all statement.
 * insertAll runs the insert adapter over a whole list inside a single transaction, so a failure
 * partway rolls the batch back.
 */
package app.data.db;

import app.data.model.EntrySearch;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;

import java.util.List;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class EntrySearchDaoImpl implements EntrySearchDao {
    public final androidx.room.SharedSQLiteStatement __preparedStmtOfNukeTable;
    public final EntityInsertionAdapter<EntrySearch> __insertionAdapterOfEntrySearch;
    public final EntityDeletionOrUpdateAdapter<EntrySearch> __updateAdapterOfEntrySearch;
    public final RoomDatabase __db;

    public EntrySearchDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfEntrySearch = new EntityInsertionAdapter<EntrySearch>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, EntrySearch entrySearch) {
                // An id of 0 becomes NULL through nullif in the query, so the row is inserted
                // without an explicit id.
                statement.bindLong(1, entrySearch.id);
                statement.bindLong(2, entrySearch.feedId);
                // Nullable text fields bind SQL NULL explicitly, since bindString does not accept
                // null.
                if (entrySearch.title == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entrySearch.title);
                }
                if (entrySearch.author == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entrySearch.author);
                }
                if (entrySearch.date == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entrySearch.date);
                }
                // date_millis is bound as a long; the three flags at 11 to 13 also go in as longs.
                statement.bindLong(6, entrySearch.dateMillis);
                if (entrySearch.url == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entrySearch.url);
                }
                if (entrySearch.thumbUrl == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entrySearch.thumbUrl);
                }
                if (entrySearch.content == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entrySearch.content);
                }
                if (entrySearch.excerpt == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entrySearch.excerpt);
                }
                statement.bindLong(11, entrySearch.isUnread);
                statement.bindLong(12, entrySearch.isRecentRead);
                statement.bindLong(13, entrySearch.isBookmarked);
            }

            @Override
            public String createQuery() {
                // OR REPLACE means a row with an existing id is replaced, so inserting the same
                // entry twice leaves one row.
                return "INSERT OR REPLACE INTO `entry_search` (`id`,`feed_id`,`title`,`author`,`date`,`date_millis`,`url`,`thumb_url`,`content`,`excerpt`,`is_unread`,`is_recent_read`,`is_bookmarked`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Update adapter: binds the same thirteen values, then the id again as parameter 14 for
        // the WHERE clause.
        this.__updateAdapterOfEntrySearch = new EntityDeletionOrUpdateAdapter<EntrySearch>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, EntrySearch entrySearch) {
                statement.bindLong(1, entrySearch.id);
                statement.bindLong(2, entrySearch.feedId);
                if (entrySearch.title == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entrySearch.title);
                }
                if (entrySearch.author == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entrySearch.author);
                }
                if (entrySearch.date == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entrySearch.date);
                }
                statement.bindLong(6, entrySearch.dateMillis);
                if (entrySearch.url == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entrySearch.url);
                }
                if (entrySearch.thumbUrl == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entrySearch.thumbUrl);
                }
                if (entrySearch.content == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entrySearch.content);
                }
                if (entrySearch.excerpt == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entrySearch.excerpt);
                }
                statement.bindLong(11, entrySearch.isUnread);
                statement.bindLong(12, entrySearch.isRecentRead);
                statement.bindLong(13, entrySearch.isBookmarked);
                // Parameter 14 picks the row to change; the id at 1 rewrites it to the same value.
                statement.bindLong(14, entrySearch.id);
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint failure stop this statement and undo its change, and
                // the error reaches the caller.
                return "UPDATE OR ABORT `entry_search` SET `id` = ?,`feed_id` = ?,`title` = ?,`author` = ?,`date` = ?,`date_millis` = ?,`url` = ?,`thumb_url` = ?,`content` = ?,`excerpt` = ?,`is_unread` = ?,`is_recent_read` = ?,`is_bookmarked` = ? WHERE `id` = ?";
            }
        };
        this.__preparedStmtOfNukeTable = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Deletes every row; SharedSQLiteStatement hands out one compiled statement and
                // compiles a fresh one when it is already in use.
                return "DELETE FROM entry_search";
            }
        };
    }

    public void insertAll(List<EntrySearch> list) {
        // Room's check that this blocking write is not called from inside a suspending
        // transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The whole list goes through one prepared statement inside the transaction opened
            // above; an empty list inserts nothing and still commits.
            this.__insertionAdapterOfEntrySearch.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            // Runs even when an insert throws; without setTransactionSuccessful having run, the
            // batch is rolled back.
            this.__db.endTransaction();
        }
    }
}
