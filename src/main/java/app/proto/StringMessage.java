/*
 * Wraps a single string as a protocol buffer lite message, used as the element type of FeedEntry's
 * label list. writeTo and getSerializedSize both skip an empty text, so an empty message is zero
 * bytes long. dynamicMethod answers the runtime's requests, reading field 1 from a stream and
 * merging by whether each side's text is non-empty. A frozen default instance from the static
 * initializer backs parsing, builders and the lazily built parser.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class StringMessage extends
        GeneratedMessageLite<StringMessage, StringMessage.Builder> implements
        StringMessageOrBuilder {
    public static final StringMessage defaultInstance;
    public static volatile Parser<StringMessage> PARSER;
    public String text_ = "";

    public StringMessage() {
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!text_.isEmpty()) output.writeString(1, text_);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;
        // For text "abc" the size is 1 tag byte, 1 length byte and 3 data bytes, so 5; the result
        // is cached in memoizedSerializedSize.
        size = text_.isEmpty() ? 0 : CodedOutputStream.computeStringSize(1, text_);
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new StringMessage();
            }
            case IS_INITIALIZED: {
                return defaultInstance;
            }
            case MAKE_IMMUTABLE: {
                // Nothing to freeze, as the only field is a String.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                StringMessage other = (StringMessage) arg1;
                // Under a merge the other text replaces this one only when the other is non-empty.
                text_ = visitor.visitString(
                        !text_.isEmpty(), text_,
                        !other.text_.isEmpty(), other.text_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // Tag 0 marks the end of input and stops the loop.
                        if (tag != 0) {
                            // field 1, length-delimited
                            if (tag == 10) {
                                String s = input.readStringRequireUtf8();

                                text_ = s;
                                // continue bypasses the skipField check below and reads the next
                                // tag; a later field 1 overwrites this value.
                                continue;
                            }
                            // Any other tag is skipped and dropped; false means an end-group tag
                            // ended the message.
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors leave as unchecked exceptions, with plain IO errors first wrapped
                        // as InvalidProtocolBufferException.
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
                // Double-checked locking on the class; the volatile field lets other threads see
                // the parser only once it is fully built.
                if (PARSER == null) {
                    synchronized (StringMessage.class) {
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
            GeneratedMessageLite.Builder<StringMessage, StringMessage.Builder> implements
            StringMessageOrBuilder {
        private Builder() {
            super(defaultInstance);
        }

    }

    static {
        // Built and frozen at class load, so defaultInstance is set before the runtime or a
        // Builder asks for it.
        defaultInstance = new StringMessage();
        defaultInstance.makeImmutable();
    }
}
