/*
 * A youtube_video row; YoutubeVideoDaoImpl binds these fields in their declared order, id first.
 */
package app.data.model;

/**
 * One row of the youtube_video table.
 */
public class YoutubeVideo {
    public int id;
    public int typeId;
    public String videoId;
    public String title;
    public String channel;
    public String date;
    public long dateMillis;
    public String duration;
    public String views;
    public String thumbUrl;
}
