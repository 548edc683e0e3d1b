/*
 * Maps each page of rows that Room's limit/offset paging reads into Entry objects. The base class
 * runs the given statement with a LIMIT and OFFSET for each range the pager asks for, then hands
 * the cursor to convertRows, which copies eleven columns from every row. A change to a listed
 * table invalidates the source, and the pager then asks ArticleSourceFactory for a new one.
 */
package app.data.db;

import android.database.Cursor;
import androidx.room.util.CursorUtil;

import app.data.model.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义数据源对象
 */
public class ArticleQuery extends androidx.room.paging.LimitOffsetDataSource<Entry> {


    /**
     * ArticleSourceFactory passes false for inTransaction and entries as the only table.
     */
    public ArticleQuery(ArticleSourceFactory factory, androidx.room.RoomDatabase databaseImpl, androidx.room.RoomSQLiteQuery statement, boolean inTransaction, String... tableNames) {
        super(databaseImpl, statement, inTransaction, tableNames);
    }

    @Override
    public List<Entry> convertRows(Cursor c) {

        // Each column index is looked up by name once per page. If the query result lacks any of
        // these columns, the call throws instead of returning partly filled entries.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(c, "id");
        final int _cursorIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(c, "feed_id");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(c, "title");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(c, "date");
        final int _cursorIndexOfDateMillis = CursorUtil.getColumnIndexOrThrow(c, "date_millis");
        final int _cursorIndexOfURL = CursorUtil.getColumnIndexOrThrow(c, "url");
        final int _cursorIndexOfThumbURL = CursorUtil.getColumnIndexOrThrow(c, "thumb_url");
        final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(c, "excerpt");
        final int _cursorIndexOfIsUnread = CursorUtil.getColumnIndexOrThrow(c, "is_unread");

        final int _cursorIndexOfIsRecentRead = CursorUtil.getColumnIndexOrThrow(c, "is_recent_read");

        final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(c, "is_bookmarked");

        // The list is sized to the cursor's row count. A page of 20 rows gives 20 entries in
        // cursor order, and an empty cursor gives an empty list.
        final List<Entry> _item = new ArrayList<Entry>(c.getCount());
        while (c.moveToNext()) {
            final Entry _item_1;
            _item_1 = new Entry();
            _item_1.id = c.getInt(_cursorIndexOfId);
            _item_1.feedId = c.getInt(_cursorIndexOfFeedId);
            _item_1.title = c.getString(_cursorIndexOfTitle);
            _item_1.date = c.getString(_cursorIndexOfDate);
            _item_1.dateMillis = c.getLong(_cursorIndexOfDateMillis);
            _item_1.url = c.getString(_cursorIndexOfURL);
            _item_1.thumbUrl = c.getString(_cursorIndexOfThumbURL);
            _item_1.excerpt = c.getString(_cursorIndexOfExcerpt);
            _item_1.isUnread = c.getInt(_cursorIndexOfIsUnread);

            _item_1.isRecentRead = c.getInt(_cursorIndexOfIsRecentRead);

            _item_1.isBookmarked = c.getInt(_cursorIndexOfIsBookmarked);
            _item.add(_item_1);
        }
        return _item;
    }
}
