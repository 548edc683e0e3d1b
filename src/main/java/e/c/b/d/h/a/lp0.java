/*
 * Decides whether a tab URL request can be handled here and starts the work. b() accepts only when
 * the stored context is an Activity, e.c.b.d.e.n.a.h returns true for it, and the header's tab_url
 * is non-empty. a() reads the same key, parses it into a Uri and passes it, with signal and
 * header, in an op0 to kf1.a on the stored executor.
 */
package e.c.b.d.h.a;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.concurrent.Executor;

public final class lp0 implements lo0<z70> {
    public final Context a_4;
    public final h71 d;
    public final Executor c;
    public final v80 b;

    public lp0(Context context, Executor executor, v80 tabBuilder, h71 fetcher) {
        this.a_4 = context;
        this.b = tabBuilder;
        this.c = executor;
        this.d = fetcher;
    }

    @Override
    public final rg1<z70> a(final w71 signal, final j71 header) {
        String url = null;
        // A failed lookup is swallowed and leaves url null, so the op0 then receives a null Uri.
        try {
            url = header.s.getString("tab_url");
        } catch (Exception expn) {
        }
        final Uri uriTarget = url != null ? Uri.parse(url) : null;
        return kf1.a(e.c.b.d.e.n.a.d((Object) null), new op0(this, uriTarget, signal, header), this.c);
    }

    @Override
    public final boolean b(w71 signal, j71 header) {
        String url = null;
        if (!(this.a_4 instanceof Activity) || !e.c.b.d.e.n.a.h(this.a_4)) {
            return false;
        }
        try {
            url = header.s.getString("tab_url");
        } catch (Exception expn) {
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return true;
    }
}
