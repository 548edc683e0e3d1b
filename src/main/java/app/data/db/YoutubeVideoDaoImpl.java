package app.data.db;

import androidx.room.RoomDatabase;

/**
 * The youtube_video DAO: its page factories read the database from it.
 */
public final class YoutubeVideoDaoImpl {
    public final RoomDatabase database;

    public YoutubeVideoDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
