/*
 * Returns the ordered entry ids for each of the entry lists. Each method appends a filter and one
 * of two orderings to a SELECT of ids and runs it through loadIds. UNREAD also keeps rows read in
 * this session, and both orderings group by url, so each article gives one id. Keyword searches
 * join entries_fts on docid and match the keyword there.
 */
package app.data.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

/**
 * The entries DAO: its id lists follow the order of the entry lists' queries.
 */
public final class EntryDaoImpl implements EntryDao {
    private static final String FTS = "SELECT entries.id FROM entries JOIN entries_fts ON (entries.id = entries_fts.docid) WHERE entries_fts MATCH ?";
    private static final String UNREAD = "(is_unread = 1 OR is_recent_read = 1)";
    private static final String IN_CATEGORY = "feed_id IN (SELECT id FROM feed WHERE category_id = ?)";
    /**
     * Newest date_millis first, with ties broken by the lower id first; LATEST_LAST reverses both.
     * Because id is a bare column under GROUP BY url, SQLite picks which row's id stands for each
     * url.
     */
    private static final String LATEST_FIRST = " GROUP BY url ORDER BY date_millis DESC, id";
    private static final String LATEST_LAST = " GROUP BY url ORDER BY date_millis, id DESC";

    public final RoomDatabase __db;

    public EntryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    /**
     * argument is null when there is no placeholder, a String for the FTS keyword or an Integer
     * for a category id; any other type fails the cast. The finally block closes the cursor and
     * releases the statement even when reading throws.
     */
    private int[] loadIds(String sql, Object argument) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, argument == null ? 0 : 1);
        if (argument instanceof String) {
            _statement.bindString(1, (String) argument);
        } else if (argument != null) {
            _statement.bindLong(1, (Integer) argument);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The array is sized from the cursor's row count, so it holds one id per row, in query
            // order.
            final int[] _result = new int[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                _result[_index++] = _cursor.getInt(0);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int[] loadStarredEntriesByKeyword(String keyword) {
        return loadIds(FTS + " AND (entries.is_bookmarked = 1) GROUP BY entries.url ORDER BY entries.date_millis DESC, entries.id", keyword);
    }

    @Override
    public int[] loadUnreadEntriesByKeyword(String keyword) {
        // No read or bookmark condition is added, so every entry whose text matches is returned.
        return loadIds(FTS + " GROUP BY entries.url ORDER BY entries.date_millis DESC, entries.id", keyword);
    }

    @Override
    public int[] loadStarredEntriesEntryIdsLatestFirst() {
        return loadIds("SELECT id FROM entries WHERE is_bookmarked = 1" + LATEST_FIRST, null);
    }

    @Override
    public int[] loadStarredEntriesEntryIdsLatestLast() {
        return loadIds("SELECT id FROM entries WHERE is_bookmarked = 1" + LATEST_LAST, null);
    }

    @Override
    public int[] loadEntryIdsLatestFirst(int categoryId) {
        return loadIds("SELECT id FROM entries WHERE " + IN_CATEGORY + LATEST_FIRST, categoryId);
    }

    @Override
    public int[] loadEntryIdsLatestLast(int categoryId) {
        return loadIds("SELECT id FROM entries WHERE " + IN_CATEGORY + LATEST_LAST, categoryId);
    }

    @Override
    public int[] loadAllEntryIdsLatestFirst() {
        return loadIds("SELECT id FROM entries" + LATEST_FIRST, null);
    }

    @Override
    public int[] loadAllEntryIdsLatestLast() {
        return loadIds("SELECT id FROM entries" + LATEST_LAST, null);
    }

    @Override
    public int[] loadUnreadEntryIdsLatestFirst(int categoryId) {
        return loadIds("SELECT id FROM entries WHERE " + UNREAD + " AND " + IN_CATEGORY + LATEST_FIRST, categoryId);
    }

    @Override
    public int[] loadUnreadEntryIdsLatestLast(int categoryId) {
        return loadIds("SELECT id FROM entries WHERE " + UNREAD + " AND " + IN_CATEGORY + LATEST_LAST, categoryId);
    }

    @Override
    public int[] loadAllUnreadEntryIdsLatestFirst() {
        return loadIds("SELECT id FROM entries WHERE " + UNREAD + LATEST_FIRST, null);
    }

    @Override
    public int[] loadAllUnreadEntryIdsLatestLast() {
        return loadIds("SELECT id FROM entries WHERE " + UNREAD + LATEST_LAST, null);
    }
}
