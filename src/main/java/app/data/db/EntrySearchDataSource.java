package app.data.db;

import android.database.Cursor;
import android.support.v4.media.session.MediaSessionCompat;

import app.reader.main.data.model.EntrySearch;

import d.x.i_2;
import d.x.k_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps rows of the entry_search table into EntrySearch objects.
 */
public class EntrySearchDataSource extends d.x.q.a<EntrySearch> {
    public EntrySearchDataSource(EntrySearchDataSourceFactory contentSource, i_2 db, k_2 sourceQuery, boolean inTransaction, String... tables) {
        super(db, sourceQuery, inTransaction, tables);
    }

    @Override
    public List<EntrySearch> a(Cursor cursor) {
        // Author and content are never looked up here, so those fields stay unset on every result.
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
        // Capacity equals the cursor's row count, so reading all rows needs no regrowth.
        List<EntrySearch> items = new ArrayList<EntrySearch>(cursor.getCount());
        // Every row read becomes one result, in cursor order.
        while (cursor.moveToNext()) {
            EntrySearch entrySearch = new EntrySearch();
            entrySearch.id = cursor.getInt(id);
            entrySearch.feedId = cursor.getInt(feedId);
            entrySearch.title = cursor.getString(title);
            entrySearch.date = cursor.getString(date);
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
