/*
 * Gives the paging library a new YoutubeVideoQuery on each create call, sharing one statement and
 * the DAO's Room database. It names youtube_video and youtube_type as the tables whose changes
 * invalidate that query.
 */
package app.data.db;

import app.data.model.YoutubeVideo;

public class YoutubeVideoSourceFactory extends androidx.paging.DataSource.Factory<Integer, YoutubeVideo> {
    public final YoutubeVideoDaoImpl database;
    public final androidx.room.RoomSQLiteQuery statement;

    public YoutubeVideoSourceFactory(YoutubeVideoDaoImpl database, androidx.room.RoomSQLiteQuery statement) {
        this.database = database;
        this.statement = statement;
    }

    @Override
    public androidx.paging.DataSource create() {
        return new YoutubeVideoQuery(this,
                database.database,statement,false,new String[]{"youtube_video","youtube_type"});
    }
}
