/*
 * One paged youtube_search result, filled column by column by YoutubeSearchDataSource.convertRows.
 */
package app.data.model;

/**
 * One row of the youtube_search table.
 */
public class VideoItem {
    public int id;
    public String videoId;
    public String title;
    public String channel;
    public String date;
    public long dateMillis;
    public String views;
    public String duration;
    public String thumbnailUrl;
}
