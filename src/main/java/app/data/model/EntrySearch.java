package app.data.model;

/**
 * One row of the entry_search table: a search result, with the columns of an entry.
 */
public class EntrySearch {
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
}
