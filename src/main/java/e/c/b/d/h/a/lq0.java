/*
 * Provider that, on every get(), reads a Context and a v80 from its two providers and builds a new
 * kq0 from them.
 */
package e.c.b.d.h.a;

import android.content.Context;

public final class lq0 implements yu1 {
    public final jv1<Context> a;
    public final jv1<v80> b;

    public lq0(jv1<Context> contextProvider, jv1<v80> settingsProvider) {
        this.a = contextProvider;
        this.b = settingsProvider;
    }

    @Override
    public final Object get() {
        Context context = this.a.get();
        v80 settings = this.b.get();
        return new kq0(context, settings);
    }
}
