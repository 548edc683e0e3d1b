/*
 * Serializes a StringMessage and a FeedEntry with every field set, parses the bytes back and
 * checks that the scalar, string and repeated fields survive the round trip.
 */
package app.proto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ProtoRoundTripTest {

    @Test
    public void feedEntryAndStringMessageWithEveryFieldSetParseBackEqual() throws Exception {
        StringMessage label = new StringMessage();
        label.text_ = "world";
        // StringMessage is parsed through its default instance's parser, FeedEntry below through
        // its static parseFrom.
        StringMessage labelBack = StringMessage.defaultInstance.getParserForType().parseFrom(label.toByteArray());
        assertEquals(label, labelBack);
        assertEquals("world", labelBack.text_);

        FeedEntry entry = new FeedEntry();
        entry.title_ = "Title";
        entry.link_ = "https://example.org/a";
        entry.date_ = 1700000000000L;
        entry.summary_ = "Summary";
        entry.updated_ = 1700000001000L;
        entry.fetchedAt_ = 1700000002000L;
        entry.guid_ = "guid-1";
        entry.category_ = "News";
        entry.source_ = "Source";
        entry.imageUrl_ = "https://example.org/a.png";
        entry.content_ = "<p>Content</p>";
        entry.count_ = 7;
        // The labels list is swapped for a mutable copy sized for the two adds that follow.
        entry.labels_ = entry.labels_.mutableCopyWithCapacity(2);
        entry.labels_.add(label);
        StringMessage second = new StringMessage();
        second.text_ = "second";
        entry.labels_.add(second);

        FeedEntry back = FeedEntry.parseFrom(entry.toByteArray());
        // Whole-message equality first; the checks below single out the int and the second label.
        assertEquals(entry, back);
        assertEquals(7, back.count_);
        assertEquals(2, back.labels_.size());
        assertEquals("second", back.labels_.get(1).text_);
    }
}
