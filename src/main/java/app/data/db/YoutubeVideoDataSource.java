package app.data.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * The youtube_video page source of YoutubeVideoPageFactory; it reads rows as YoutubeVideoQuery does.
 */
public class YoutubeVideoDataSource extends YoutubeVideoQuery {

    public YoutubeVideoDataSource(YoutubeVideoPageFactory factory, RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, String... tableNames) {
        super(null, db, query, inTransaction, tableNames);
    }
}
