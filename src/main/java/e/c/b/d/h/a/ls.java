/*
 * Returns the bi stored at e.c.b.d.a.v.q.B.g after a check call; the ks argument is unused.
 */
package e.c.b.d.h.a;

public final class ls implements yu1 {
    public ls(ks module) {  }

    @Override
    public final Object get() {
        bi service = e.c.b.d.a.v.q.B.g;
        e.c.b.d.e.n.a.a(service, "Cannot return null from a non-@Nullable @Provides method");
        return (bi) service;
    }
}
