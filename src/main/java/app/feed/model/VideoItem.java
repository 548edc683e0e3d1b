/*
 * Plain mutable holder for one video's text, links, image URLs and content.
 */
package app.feed.model;

public class VideoItem {

    public String title;
    public String author;
    public String dateText;

    public String link;
    public String imageUrl;
    public String thumbUrl;

    public String content;
    public long dateMillis;

    /**
     * The arguments are not in field order: dateMillis comes right after link, and thumbUrl comes
     * before imageUrl. Swapping two string arguments here would still compile.
     */
    public VideoItem(String title, String author, String dateText, String link, long dateMillis, String thumbUrl, String imageUrl, String content) {
        this.title = title;
        this.author = author;
        this.dateText = dateText;
        this.link = link;
        this.dateMillis = dateMillis;
        this.thumbUrl = thumbUrl;
        this.imageUrl = imageUrl;
        this.content = content;
    }
}
