/*
 * Feeds XML strings through FeedParser.parseStream and checks the Entry objects it builds from
 * RSS, Atom and RDF documents: title, author, date, link, thumbnail, cleaned content and excerpt.
 */
package app.feed.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.data.model.Entry;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedParserTest {

    /**
     * Encodes the XML as UTF-8 bytes; 7 is the feed id every parsed entry must carry.
     */
    private static List<Entry> parse(String xml) throws Exception {
        return new FeedParser().parseStream(7, new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void rssItemsGiveTitleAuthorDateLinkThumbnailAndExcerpt() throws Exception {
        // A 200-character run of 'a', longer than the excerpt, so the cut can be measured.
        String longText = new String(new char[200]).replace('\0', 'a');
        List<Entry> entries = parse("<rss xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel>"
                + "<item><title>First</title><dc:creator>Ann</dc:creator><pubDate>Mon, 02 Nov 2026 10:00:00 GMT</pubDate>"
                + "<link>https://example.org/1</link><description>&lt;p&gt;" + longText + "&lt;/p&gt;&lt;script&gt;x()&lt;/script&gt;</description>"
                + "<media:thumbnail url=\"https://example.org/1.jpg\"/></item>"
                + "<item><title></title><description></description></item>"
                + "</channel></rss>");
        // The second item, with empty title and description, yields no entry.
        assertEquals(1, entries.size());
        Entry entry = entries.get(0);
        assertEquals(7, entry.feedId);
        assertEquals("First", entry.title);
        assertEquals("Ann", entry.author);
        // The RFC 822 pubDate as epoch milliseconds; the Atom and RDF cases below expect the same
        // number from their ISO 8601 dates.
        assertEquals(1793613600000L, entry.dateMillis);
        assertEquals("https://example.org/1", entry.url);
        assertEquals("https://example.org/1.jpg", entry.thumbUrl);
        // The media thumbnail is put in front of the content as an image paragraph, and the
        // escaped description becomes real HTML.
        assertTrue(entry.content.startsWith("<p><img src=\"https://example.org/1.jpg\"/></p>"));
        // Script elements are dropped from the content.
        assertTrue(!entry.content.contains("script"));
        // The excerpt is cut from the 200-character text down to this length.
        assertEquals(157, entry.excerpt.length());
        // New entries start unread.
        assertEquals(1, entry.isUnread);
    }

    @Test
    public void atomAndRdfEntriesAreRead() throws Exception {
        List<Entry> atom = parse("<feed xmlns=\"http://www.w3.org/2005/Atom\"><entry><title>Atom one</title>"
                + "<author><name>Bo</name></author><updated>2026-11-02T10:00:00Z</updated>"
                + "<link rel=\"alternate\" href=\"https://example.org/a\"/><summary>Short &lt;img src=\"/img/a.png\"/&gt;</summary></entry></feed>");
        assertEquals("Atom one", atom.get(0).title);
        assertEquals("Bo", atom.get(0).author);
        assertEquals("https://example.org/a", atom.get(0).url);
        // The relative image path in the summary is resolved against the entry link's host to give
        // the thumbnail.
        assertEquals("https://example.org/img/a.png", atom.get(0).thumbUrl);
        assertEquals(1793613600000L, atom.get(0).dateMillis);

        List<Entry> rdf = parse("<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\">"
                + "<item><title>Rdf one</title><link>https://example.org/r</link><dc:date>2026-11-02T10:00:00Z</dc:date><description>Text</description></item></rdf:RDF>");
        assertEquals("Rdf one", rdf.get(0).title);
        assertEquals("https://example.org/r", rdf.get(0).url);
        assertEquals(1793613600000L, rdf.get(0).dateMillis);
    }
}
