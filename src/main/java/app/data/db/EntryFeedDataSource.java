/*
 * Maps the rows of each page that Room's LimitOffsetDataSource fetches into Entry objects;
 * EntryFeedDataSourceFactory builds it with the entries and feed tables, so a write to either
 * invalidates the loaded data.
 */
package app.data.db;

import android.database.Cursor;
import androidx.room.util.CursorUtil;

import app.data.model.Entry;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

public class EntryFeedDataSource extends androidx.room.paging.LimitOffsetDataSource<Entry> {
    public EntryFeedDataSource(EntryFeedDataSourceFactory contentSource, RoomDatabase db, RoomSQLiteQuery sourceQuery, boolean inTransaction, String... tables) {
        super(db, sourceQuery, inTransaction, tables);
    }

    @Override
    public List<Entry> convertRows(Cursor cursor) {
        // Each lookup is by column name and throws if the query does not return that column, so
        // the query must select all eleven fields read below.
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
        // Capacity matches the page's row count from the cursor.
        List<Entry> items = new ArrayList<Entry>(cursor.getCount());
        // moveToNext walks the page once from before the first row; an empty page returns an empty
        // list.
        while (cursor.moveToNext()) {
            Entry entry = new Entry();
            entry.id = cursor.getInt(id);
            entry.feedId = cursor.getInt(feedId);
            entry.title = cursor.getString(title);
            entry.date = cursor.getString(date);
            // date_millis is read as a long, while the other numeric columns are read as ints.
            entry.dateMillis = cursor.getLong(dateMillis);
            entry.url = cursor.getString(url);
            entry.thumbUrl = cursor.getString(thumb);
            entry.excerpt = cursor.getString(excerpt);
            entry.isUnread = cursor.getInt(unread);
            entry.isRecentRead = cursor.getInt(recent_read);
            entry.isBookmarked = cursor.getInt(bookmarked);
            items.add(entry);
        }
        return items;
    }
}
