/*
 * Flattens a ByteSequenceSource into one byte stream. An outer SequenceIterator walks the
 * ByteSequences, and each sequence's iterator is drained in turn.
 */
package ads.runtime;

import java.util.NoSuchElementException;

public final class NestedByteIterator extends ByteIterator {
    public final ByteSequenceSource source;
    public final SequenceIterator outerIterator;
    public ByteIteratorImpl currentIterator;

    public NestedByteIterator(ByteSequenceSource input) {
        super();

        this.source = input;

        this.outerIterator = new SequenceIterator(input, null);

        // Null when the source has no sequences, so hasNext is false from the start.
        this.currentIterator = this.nextInnerIterator();
    }

    public final ByteIteratorImpl nextInnerIterator() {
        if (outerIterator.hasNext()) {
            return (ByteIteratorImpl)((ByteSequence)this.outerIterator.next()).iterator();
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasNext() {
        return this.currentIterator != null;
    }

    @Override
    public final byte nextByte() {
        if (this.currentIterator == null) {
            throw new NoSuchElementException();
        } else {
            byte result = this.currentIterator.nextByte();

            // Advancing right after the last byte of the current sequence lets hasNext reduce to a
            // null check.
            if (!this.currentIterator.hasNext()) {
                this.currentIterator = this.nextInnerIterator();
            }

            return result;
        }
    }
}
