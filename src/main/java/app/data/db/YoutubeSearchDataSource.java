/*
 * Turns pages of youtube_search rows into VideoItem objects for a paged list. Room's
 * LimitOffsetDataSource runs the query with a limit and offset for each page and hands that page's
 * cursor to convertRows, which maps each row to one VideoItem, field by field.
 */
package app.data.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import app.data.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the rows of youtube_search.
 */
public class YoutubeSearchDataSource extends LimitOffsetDataSource<VideoItem> {

    /**
     * tableNames are the tables watched for changes, so the source is invalidated when they
     * change; inTransaction decides whether the count and page reads run inside one transaction.
     */
    public YoutubeSearchDataSource(RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, String... tableNames) {
        super(db, query, inTransaction, tableNames);
    }

    @Override
    public List<VideoItem> convertRows(Cursor c) {
        // Column indexes are looked up once per cursor rather than per row; a missing column
        // throws here before any row is read.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(c, "id");
        final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(c, "video_id");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(c, "title");
        final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(c, "channel");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(c, "date");
        final int _cursorIndexOfDateMillis = CursorUtil.getColumnIndexOrThrow(c, "date_millis");
        final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(c, "views");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(c, "duration");
        final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(c, "thumbnail_url");
        // Capacity is the page's row count, so the list never grows while it fills.
        final List<VideoItem> _result = new ArrayList<VideoItem>(c.getCount());
        // Reading starts from the cursor's current position, so the cursor must still be before
        // its first row.
        while (c.moveToNext()) {
            final VideoItem _item = new VideoItem();
            _item.id = c.getInt(_cursorIndexOfId);
            _item.videoId = c.getString(_cursorIndexOfVideoId);
            _item.title = c.getString(_cursorIndexOfTitle);
            _item.channel = c.getString(_cursorIndexOfChannel);
            _item.date = c.getString(_cursorIndexOfDate);
            _item.dateMillis = c.getLong(_cursorIndexOfDateMillis);
            _item.views = c.getString(_cursorIndexOfViews);
            _item.duration = c.getString(_cursorIndexOfDuration);
            _item.thumbnailUrl = c.getString(_cursorIndexOfThumbnailUrl);
            _result.add(_item);
        }
        return _result;
    }
}
