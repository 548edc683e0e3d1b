package app.data.db;

import androidx.room.RoomDatabase;

/**
 * The youtube_search DAO: its page factory reads the database from it.
 */
public final class YoutubeSearchDaoImpl {
    public final RoomDatabase __db;

    public YoutubeSearchDaoImpl(RoomDatabase database) {
        this.__db = database;
    }
}
