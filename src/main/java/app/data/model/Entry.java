/*
 * Holds one feed entry as plain fields; the flag fields are ints in which 1 means set, as
 * EntryDetailFragment reads isBookmarked.
 */
package app.data.model;

/**
 * One row of the entries table.
 */
public class Entry {
    public int id;
    public int feedId;
    public String title;
    public String author;
    public String date;
    public long dateMillis;
    public String url;
    public String thumbUrl;
    public String content;
    public String excerpt;
    public int isUnread;
    public int isRecentRead;
    public int isBookmarked;

    public Entry() {
    }

    /**
     * Fills every field but id, which keeps its default of 0; the no-argument constructor leaves
     * all fields at their defaults.
     */
    public Entry(int feedId, String title, String author, String date, long dateMillis, String url, String thumbUrl, String content, String excerpt, int isUnread, int isRecentRead, int isBookmarked) {
        this.feedId = feedId;
        this.title = title;
        this.author = author;
        this.date = date;
        this.dateMillis = dateMillis;
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.content = content;
        this.excerpt = excerpt;
        this.isUnread = isUnread;
        this.isRecentRead = isRecentRead;
        this.isBookmarked = isBookmarked;
    }
}
