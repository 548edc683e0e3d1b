/*
 * Runnable that calls destroy() on the b field of its jq.
 */
package e.c.b.d.h.a;

public final class lq implements Runnable {
    public final jq b;

    public lq(jq owner) {
        this.b = owner;
    }

    @Override
    public final void run() {
        b.b.destroy();
    }
}
