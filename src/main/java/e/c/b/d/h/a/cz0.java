/*
 * Builds a fingerprint Bundle from the current session and wraps it in az0, with null when there
 * is no session or both d() and j() are true. A stored entry supplies the fingerprints and is
 * written back to the store; without one, the stored n() and f() values are used.
 */
package e.c.b.d.h.a;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.concurrent.Callable;

public final class cz0
        implements Callable {
    public final zy0 b;

    public cz0(zy0 source) {
        this.b = source;
    }

    @Override
    public final Object call() {
        ui utilities = e.c.b.d.a.v.q.B.c;
        e62 session = e.c.b.d.a.v.q.B.g.d().h();
        Bundle result = null;
        if (session != null && (!e.c.b.d.a.v.q.B.g.d().d() || !e.c.b.d.a.v.q.B.g.d().j())) {
            // When c is set, a() runs before the entry lookup.
            if (session.c) {
                session.a();
            }
            z52 entry = session.e_4.a(session.q_2);
            String fingerprint;
            String otherFingerprint;
            String verticalHash;
            if (entry != null) {
                fingerprint = entry.o;
                otherFingerprint = entry.p;
                verticalHash = entry.q_2;
                if (fingerprint != null) {
                    e.c.b.d.a.v.q.B.g.d().a(fingerprint);
                }
                if (verticalHash != null) {
                    e.c.b.d.a.v.q.B.g.d().b(verticalHash);
                }
            } else {
                fingerprint = e.c.b.d.a.v.q.B.g.d().n();
                verticalHash = e.c.b.d.a.v.q.B.g.d().f();
                otherFingerprint = null;
            }
            Bundle bundle = new Bundle(1);
            // The vertical key is added only when j() is false, with "no_hash" for a null or empty
            // hash.
            if (!e.c.b.d.a.v.q.B.g.d().j()) {
                if (verticalHash != null && !TextUtils.isEmpty(verticalHash)) {
                    bundle.putString("v_fp_vertical", verticalHash);
                } else {
                    bundle.putString("v_fp_vertical", "no_hash");
                }
            }
            if (fingerprint != null && !e.c.b.d.a.v.q.B.g.d().d()) {
                bundle.putString("fingerprint", fingerprint);
                // otherFingerprint is null without an entry, so with fingerprint "a" the bundle
                // gets "fingerprint"="a" and a null "v_fp".
                if (!fingerprint.equals(otherFingerprint)) {
                    bundle.putString("v_fp", otherFingerprint);
                }
            }
            // An empty bundle, for example with j() and d() both true, yields a null result inside
            // az0.
            if (!bundle.isEmpty()) {
                result = bundle;
            }
        }
        return new az0(result);
    }
}
