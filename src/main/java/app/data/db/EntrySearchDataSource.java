/*
 * Maps each page that Room's LimitOffsetDataSource reads from a search query into EntrySearch
 * objects, one per row, in cursor order; its factory registers entry_search as the table whose
 * changes invalidate loaded pages.
 */
package app.data.db;

import android.database.Cursor;
import androidx.room.util.CursorUtil;

import app.data.model.EntrySearch;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

public class EntrySearchDataSource extends androidx.room.paging.LimitOffsetDataSource<EntrySearch> {
    public EntrySearchDataSource(EntrySearchDataSourceFactory contentSource, RoomDatabase db, RoomSQLiteQuery sourceQuery, boolean inTransaction, String... tables) {
        super(db, sourceQuery, inTransaction, tables);
    }

    @Override
    public List<EntrySearch> convertRows(Cursor cursor) {
        // Indexes are looked up by name once per page and throw for any column the query does not
        // return, so the query must select these eleven.
        int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int feedId = CursorUtil.getColumnIndexOrThrow(cursor, "feed_id");
        int title = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        int date = CursorUtil.getColumnIndexOrThrow(cursor, "date");
        int dateMillis = CursorUtil.getColumnIndexOrThrow(cursor, "date_millis");
        int url = CursorUtil.getColumnIndexOrThrow(cursor, "url");
        int thumb = CursorUtil.getColumnIndexOrThrow(cursor, "thumb_url");
        int excerpt = CursorUtil.getColumnIndexOrThrow(cursor, "excerpt");
        int unread = CursorUtil.getColumnIndexOrThrow(cursor, "is_unread");
        int recent_read = CursorUtil.getColumnIndexOrThrow(cursor, "is_recent_read");
        int bookmarked = CursorUtil.getColumnIndexOrThrow(cursor, "is_bookmarked");
        // Presized to the number of rows in this page.
        List<EntrySearch> items = new ArrayList<EntrySearch>(cursor.getCount());
        while (cursor.moveToNext()) {
            // author and content are not read here, so those fields stay as a new EntrySearch
            // leaves them, and the query need not select them.
            EntrySearch entrySearch = new EntrySearch();
            entrySearch.id = cursor.getInt(id);
            entrySearch.feedId = cursor.getInt(feedId);
            entrySearch.title = cursor.getString(title);
            entrySearch.date = cursor.getString(date);
            // date_millis is read as a long; the other numeric columns as ints, and NULL text
            // columns come back as null.
            entrySearch.dateMillis = cursor.getLong(dateMillis);
            entrySearch.url = cursor.getString(url);
            entrySearch.thumbUrl = cursor.getString(thumb);
            entrySearch.excerpt = cursor.getString(excerpt);
            entrySearch.isUnread = cursor.getInt(unread);
            entrySearch.isRecentRead = cursor.getInt(recent_read);
            entrySearch.isBookmarked = cursor.getInt(bookmarked);
            items.add(entrySearch);
        }
        return items;
    }
}
