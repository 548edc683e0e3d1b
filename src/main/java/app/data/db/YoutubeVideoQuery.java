/*
 * Converts each page that Room's limit/offset paging reads for the YouTube video query into
 * YoutubeVideo objects. The base class adds LIMIT and OFFSET to the statement for each range the
 * pager asks for and passes the cursor to convertRows. It is invalidated when a listed table
 * changes, and YoutubeVideoSourceFactory then builds a new instance.
 */
package app.data.db;

import android.database.Cursor;
import androidx.room.util.CursorUtil;

import app.data.model.YoutubeVideo;

import java.util.ArrayList;
import java.util.List;

public class YoutubeVideoQuery extends androidx.room.paging.LimitOffsetDataSource<YoutubeVideo> {

    public YoutubeVideoQuery(YoutubeVideoSourceFactory factory, androidx.room.RoomDatabase __db, androidx.room.RoomSQLiteQuery sqLiteQuery,boolean inTransaction,String... tableNames) {
        super(__db, sqLiteQuery,inTransaction, tableNames);
    }

    @Override
    public List<YoutubeVideo> convertRows(Cursor c) {

        // All ten columns are looked up by name before any row is read. A result set missing one
        // of them, such as type_id, throws here instead of yielding half-filled videos.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(c, "id");
        final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(c, "type_id");
        final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(c, "video_id");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(c, "title");
        final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(c, "channel");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(c, "date");
        final int _cursorIndexOfDateMillis = CursorUtil.getColumnIndexOrThrow(c, "date_millis");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(c, "duration");
        final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(c, "views");
        final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(c, "thumb_url");

        // The list is sized from the page's row count. Rows are read with moveToNext from before
        // the first row, so the list keeps the query's order.
        final List<YoutubeVideo> _item = new ArrayList<YoutubeVideo>(c.getCount());
        while (c.moveToNext()) {
            final YoutubeVideo _item_1;
            _item_1 = new YoutubeVideo();

            _item_1.id = c.getInt(_cursorIndexOfId);
            _item_1.typeId = c.getInt(_cursorIndexOfTypeId);
            _item_1.videoId = c.getString(_cursorIndexOfVideoId);
            _item_1.title = c.getString(_cursorIndexOfTitle);
            _item_1.channel = c.getString(_cursorIndexOfChannel);
            _item_1.date = c.getString(_cursorIndexOfDate);
            _item_1.dateMillis = c.getLong(_cursorIndexOfDateMillis);
            _item_1.duration = c.getString(_cursorIndexOfDuration);
            _item_1.views = c.getString(_cursorIndexOfViews);
            _item_1.thumbUrl = c.getString(_cursorIndexOfThumbUrl);

            _item.add(_item_1);
        }
        return _item;
    }
}
