package app.data.db;

import android.database.Cursor;
import android.support.v4.media.session.MediaSessionCompat;

import app.data.model.VideoItem2;

import java.util.ArrayList;
import java.util.List;

public class YoutubeVideoQuery extends d.x.q.a<VideoItem2> {

    public YoutubeVideoQuery(YoutubeVideoSourceFactory factory, d.x.i_2 __db, d.x.k_2 sqLiteQuery,boolean inTransaction,String... tableNames) {
        super(__db, sqLiteQuery,inTransaction, tableNames);
    }

    @Override
    public List<VideoItem2> a(Cursor c) {

        final int _cursorIndexOfId = MediaSessionCompat.b(c, "id");
        final int _cursorIndexOfTypeId = MediaSessionCompat.b(c, "type_id");
        final int _cursorIndexOfVideoId = MediaSessionCompat.b(c, "video_id");
        final int _cursorIndexOfTitle = MediaSessionCompat.b(c, "title");
        final int _cursorIndexOfChannel = MediaSessionCompat.b(c, "channel");
        final int _cursorIndexOfDate = MediaSessionCompat.b(c, "date");
        final int _cursorIndexOfDateMillis = MediaSessionCompat.b(c, "date_millis");
        final int _cursorIndexOfDuration = MediaSessionCompat.b(c, "duration");
        final int _cursorIndexOfViews = MediaSessionCompat.b(c, "views");
        final int _cursorIndexOfThumbUrl = MediaSessionCompat.b(c, "thumb_url");

        final List<VideoItem2> _item = new ArrayList<VideoItem2>(c.getCount());
        while (c.moveToNext()) {
            final VideoItem2 _item_1;
            _item_1 = new VideoItem2();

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
