/*
 * Turns the rows of a paged query into Entry objects: the superclass fetches each page with a
 * limit and offset, and convertRows maps that page's cursor row by row. A change to any table
 * passed to the constructor invalidates the source, and the paging library then builds a
 * replacement.
 */
package app.data.db;

import android.database.Cursor;
import androidx.room.util.CursorUtil;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import app.data.model.Entry;

import java.util.ArrayList;
import java.util.List;

public class EntryListDataSource extends LimitOffsetDataSource<Entry> {

    /**
     * All arguments except the factory are handed to the superclass. Passing inTransaction as
     * false runs the count and page queries outside a shared transaction.
     */
    public EntryListDataSource(EntryListDataSourceFactory entryListDataSourceFactory, RoomDatabase db, RoomSQLiteQuery sourceQuery, boolean inTransaction, String... tables) {
        super(db, sourceQuery, inTransaction, tables);
    }

    /**
     * Column indexes are resolved by name once per page, so column order in the query does not
     * matter. A column the query lacks throws IllegalArgumentException and fails the whole page.
     */
    @Override
    public List<Entry> convertRows(Cursor cursor) {
        final int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int feedIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "feed_id");
        final int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        final int dateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "date");
        final int dateMillisColumn = CursorUtil.getColumnIndexOrThrow(cursor, "date_millis");
        final int urlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "url");
        final int thumbUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "thumb_url");
        final int excerptColumn = CursorUtil.getColumnIndexOrThrow(cursor, "excerpt");
        final int isUnreadColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_unread");
        final int isRecentReadColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_recent_read");
        final int isBookmarkedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_bookmarked");
        // The capacity comes from the page's row count; an empty page returns an empty list.
        final List<Entry> entries = new ArrayList<>(cursor.getCount());
        // The cursor must sit before its first row here, and each row is copied into its own
        // Entry.
        while (cursor.moveToNext()) {
            final int _id = cursor.getInt(idColumn);
            final int _feedId = cursor.getInt(feedIdColumn);
            final String _title = cursor.getString(titleColumn);
            final String _date = cursor.getString(dateColumn);
            final long _dateMillis = cursor.getLong(dateMillisColumn);
            final String _url = cursor.getString(urlColumn);
            final String _thumbUrl = cursor.getString(thumbUrlColumn);
            final String _excerpt = cursor.getString(excerptColumn);
            // Unread, recent-read and bookmarked stay plain ints, stored exactly as read.
            final int _isUnread = cursor.getInt(isUnreadColumn);
            final int _isRecentRead = cursor.getInt(isRecentReadColumn);
            final int _isBookmarked = cursor.getInt(isBookmarkedColumn);
            final Entry _item = new Entry();
            _item.id = _id;
            _item.feedId = _feedId;
            _item.title = _title;
            _item.date = _date;
            _item.dateMillis = _dateMillis;
            _item.url = _url;
            _item.thumbUrl = _thumbUrl;
            _item.excerpt = _excerpt;
            _item.isUnread = _isUnread;
            _item.isRecentRead = _isRecentRead;
            _item.isBookmarked = _isBookmarked;
            entries.add(_item);
        }
        return entries;
    }
}
