package app.feed.parser;

import android.text.TextUtils;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * The content helpers of FeedParser: cleaning an entry's HTML and finding its images and media.
 */
public final class ContentExtractor {

    private ContentExtractor() {
    }

    /** Removes what a reader must not run or show: scripts, styles, frames and tracking pixels. */
    public static void cleanUp(Element body) {
        body.select("script, style, iframe, object, embed, form").remove();
        for (Element img : body.select("img")) {
            if ("1".equals(img.attr("width")) || "1".equals(img.attr("height")) || TextUtils.isEmpty(img.attr("src"))) {
                img.remove();
            }
        }
    }

    private static String absolute(String url, String baseUrl) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        try {
            return new java.net.URL(new java.net.URL(baseUrl), url).toString();
        } catch (Exception e) {
            return url;
        }
    }

    /** The first image of the content, as an absolute url; "" when there is none. */
    public static String findImageUrl(Elements images, String baseUrl) {
        for (Element img : images) {
            String src = img.attr("src");
            if (!TextUtils.isEmpty(src)) {
                return absolute(src, baseUrl);
            }
        }
        return "";
    }

    /** An image the item names outside its content: media:thumbnail, media:content or an image enclosure. */
    public static String findMediaImageUrl(Element item, String baseUrl) {
        for (Element media : item.select("media|thumbnail, media|content, enclosure")) {
            String url = media.attr("url");
            String type = media.attr("type");
            boolean isImage = media.tagName().equals("media:thumbnail") || type.startsWith("image")
                    || "image".equals(media.attr("medium"));
            if (isImage && !TextUtils.isEmpty(url)) {
                return absolute(url, baseUrl);
            }
        }
        return "";
    }

    public static String imageHtml(String imageUrl) {
        return "<p><img src=\"" + imageUrl + "\"/></p>";
    }

    /** Players for the item's audio or video enclosures (type "audio" or "video"); "" when it has none. */
    public static String mediaHtml(Element item, String type) {
        StringBuilder html = new StringBuilder();
        for (Element media : item.select("enclosure, media|content")) {
            String url = media.attr("url");
            if (!TextUtils.isEmpty(url) && (media.attr("type").startsWith(type) || type.equals(media.attr("medium")))) {
                html.append("<p><").append(type).append(" controls src=\"").append(url).append("\"></").append(type).append("></p>");
            }
        }
        return html.toString();
    }
}
