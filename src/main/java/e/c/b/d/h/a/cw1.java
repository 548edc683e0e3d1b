/*
 * Fills a message builder with a signal for the app's package, generating it through a reflected
 * static method when the cached one is unusable. A per-package AtomicReference from the static map
 * k caches the signal, and its lock makes check, generate and store one step for callers of the
 * same package. The source is chosen from the request info j and the environment, passed to the
 * reflected method, and decides the fallback when generation yields an empty or "E" result. The
 * signal's fields are then copied into the builder under the builder's own lock.
 */
package e.c.b.d.h.a;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

public final class cw1
        extends ax1 {
    /**
     * Shared by all instances; k.a returns the reference for a package name, and that reference is
     * both the cache slot and the lock.
     */
    public static final ex1<cp0> k = new ex1<>();

    public final Context i;

    /**
     * The j field's null initializer runs before this body, so the assignment here is the value
     * that holds.
     */
    public cw1(pv1 environment, String className, String methodName, d60.a builder, int id, Context context, yy requestInfo) {
        super(environment, className, methodName, builder, id, 27);
        this.i = context;
        this.j = requestInfo;
    }

    /**
     * Returns i().zzev only when bit 2 of zzdl is set and tv1.b is false for it, otherwise null;
     * zzdl 3 with zzev "x" gives "x", zzdl 1 gives null.
     */
    public static String a(yy requestInfo) {
        if (requestInfo != null && (requestInfo.zzdl & 2) != 0 && !tv1.b(requestInfo.i().zzev)) {
            return requestInfo.i().zzev;
        }
        return null;
    }

    public yy j = null;

    @Override
    public final void a()
            throws IllegalAccessException, InvocationTargetException {
        cp0 signal;
        AtomicReference<cp0> atomicReference = k.a(this.i.getPackageName());
        synchronized (atomicReference) {
            cp0 current = atomicReference.get();
            boolean stale = false;
            // a missing, failed or all-zero cached signal is generated again
            if (current == null || tv1.b(current.a) || current.a.equals("E") || current.a.equals("0000000000000000000000000000000000000000000000000000000000000000")) {
                stale = true;
            }
            if (stale) {
                b20 source;
                // A caller-provided value wins over any requested source.
                if (!tv1.b(cw1.a(this.j))) {
                    source = b20.ENUM_SIGNAL_SOURCE_CALLER_PROVIDED;
                } else {
                    boolean gassRequested = false;
                    yy info = this.j;
                    // GASS needs bit 1 of zzdl, settings (or the zy.zzeo default when zzek is
                    // null) naming GASS, and the environment flag n; an unknown enum value falls
                    // back to ADSHIELD.
                    if (tv1.b(cw1.a(info)) && info != null && (info.zzdl & 1) != 0) {
                        zy settings = info.zzek;
                        b20 requested = b20.a((settings == null ? zy.zzeo : settings).zzen);
                        if ((requested == null ? b20.ENUM_SIGNAL_SOURCE_ADSHIELD : requested) == b20.ENUM_SIGNAL_SOURCE_GASS) {
                            gassRequested = true;
                        }
                    }
                    Boolean fromGass = gassRequested;
                    source = fromGass && this.b.n ? b20.ENUM_SIGNAL_SOURCE_GASS : b20.ENUM_SIGNAL_SOURCE_ADSHIELD;
                }
                // The reflected method gets the context, whether the source is ADSHIELD, and the
                // config value read for te2.c1.
                Object[] args = new Object[3];
                args[0] = this.i;
                boolean useAdshield = source == b20.ENUM_SIGNAL_SOURCE_ADSHIELD;
                args[1] = useAdshield;
                args[2] = wa2.j.f.a(te2.c1);
                // Invoking with a null target means f is a static method.
                cp0 generated = new cp0((String) this.f.invoke(null, args));
                // On an empty or "E" result, GASS waits on b.k if present and takes b.j's zzev
                // when bit 0x400000 is set; CALLER_PROVIDED substitutes the caller's value;
                // ADSHIELD keeps the result.
                if (tv1.b(generated.a) || generated.a.equals("E")) {
                    switch (source) {
                        case ENUM_SIGNAL_SOURCE_GASS: {
                            String fallback = null;
                            try {
                                if (this.b.k != null) {
                                    this.b.k.get();
                                }
                                d60 info = this.b.j;
                                if (info != null && (info.zzdl & 0x400000) != 0) {
                                    fallback = info.zzev;
                                }
                            }
                            catch (InterruptedException | ExecutionException ignored) {
                                // the generated signal is kept as it is
                            }
                            if (!tv1.b(fallback)) {
                                generated.a = fallback;
                                break;
                            }
                            break;
                        }
                        case ENUM_SIGNAL_SOURCE_CALLER_PROVIDED: {
                            generated.a = this.j.i().zzev;
                            break;
                        }
                    }
                }
                // Stored even if still empty or "E", so the stale check makes the next call
                // generate again.
                atomicReference.set(generated);
            }
            signal = atomicReference.get();
        }
        wq1.a builder = this.e_4;
        // Each write to c is preceded by the same check that calls j() and clears d when d is set;
        // keep that step before any new write.
        synchronized (builder) {
            if (signal != null) {
                if (this.e_4.d) {
                    this.e_4.j();
                    this.e_4.d = false;
                }
                d60.c((d60) this.e_4.c, signal.a);
                if (this.e_4.d) {
                    this.e_4.j();
                    this.e_4.d = false;
                }
                d60 message = (d60) this.e_4.c;
                // This field is set directly with its presence bit instead of through a static
                // setter.
                message.zzdl |= 0x20000000;
                message.zzge = signal.b;
                if (this.e_4.d) {
                    this.e_4.j();
                    this.e_4.d = false;
                }
                d60.e((d60) this.e_4.c, signal.c);
                if (this.e_4.d) {
                    this.e_4.j();
                    this.e_4.d = false;
                }
                d60.f((d60) this.e_4.c, signal.d);
                if (this.e_4.d) {
                    this.e_4.j();
                    this.e_4.d = false;
                }
                d60.g((d60) this.e_4.c, signal.e_4);
            }
            return;
        }
    }
}
