/*
 * Read-only ListIterator over the String list in mt1's field b, opened at a given start index.
 * Cursor moves and index queries pass straight to the inner iterator. Every mutating call throws
 * instead of changing the list.
 */
package e.c.b.d.h.a;

import java.util.ListIterator;

public final class pt1 implements ListIterator {
    public final mt1 d;

    public final int c;

    public ListIterator<String> b;

    /**
     * listIterator(index) places the cursor so that the first next returns the element at that
     * index of d.b, and previous returns the one before it.
     */
    public pt1(mt1 list, int index) {
        this.d = list;
        this.c = index;
        this.b = this.d.b.listIterator(this.c);
    }

    /**
     * add, set and remove always throw UnsupportedOperationException; add and set cast first, so a
     * non-String argument fails with ClassCastException before that.
     */
    @Override
    public final void add(Object object) {
        String value = (String) object;
        throw (new UnsupportedOperationException());
    }

    @Override
    public final boolean hasNext() {
        return this.b.hasNext();
    }

    @Override
    public final boolean hasPrevious() {
        return this.b.hasPrevious();
    }

    @Override
    public final Object next() {
        return (String) this.b.next();
    }

    @Override
    public final int nextIndex() {
        return this.b.nextIndex();
    }

    @Override
    public final Object previous() {
        return (String) this.b.previous();
    }

    @Override
    public final int previousIndex() {
        return this.b.previousIndex();
    }

    @Override
    public final void remove() {
        throw (new UnsupportedOperationException());
    }

    @Override
    public final void set(Object object) {
        String value = (String) object;
        throw (new UnsupportedOperationException());
    }
}
