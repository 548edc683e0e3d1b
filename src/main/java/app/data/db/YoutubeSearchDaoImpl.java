/*
 * Stores fetched YouTube search results in the youtube_search table through a Room insertion
 * adapter, writing a whole list in one transaction.
 */
package app.data.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.model.VideoItem;

import java.util.List;

/**
 * The youtube_search DAO: its page factory reads the database from it.
 */
public final class YoutubeSearchDaoImpl {
    public final EntityInsertionAdapter<VideoItem> __insertionAdapterOfVideoItem;
    public final RoomDatabase __db;

    public YoutubeSearchDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfVideoItem = new EntityInsertionAdapter<VideoItem>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, VideoItem video) {
                // Values go in the column order of createQuery's list, from id first to
                // thumbnail_url last.
                YoutubeVideoDaoImpl.bindAll(statement, video.id, video.videoId, video.title, video.channel, video.date, video.dateMillis, video.views, video.duration, video.thumbnailUrl);
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) writes an id of 0 as NULL. OR REPLACE swaps out an existing row
                // that conflicts on a unique key instead of failing.
                return "INSERT OR REPLACE INTO `youtube_search` (`id`,`video_id`,`title`,`channel`,`date`,`date_millis`,`views`,`duration`,`thumbnail_url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }
        };
    }

    public void insertVideos(List<VideoItem> list) {
        this.__db.assertNotSuspendingTransaction();
        // Either every video in the list is stored or, when one insert throws, none is.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfVideoItem.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
