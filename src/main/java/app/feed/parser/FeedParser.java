/*
 * Turns RSS, RDF or Atom documents into lists of Entry objects. parseStream reads a whole stream
 * and parses it as XML, while parseDocument takes a document that is already parsed; both find the
 * item elements by trying feed layouts in a fixed order and store in isRss which tag names apply.
 * For each item, title, author, date, link and cleaned HTML content are gathered through the get
 * and select helpers, and a thumbnail and a short plain-text excerpt are derived from the content.
 * A failure on one item is printed and only that item is skipped.
 */
package app.feed.parser;

import android.text.TextUtils;

import app.util.AppUtils;
import app.util.TimeUtils;
import app.data.model.Entry;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

public class FeedParser {

    // true for RSS/RDF items, false for Atom entries
    public boolean isRss = true;

    /**
     * Overwrites isRss on every call, so the field then describes the last document parsed.
     */
    public List<Entry> parseDocument(int feedId, Document document) {
        List<Entry> entries = new ArrayList<>();

        // Layouts are tried in this order: channel items, feed entries, rdf:RDF items, then feed
        // items. Only the feed-entry case clears isRss, so RDF and the last layout use RSS tag
        // names. If none match, an empty list is returned.
        ArrayList<Element> items = document.select("channel").select("item");
        isRss = true;
        if (items.isEmpty()) {
            items = document.select("feed").select("entry");
            if (items.isEmpty()) {
                items = document.select("rdf|rdf").select("item");
                if (items.isEmpty()) {
                    items = document.select("feed").select("item");
                }
            } else {
                isRss = false;
            }
        }

        Element body;

        long dateMillis;
        String author, title, date, url, thumbUrl, excerpt, content;

        for (Element item : items) {
            try {
                title = selectText(item, "title");
                author = getAuthor(item, isRss);
                date = getPubDate(item);
                // With no date, the entry gets the current time.
                dateMillis = TimeUtils.now();
                if (!TextUtils.isEmpty(date)) {
                    dateMillis = TimeUtils.parseDate(date, false);
                }
                url = getLink(item, isRss);
                // The content is parsed again as HTML because selectText returns element text, in
                // which markup sent as CDATA or escaped text appears as a literal string.
                body = Jsoup.parse(getContent(item, isRss), "", Parser.htmlParser()).body();
                ContentExtractor.cleanUp(body);
                content = body.html();

                // Images inside the content are tried first. Only if none yields a URL is a media
                // image looked up, and that image is then put in front of the content so the body
                // carries it too.
                thumbUrl = ContentExtractor.findImageUrl(body.select("img"), url);
                if (TextUtils.isEmpty(thumbUrl)) {
                    try {
                        thumbUrl = ContentExtractor.findMediaImageUrl(item, url);
                        if (!TextUtils.isEmpty(thumbUrl)) {
                            content = ContentExtractor.imageHtml(thumbUrl) + content;
                        }
                    } catch (Exception ignored) {
                    }
                }

                // An item is dropped only if both title and content are empty; a title alone is
                // enough to keep it.
                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) continue;

                excerpt = makeExcerpt(content);
                // Every parsed entry gets the same last three arguments: 1, 0, 0.
                entries.add(new Entry(feedId, title, author, date, dateMillis, url, thumbUrl, content, excerpt, 1, 0, 0));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return entries;
    }

    /**
     * Takes the first non-empty of fulltext, content:encoded (RSS) or content (Atom), then
     * description or summary. Any audio and video HTML is appended, and a failure while building
     * either block is ignored. The result may be empty if all sources are missing.
     */
    public final String getContent(Element item, boolean isRss) {
        String content = selectText(item, "fulltext");
        if (TextUtils.isEmpty(content)) {
            content = selectText(item, isRss ? "content|encoded" : "content");
            if (TextUtils.isEmpty(content)) {
                content = selectText(item, isRss ? "description" : "summary");
            }
        }

        try {
            String audioContent = ContentExtractor.mediaHtml(item, "audio");
            if (audioContent != null && audioContent.trim().length() > 0) {
                content += audioContent;
            }
        } catch (Exception ignored) {
            // NOOP
        }

        try {
            String videoContent = ContentExtractor.mediaHtml(item, "video");
            if (videoContent != null && videoContent.trim().length() > 0) {
                content += videoContent;
            }
        } catch (Exception ignored) {
            // NOOP
        }

        return content;
    }

    /**
     * RSS uses the text of link. Atom prefers rel=alternate, then type=text/html, then any link
     * with an href, and reads the href attribute. An empty result falls through to
     * feedburner:origLink and then guid or id.
     */
    public final String getLink(Element item, boolean isRss) {
        String url;
        if (isRss) {
            url = selectText(item, "link");
        } else {
            ArrayList<Element> links = item.select("link[rel=alternate]");
            if (links.isEmpty()) {
                links = item.select("link[type=text/html]");
                if (links.isEmpty()) {
                    links = item.select("link[href]");
                }
            }

            if (!links.isEmpty()) {
                Element link = null;
                for (Element child : links) {
                    // A link counts only if its parent has the item's tag name. This skips links
                    // nested in other elements, such as an entry's source or author.
                    if (child != null && child.parent().tagName().equals(item.tagName())) {
                        link = child;
                        break;
                    }
                }
                url = link != null ? link.attr("href") : "";
            } else {
                url = "";
            }
        }

        if (TextUtils.isEmpty(url)) {
            url = selectText(item, "feedburner|origLink");
            if (TextUtils.isEmpty(url)) {
                try {
                    // Fall back to guid/id only when it looks like a web address
                    url = selectText(item, "guid");
                    if (TextUtils.isEmpty(url)) {
                        url = selectText(item, "id");
                    }
                    if (!url.matches("^http(s{0,1})://[a-zA-Z0-9_/\\-\\.]+\\.([A-Za-z/]{2,5})[a-zA-Z0-9_/\\&\\?\\=\\-\\.\\~\\%]*")) {
                        url = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return url;
    }

    /**
     * Reads the whole input into memory before parsing. An IOException from reading propagates,
     * while failures on single items are caught as in parseDocument.
     */
    public List<Entry> parseStream(int feedId, InputStream input) throws IOException {
        List<Entry> entries = new ArrayList<>();

        final String xml = AppUtils.readString(input);

        Document document;
        ArrayList<Element> items;
        long dateMillis;
        Element body;
        String author, title, date, url, thumbUrl, excerpt, content;

        // Namespace prefixes stay in the tag names, which is what selectors such as
        // content|encoded, dc|date and rdf|rdf match.
        document = Jsoup.parse(xml, "", Parser.xmlParser());

        items = document.select("channel").select("item");
        isRss = true;
        if (items.isEmpty()) {
            items = document.select("feed").select("entry");
            if (items.isEmpty()) {
                items = document.select("rdf|rdf").select("item");
                if (items.isEmpty()) {
                    items = document.select("feed").select("item");
                }
            } else {
                isRss = false;
            }
        }

        for (Element item : items) {
            try {
                title = selectText(item, "title");
                author = getAuthor(item, isRss);
                date = getPubDate(item);
                dateMillis = TimeUtils.now();
                if (!TextUtils.isEmpty(date)) {
                    dateMillis = TimeUtils.parseDate(date, false);
                }
                url = getLink(item, isRss);
                body = Jsoup.parse(getContent(item, isRss), "", Parser.htmlParser()).body();
                ContentExtractor.cleanUp(body);
                content = body.html();

                thumbUrl = ContentExtractor.findImageUrl(body.select("img"), url);
                if (TextUtils.isEmpty(thumbUrl)) {
                    try {
                        thumbUrl = ContentExtractor.findMediaImageUrl(item, url);
                        if (!TextUtils.isEmpty(thumbUrl)) {
                            content = ContentExtractor.imageHtml(thumbUrl) + content;
                        }
                    } catch (Exception ignored) {
                    }
                }

                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) continue;

                excerpt = makeExcerpt(content);
                entries.add(new Entry(feedId, title, author, date, dateMillis, url, thumbUrl, content, excerpt, 1, 0, 0));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return entries;
    }

    /**
     * Tries the date tags in order and returns the first non-empty text, or an empty string if
     * there is none. For example, an Atom entry with only updated returns that value on the fourth
     * try.
     */
    public final String getPubDate(Element item) {
        String date = selectText(item, "pubDate");
        if (TextUtils.isEmpty(date)) {
            date = selectText(item, "dc|date");
            if (TextUtils.isEmpty(date)) {
                date = selectText(item, "published");
                if (TextUtils.isEmpty(date)) {
                    date = selectText(item, "updated");
                    if (TextUtils.isEmpty(date)) {
                        date = selectText(item, "atom|updated");
                        if (TextUtils.isEmpty(date)) {
                            date = selectText(item, "atom|published");
                            if (TextUtils.isEmpty(date)) {
                                date = selectText(item, "a10|updated");
                                if (TextUtils.isEmpty(date)) {
                                    date = selectText(item, "date");
                                    if (TextUtils.isEmpty(date)) {
                                        date = selectText(item, "publishedDate");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return date;
    }

    /**
     * RSS reads dc:creator. Atom reads the name inside the first author element, and either path
     * falls back to the text of an author element.
     */
    public final String getAuthor(Element item, boolean isRss) {
        String author;
        if (isRss) {
            author = selectText(item, "dc|creator");
        } else {
            author = "";
            // getElementsByTag searches the whole subtree without selectText's parent check, so an
            // author nested deeper inside the item can also be picked.
            final Element elementAuthor = item.getElementsByTag("author").first();
            if (elementAuthor != null) {
                final Element elementName = elementAuthor.getElementsByTag("name").first();
                if (elementName != null) author = elementName.text();
            }
        }
        if (TextUtils.isEmpty(author)) {
            // For an Atom author, this text joins every child's text, such as a name and an email
            // together.
            author = selectText(item, "author");
        }
        return author;
    }

    /**
     * Returns an empty string for empty content or when parsing fails. Otherwise it returns at
     * most 156 characters of plain text, plus an ellipsis when cut.
     */
    public final String makeExcerpt(String content) {
        String excerpt = "";

        if (!TextUtils.isEmpty(content)) {
            // Reduce size for large content
            if (content.length() > 2048) {
                // Cutting at 2048 characters may split a tag or entity. The HTML parser tolerates
                // this, and only text before the cut can reach the excerpt.
                content = content.substring(0, 2048);
            }
            try {
                excerpt = Jsoup.parse(content, "", Parser.htmlParser()).text();
                // For example, text of 300 characters becomes its first 156 characters followed by
                // one ellipsis character, 157 in total.
                if (excerpt.length() > 156) {
                    excerpt = excerpt.substring(0, 156) + "\u2026";
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return excerpt;
    }

    /**
     * Returns the text of the first match whose parent has the same tag name as the item,
     * otherwise an empty string, including on any exception. For example, an entry holding a
     * source element with its own title and then its own title returns the entry's title. The
     * check compares tag names only, not element identity.
     */
    public final String selectText(Element item, String query) {
        try {
            ArrayList<Element> elements = item.select(query);
            if (!elements.isEmpty()) {
                for (Element element : elements) {
                    if (element != null && element.parent().tagName().equals(item.tagName())) {
                        return element.text();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

}
