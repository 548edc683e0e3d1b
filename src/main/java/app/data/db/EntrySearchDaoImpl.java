package app.data.db;

import app.reader.main.data.model.EntrySearch;

import d.x.b;
import d.x.c_2;
import d.x.i_2;
import d.z.a.f.f_2;

/**
 * Holds the insert, update and delete-all statements for the entry_search table.
 */
public final class EntrySearchDaoImpl implements EntrySearchDao {
    public final d.x.n_2 __preparedStmtOfNukeTable;
    public final c_2<EntrySearch> __insertionAdapterOfEntrySearch;
    public final b<EntrySearch> __updateAdapterOfEntrySearch;
    public final i_2 __db;

    public EntrySearchDaoImpl(i_2 database) {
        this.__db = database;
        // Binds all thirteen columns in the order of the column list below; nullable strings bind
        // SQL NULL when null.
        this.__insertionAdapterOfEntrySearch = new c_2<EntrySearch>(database) {
            @Override
            public void a(f_2 statement, EntrySearch entrySearch) {
                statement.b.bindLong(1, (long) entrySearch.id);
                statement.b.bindLong(2, (long) entrySearch.feedId);
                if (entrySearch.title == null) {
                    statement.b.bindNull(3);
                } else {
                    statement.b.bindString(3, entrySearch.title);
                }
                if (entrySearch.author == null) {
                    statement.b.bindNull(4);
                } else {
                    statement.b.bindString(4, entrySearch.author);
                }
                if (entrySearch.date == null) {
                    statement.b.bindNull(5);
                } else {
                    statement.b.bindString(5, entrySearch.date);
                }
                // dateMillis is always bound as a long, so a missing date still stores a number,
                // never NULL.
                statement.b.bindLong(6, entrySearch.dateMillis);
                if (entrySearch.url == null) {
                    statement.b.bindNull(7);
                } else {
                    statement.b.bindString(7, entrySearch.url);
                }
                if (entrySearch.thumbUrl == null) {
                    statement.b.bindNull(8);
                } else {
                    statement.b.bindString(8, entrySearch.thumbUrl);
                }
                if (entrySearch.content == null) {
                    statement.b.bindNull(9);
                } else {
                    statement.b.bindString(9, entrySearch.content);
                }
                if (entrySearch.excerpt == null) {
                    statement.b.bindNull(10);
                } else {
                    statement.b.bindString(10, entrySearch.excerpt);
                }
                statement.b.bindLong(11, (long) entrySearch.isUnread);
                statement.b.bindLong(12, (long) entrySearch.isRecentRead);
                statement.b.bindLong(13, (long) entrySearch.isBookmarked);
            }

            @Override
            public String b() {
                // An id of 0 becomes NULL through nullif, so the database picks a new id; an
                // existing id replaces its row.
                return "INSERT OR REPLACE INTO `entry_search` (`id`,`feed_id`,`title`,`author`,`date`,`date_millis`,`url`,`thumb_url`,`content`,`excerpt`,`is_unread`,`is_recent_read`,`is_bookmarked`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Binds the same thirteen columns as the insert, then the id a second time as parameter 14
        // for the WHERE clause.
        this.__updateAdapterOfEntrySearch = new b<EntrySearch>(database) {
            @Override
            public void a(f_2 statement, EntrySearch entrySearch) {
                statement.b.bindLong(1, (long) entrySearch.id);
                statement.b.bindLong(2, (long) entrySearch.feedId);
                if (entrySearch.title == null) {
                    statement.b.bindNull(3);
                } else {
                    statement.b.bindString(3, entrySearch.title);
                }
                if (entrySearch.author == null) {
                    statement.b.bindNull(4);
                } else {
                    statement.b.bindString(4, entrySearch.author);
                }
                if (entrySearch.date == null) {
                    statement.b.bindNull(5);
                } else {
                    statement.b.bindString(5, entrySearch.date);
                }
                statement.b.bindLong(6, entrySearch.dateMillis);
                if (entrySearch.url == null) {
                    statement.b.bindNull(7);
                } else {
                    statement.b.bindString(7, entrySearch.url);
                }
                if (entrySearch.thumbUrl == null) {
                    statement.b.bindNull(8);
                } else {
                    statement.b.bindString(8, entrySearch.thumbUrl);
                }
                if (entrySearch.content == null) {
                    statement.b.bindNull(9);
                } else {
                    statement.b.bindString(9, entrySearch.content);
                }
                if (entrySearch.excerpt == null) {
                    statement.b.bindNull(10);
                } else {
                    statement.b.bindString(10, entrySearch.excerpt);
                }
                statement.b.bindLong(11, (long) entrySearch.isUnread);
                statement.b.bindLong(12, (long) entrySearch.isRecentRead);
                statement.b.bindLong(13, (long) entrySearch.isBookmarked);
                // Parameter 14 matches the row by its current id, the same value written to id at
                // parameter 1.
                statement.b.bindLong(14, (long) entrySearch.id);
            }

            @Override
            public String b() {
                // OR ABORT makes a conflict abort the statement rather than skip it or replace
                // another row.
                return "UPDATE OR ABORT `entry_search` SET `id` = ?,`feed_id` = ?,`title` = ?,`author` = ?,`date` = ?,`date_millis` = ?,`url` = ?,`thumb_url` = ?,`content` = ?,`excerpt` = ?,`is_unread` = ?,`is_recent_read` = ?,`is_bookmarked` = ? WHERE `id` = ?";
            }
        };
        // Deletes every row of entry_search in one statement.
        this.__preparedStmtOfNukeTable = new d.x.n_2(database) {
            @Override
            public String b() {
                return "DELETE FROM entry_search";
            }
        };
    }
}
