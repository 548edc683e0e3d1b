/*
 * Ad variant with no view, no i71 objects and no layout work, so its getters return null or 0 and
 * its void overrides do nothing. Its b() wraps the runnable h in an AtomicReference, builds a by
 * task from it, and hands a dy built from this object and that task to the executor i.
 */
package e.c.b.d.h.a;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.ads.zzum;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class cy extends ww {
    public final e3 g;
    public final Runnable h;
    public final Executor i;

    public cy(ty params, e3 listener, Runnable runnable, Executor executor) {
        super(params);
        this.g = listener;
        this.h = runnable;
        this.i = executor;
    }

    @Override
    public final tc2 c() {
        return null;
    }

    @Override
    public final int g() {
        return 0;
    }

    @Override
    public final void a(ViewGroup viewGroup, zzum parcel) {
    }

    @Override
    public final View e() {
        return null;
    }

    @Override
    public final i71 f() {
        return null;
    }

    @Override
    public final i71 d() {
        return null;
    }

    @Override
    public final void h() {
    }

    @Override
    public final void b() {
        AtomicReference<Runnable> wrapped = new AtomicReference<Runnable>(this.h);
        by task = new by(wrapped);
        // The work runs on executor i, not on the thread calling b().
        this.i.execute(new dy(this, task));
    }
}
