package app.data.model;

/**
 * One row of the youtube_type table: a channel (isChannel 1) or a playlist.
 */
public class YoutubeType {
    public int id;
    public String uniqueId;
    public int isChannel;
    public String title;
}
