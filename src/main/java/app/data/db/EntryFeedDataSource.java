package app.data.db;

import android.database.Cursor;
import android.support.v4.media.session.MediaSessionCompat;

import app.reader.main.data.model.Entry;

import d.x.i_2;
import d.x.k_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages entries whose query reads the entries and feed tables; each page is built from one cursor.
 */
public class EntryFeedDataSource extends d.x.q.a<Entry> {
    public EntryFeedDataSource(EntryFeedDataSourceFactory contentSource, i_2 db, k_2 sourceQuery, boolean inTransaction, String... tables) {
        super(db, sourceQuery, inTransaction, tables);
    }

    @Override
    public List<Entry> a(Cursor cursor) {
        // Column indexes are resolved once by name before the loop, so the query may return its
        // columns in any order.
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
        // Sizes the list to the cursor's row count, so the list needs no regrowth while rows are
        // read.
        List<Entry> items = new ArrayList<Entry>(cursor.getCount());
        while (cursor.moveToNext()) {
            Entry entry = new Entry();
            // The three is_ flags stay as ints, copied straight from their columns.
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
