package app.data.db;

import app.data.model.VideoItem2;

public class YoutubeVideoSourceFactory extends d.u.e_2.a<Integer, VideoItem2> {
    public final YoutubeVideoDaoImpl database;
    public final d.x.k_2 statement;

    public YoutubeVideoSourceFactory(YoutubeVideoDaoImpl database, d.x.k_2 statement) {
        this.database = database;
        this.statement = statement;
    }

    @Override
    public d.u.e_2 a() {
        return new YoutubeVideoQuery(this,
                database.database,statement,false,new String[]{"youtube_video","youtube_type"});
    }
}
