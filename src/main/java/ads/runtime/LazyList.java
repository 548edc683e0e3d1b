/*
 * A List over an iterator that fetches elements only when an index beyond the buffer is read.
 * Fetched elements are appended to the buffer so repeat reads come from it, while size() drains
 * the source.
 */
package ads.runtime;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class LazyList<E> extends AbstractList<E> {
    public List<E> buffer;
    public Iterator<E> source;
    public final static DebugLog logger = DebugLog.forClass(LazyList.class);

    public LazyList(List<E> buffer, Iterator<E> source){
        this.buffer = buffer;
        this.source = source;
    }

    /**
     * Example: with 2 items buffered, get(4) fetches three more, recursing once per item, then
     * returns the fifth. If the source ends first, it throws NoSuchElementException rather than
     * IndexOutOfBoundsException.
     */
    public E get(int index) {
        if (this.buffer.size() > index) {
            return this.buffer.get(index);
        } else if (!this.source.hasNext()) {
            throw new NoSuchElementException();
        } else {
            this.buffer.add(this.source.next());
            return this.get(index);
        }
    }

    @Override
    public Iterator<E> iterator() {
        return new LazyListIterator(this);
    }

    /**
     * Pulls every remaining element into the buffer before counting, so the source is exhausted
     * afterwards.
     */
    public int size() {
        // Warn: this operation is expensive
        logger.log("potentially expensive size() call");
        logger.log("blowup running");
        while (this.source.hasNext()) {
            this.buffer.add(this.source.next());
        }
        return this.buffer.size();
    }
}
