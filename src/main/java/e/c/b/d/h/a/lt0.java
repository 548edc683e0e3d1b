/*
 * Task that, when run, passes its stored n_2 to a.a.a.
 */
package e.c.b.d.h.a;

public final class lt0 implements va1 {
    public final mt0 a;
    public final n_2 b;

    public lt0(mt0 target, n_2 payload) {
        this.a = target;
        this.b = payload;
    }

    @Override
    public final void run() {
        this.a.a.a(this.b);
    }
}
