package app.data.model;

/**
 * One row of the feed table.
 */
public class Feed {
    public int id;
    public int categoryId;
    public String title;
    public String feedUrl;
    public String siteUrl;
    public String googleBlogId;
    public int isJson;
    public int isGoogleJson;
    public int isWordpressJson;
}
