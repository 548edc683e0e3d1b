package app.data.db;

import android.database.Cursor;
import android.support.v4.media.session.MediaSessionCompat;

import app.reader.main.data.model.Entry;

import d.x.i_2;
import d.x.k_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a cursor over entries into Entry objects for the page source built by FeedEntriesFactory.
 */
public class EntryPageSource extends d.x.q.a<Entry> {
    public EntryPageSource(FeedEntriesFactory contentSource, i_2 db, k_2 sourceQuery, boolean inTransaction, String... tables) {
        super(db, sourceQuery, inTransaction, tables);
    }

    @Override
    public List<Entry> a(Cursor cursor) {
        // Columns are resolved by name once, before the loop begins.
        int id = MediaSessionCompat.b(cursor, "id");
        int feedId = MediaSessionCompat.b(cursor, "feed_id");
        int title = MediaSessionCompat.b(cursor, "title");
        int date = MediaSessionCompat.b(cursor, "date");
        int dateMillis = MediaSessionCompat.b(cursor, "date_millis");
        int url = MediaSessionCompat.b(cursor, "url");
        int thumb = MediaSessionCompat.b(cursor, "thumb_url");
        int excerpt = MediaSessionCompat.b(cursor, "excerpt");
        int unread = MediaSessionCompat.b(cursor, "is_unread");
        int recent_read = MediaSessionCompat.b(cursor, "is_recent_read");
        int bookmarked = MediaSessionCompat.b(cursor, "is_bookmarked");
        // Capacity equals the row count, so reading all rows needs no regrowth.
        List<Entry> items = new ArrayList<Entry>(cursor.getCount());
        while (cursor.moveToNext()) {
            Entry entry = new Entry();
            // The is_ flags are copied as ints, as stored.
            entry.id = cursor.getInt(id);
            entry.feedId = cursor.getInt(feedId);
            entry.title = cursor.getString(title);
            entry.date = cursor.getString(date);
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
