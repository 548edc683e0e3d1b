/*
 * Marker interface implemented by StringMessage and its builder; declares nothing.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface StringMessageOrBuilder extends MessageLiteOrBuilder {
}
