/*
 * Marker interface implemented by both FeedEntry and its builder; declares nothing.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface FeedEntryOrBuilder extends MessageLiteOrBuilder {
}
