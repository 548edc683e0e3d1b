/*
 * Declares UTF-8 decoding, encoding and partial validity operations that concrete subclasses
 * implement.
 */
package ads.runtime;

public abstract class Utf8Processor {

    public abstract int decodeUtf8(int byte1, byte[] bytes, int index, int limit);

    public abstract int encodeUtf8(CharSequence in, byte[] out, int offset, int length);

    public abstract String partialIsValidUtf8(byte[] array, int offset, int endOffset);
}
