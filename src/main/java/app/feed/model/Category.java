/*
 * Pairs a feed id with the feed's title.
 */
package app.feed.model;

public class Category {

    public int feedId;

    public String feedTitle;

}
