/*
 * Holds a required jq1 plus three mutable slots; a null source throws NullPointerException.
 */
package e.c.b.d.h.a;

public final class lp1 {
    public final jq1 d;

    public int a;
    public long b;
    public Object c;

    public lp1(jq1 source) {
        if (source == null) throw null;
        this.d = source;
    }
}
