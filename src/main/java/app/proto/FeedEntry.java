/*
 * Defines a protocol buffer lite message for one feed entry: twelve scalar fields plus a repeated
 * list of StringMessage labels, all handled by the protobuf lite runtime through dynamicMethod.
 * writeTo and getSerializedSize both skip any string that is empty and any number that is zero, so
 * default values never reach the wire. parseFrom hands the bytes to the runtime, which fills a
 * fresh instance through the MERGE_FROM_STREAM case. One static default instance, built and frozen
 * in the static initializer, backs parsing, builders and the lazily created parser.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Fields are public and mutable, and the runtime reads and writes them directly through
 * dynamicMethod rather than through accessors.
 */
public final class FeedEntry extends
        GeneratedMessageLite<FeedEntry, FeedEntry.Builder> implements
        FeedEntryOrBuilder {
    /**
     * Shared frozen instance with every field at its default; it serves as the prototype for
     * parseFrom, for the parser and for each Builder.
     */
    public static final FeedEntry defaultInstance;
    /**
     * Created on the first GET_PARSER request; volatile so the double-checked lock below publishes
     * a fully built parser to other threads.
     */
    public static volatile Parser<FeedEntry> PARSER;
    /**
     * Only changed during a merge, where the other message's bits are ORed in.
     */
    public int bitField0;
    public String title_ = "";
    public String link_ = "";
    /**
     * Like the other numeric fields, zero counts as unset, so a real zero is never written and
     * never wins a merge.
     */
    public long date_;
    public String summary_ = "";
    public long updated_;
    public long fetchedAt_;
    public String guid_ = "";
    public String category_ = "";
    public String source_ = "";
    public String imageUrl_ = "";
    public String content_ = "";
    public int count_;
    /**
     * Starts as the shared immutable empty list; parsing swaps in a mutable copy before the first
     * add, and MAKE_IMMUTABLE freezes it again.
     */
    public Internal.ProtobufList<StringMessage> labels_ = emptyProtobufList();

    public FeedEntry() {
    }

    /**
     * The default instance is passed as the prototype, so the runtime builds a new message from it
     * and fills it from the bytes; malformed input surfaces as InvalidProtocolBufferException.
     */
    public static FeedEntry parseFrom(byte[] data) throws InvalidProtocolBufferException {
        FeedEntry defaultEntry = FeedEntry.defaultInstance;
        return GeneratedMessageLite.parseFrom(defaultEntry, data);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in ascending field number, and each default string or number is left out,
        // so an entry with every field at its default and no labels serializes to zero bytes.
        if (!title_.isEmpty()) output.writeString(1, title_);
        if (!link_.isEmpty()) output.writeString(2, link_);
        if (date_ != 0) output.writeInt64(3, date_);
        if (!summary_.isEmpty()) output.writeString(4, summary_);
        if (updated_ != 0) output.writeInt64(5, updated_);
        if (fetchedAt_ != 0) output.writeInt64(6, fetchedAt_);
        if (!guid_.isEmpty()) output.writeString(7, guid_);
        if (!category_.isEmpty()) output.writeString(8, category_);
        if (!source_.isEmpty()) output.writeString(9, source_);
        if (!imageUrl_.isEmpty()) output.writeString(10, imageUrl_);
        if (!content_.isEmpty()) output.writeString(11, content_);
        if (count_ != 0) output.writeInt32(12, count_);
        // Each label becomes its own field 13 record, so an empty list writes nothing and a
        // repeated label is written once per occurrence.
        for (StringMessage label : labels_) output.writeMessage(13, label);
    }

    @Override
    public int getSerializedSize() {
        // Any value other than -1 means the size was already computed and cached; assigning a
        // public field after that leaves the cached size unchanged.
        int size = memoizedSerializedSize;
        if (size != -1) return size;
        size = 0;
        // Each condition here mirrors the one in writeTo; if one side changes without the other,
        // the reported size and the bytes actually written disagree.
        if (!title_.isEmpty()) size += CodedOutputStream.computeStringSize(1, title_);
        if (!link_.isEmpty()) size += CodedOutputStream.computeStringSize(2, link_);
        // Cost is one tag byte plus the varint length, for example date_ = 300 needs a 2-byte
        // varint, so the field adds 3 bytes.
        if (date_ != 0) size += CodedOutputStream.computeInt64Size(3, date_);
        if (!summary_.isEmpty()) size += CodedOutputStream.computeStringSize(4, summary_);
        if (updated_ != 0) size += CodedOutputStream.computeInt64Size(5, updated_);
        if (fetchedAt_ != 0) size += CodedOutputStream.computeInt64Size(6, fetchedAt_);
        if (!guid_.isEmpty()) size += CodedOutputStream.computeStringSize(7, guid_);
        if (!category_.isEmpty()) size += CodedOutputStream.computeStringSize(8, category_);
        if (!source_.isEmpty()) size += CodedOutputStream.computeStringSize(9, source_);
        if (!imageUrl_.isEmpty()) size += CodedOutputStream.computeStringSize(10, imageUrl_);
        if (!content_.isEmpty()) size += CodedOutputStream.computeStringSize(11, content_);
        if (count_ != 0) size += CodedOutputStream.computeInt32Size(12, count_);
        for (StringMessage label : labels_) size += CodedOutputStream.computeMessageSize(13, label);
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Every generic operation the runtime needs arrives here; a method value with no case
        // falls out of the switch to the UnsupportedOperationException at the end.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new FeedEntry();
            }
            case IS_INITIALIZED: {
                return defaultInstance;
            }
            case MAKE_IMMUTABLE: {
                // Only the label list needs freezing, since the other fields are Strings and
                // primitives.
                labels_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // For each field the visitor is told whether each side holds a non-default value and
            // returns the value to keep; under a merge, an empty title merged with "A" becomes
            // "A", while "B" merged with an empty title stays "B".
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                FeedEntry other = (FeedEntry) arg1;
                title_ = visitor.visitString(
                        !title_.isEmpty(), title_,
                        !other.title_.isEmpty(), other.title_);
                link_ = visitor.visitString(
                        !link_.isEmpty(), link_,
                        !other.link_.isEmpty(), other.link_);
                date_ = visitor.visitLong(
                        date_ != 0, date_,
                        other.date_ != 0, other.date_);
                summary_ = visitor.visitString(
                        !summary_.isEmpty(), summary_,
                        !other.summary_.isEmpty(), other.summary_);
                updated_ = visitor.visitLong(
                        updated_ != 0, updated_,
                        other.updated_ != 0, other.updated_);
                fetchedAt_ = visitor.visitLong(
                        fetchedAt_ != 0, fetchedAt_,
                        other.fetchedAt_ != 0, other.fetchedAt_);
                guid_ = visitor.visitString(
                        !guid_.isEmpty(), guid_,
                        !other.guid_.isEmpty(), other.guid_);
                category_ = visitor.visitString(
                        !category_.isEmpty(), category_,
                        !other.category_.isEmpty(), other.category_);
                source_ = visitor.visitString(
                        !source_.isEmpty(), source_,
                        !other.source_.isEmpty(), other.source_);
                imageUrl_ = visitor.visitString(
                        !imageUrl_.isEmpty(), imageUrl_,
                        !other.imageUrl_.isEmpty(), other.imageUrl_);
                content_ = visitor.visitString(
                        !content_.isEmpty(), content_,
                        !other.content_.isEmpty(), other.content_);
                count_ = visitor.visitInt(count_ != 0, count_,
                        other.count_ != 0, other.count_);
                // Under a merge the other message's labels are appended after this one's.
                labels_ = visitor.visitList(labels_, other.labels_);
                // Presence bits are combined only for a merge, not for any other visitor.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    bitField0 |= other.bitField0;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Runs until readTag returns 0 at the end of input, or until skipField reports an
                // end-group tag.
                while (!done) {
                    try {
                        // tag = (field number << 3) | wire type
                        int tag = input.readTag();
                        // Each case is a complete tag: 10 is field 1 with wire type 2
                        // (length-delimited), 24 is field 3 with wire type 0 (varint), 96 is field
                        // 12 as a varint.
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                // readStringRequireUtf8 rejects invalid UTF-8 with
                                // InvalidProtocolBufferException rather than substituting
                                // characters.
                                String s = input.readStringRequireUtf8();

                                title_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                link_ = s;
                                break;
                            }
                            case 24: {

                                // When a singular field appears more than once in the stream, each
                                // read overwrites the last, so the final occurrence wins.
                                date_ = input.readInt64();
                                break;
                            }
                            case 34: {
                                String s = input.readStringRequireUtf8();

                                summary_ = s;
                                break;
                            }
                            case 40: {

                                updated_ = input.readInt64();
                                break;
                            }
                            case 48: {

                                fetchedAt_ = input.readInt64();
                                break;
                            }
                            case 58: {
                                String s = input.readStringRequireUtf8();

                                guid_ = s;
                                break;
                            }
                            case 66: {
                                String s = input.readStringRequireUtf8();

                                category_ = s;
                                break;
                            }
                            case 74: {
                                String s = input.readStringRequireUtf8();

                                source_ = s;
                                break;
                            }
                            case 82: {
                                String s = input.readStringRequireUtf8();

                                imageUrl_ = s;
                                break;
                            }
                            case 90: {
                                String s = input.readStringRequireUtf8();

                                content_ = s;
                                break;
                            }
                            case 96: {

                                count_ = input.readInt32();
                                break;
                            }
                            // 106 is field 13 with wire type 2; each occurrence adds exactly one
                            // label.
                            case 106: {
                                // The list may still be the shared empty list or a frozen one, so
                                // it is copied into a modifiable list before the first add.
                                if (!labels_.isModifiable()) {
                                    labels_ = mutableCopy(labels_);
                                }
                                // The label is parsed with StringMessage's own parser, passing
                                // along the same extension registry.
                                labels_.add(input.readMessage(StringMessage.defaultInstance.getParserForType(), extensionRegistry));
                                break;
                            }
                            default: {
                                // Unknown fields are skipped and not kept; skipField returns false
                                // only for an end-group tag, which ends this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave dynamicMethod as unchecked exceptions wrapping the
                        // checked one; other IO errors are first turned into an
                        // InvalidProtocolBufferException carrying only their message.
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()));
                    }
                }
            }
            // falls through: parsing returns the default instance
            case GET_DEFAULT_INSTANCE: {
                return defaultInstance;
            }
            case GET_PARSER: {
                // Double-checked locking: the unsynchronized read avoids the lock once the parser
                // exists, and the second read inside the lock stops two threads from each building
                // one.
                if (PARSER == null) {
                    synchronized (FeedEntry.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(defaultInstance);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<FeedEntry, FeedEntry.Builder> implements
            FeedEntryOrBuilder {
        /**
         * Private, so builders come only from the NEW_BUILDER case; the default instance is the
         * prototype they start from.
         */
        private Builder() {
            super(defaultInstance);
        }

    }

    static {
        // Runs at class load, before any parse or builder can read defaultInstance; makeImmutable
        // reaches MAKE_IMMUTABLE, which freezes the label list.
        defaultInstance = new FeedEntry();
        defaultInstance.makeImmutable();
    }
}
