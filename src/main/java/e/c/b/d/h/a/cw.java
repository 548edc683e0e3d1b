/*
 * Runnable that sends the held JSON payload under "AFMA_updateActiveView" through the b member of
 * the held zv.
 */
package e.c.b.d.h.a;

import org.json.JSONObject;

public final class cw
        implements Runnable {
    public final zv b;
    public final JSONObject c;

    public cw(zv view, JSONObject payload) {
        this.b = view;
        this.c = payload;
    }

    @Override
    public final void run() {
        this.b.b.b("AFMA_updateActiveView", this.c);
    }
}
