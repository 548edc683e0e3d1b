/*
 * Turns each page cursor that Room's LimitOffsetDataSource reads into Entry objects; the base
 * class runs the query with a limit and offset per page, and convertRows maps one page's rows by
 * column name.
 */
package app.data.db;

import android.database.Cursor;
import androidx.room.util.CursorUtil;

import app.data.model.Entry;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

public class EntryDataSource extends androidx.room.paging.LimitOffsetDataSource<Entry> {
    public EntryDataSource(EntryDataSourceFactory factory, RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, String... tables) {
        super(db, query, inTransaction, tables);
    }

    @Override
    public List<Entry> convertRows(Cursor cursor) {
        // Column indexes are resolved once per page, before the loop; a column missing from the
        // query's result makes this throw instead of reading the wrong field.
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
        // Sized to the cursor's row count, which is one page, e.g. 20 slots for a page of 20 rows.
        List<Entry> items = new ArrayList<Entry>(cursor.getCount());
        while (cursor.moveToNext()) {
            Entry entry = new Entry();
            entry.id = cursor.getInt(id);
            entry.feedId = cursor.getInt(feedId);
            // getString yields null for a NULL column, so title, date, url, thumb and excerpt may
            // be null.
            entry.title = cursor.getString(title);
            entry.date = cursor.getString(date);
            entry.dateMillis = cursor.getLong(dateMillis);
            entry.url = cursor.getString(url);
            entry.thumbUrl = cursor.getString(thumb);
            entry.excerpt = cursor.getString(excerpt);
            // The three flags stay ints as stored; no conversion to boolean happens here.
            entry.isUnread = cursor.getInt(unread);
            entry.isRecentRead = cursor.getInt(recent_read);
            entry.isBookmarked = cursor.getInt(bookmarked);
            items.add(entry);
        }
        return items;
    }
}
