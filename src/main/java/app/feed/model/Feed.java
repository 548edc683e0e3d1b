/*
 * Mutable holder of one feed's fields plus an entry id.
 */
package app.feed.model;

public class Feed {

    public int feedId;

    public String title;
    public String url;

    public String pubDate;
    public String author;

    /**
     * Until assigned, unread is 0, recentRead is 1 and bookmarked is 0.
     */
    public int unread = 0;
    public int recentRead = 1;
    public int bookmarked = 0;

    public int entryId;

}
