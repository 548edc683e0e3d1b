/*
 * Builds one wiring graph that turns providers from the parent graph N0, plus the ax and jz
 * objects passed to the constructor, into the objects returned by the overridden accessors. The
 * constructor assigns each field only after every field it reads, because each factory takes
 * providers assigned above it. Set-typed fields come from gv1 builders that mix single providers
 * with whole-set providers. Accessors c and d build fresh ft0 and ys0 from the same nine inputs.
 * Accessors e and f build their results directly from current values rather than through the
 * stored y0 and r0 providers.
 */
package e.c.b.d.h.a;

import android.content.Context;
import android.view.View;

import com.google.android.gms.internal.ads.zzazz;

import java.util.Collections;
import java.util.Set;

import org.json.JSONObject;

/**
 * Accessors a through e override vw's; every jv1 field is assigned exactly once, in the
 * constructor.
 */
public final class pt extends vw {
    /**
     * Parent graph: the constructor reads its provider fields, such as R, m, e1 and the nested r2,
     * and accessor f calls get on several of them each time it runs.
     */
    public final nt N0;
    /**
     * Created once per instance and passed to the t00, s00 and o00 factories, so the providers i,
     * X and Z share this single m00.
     */
    public final m00 a_4 = new m00();
    /**
     * Passed only to the yg0 factory behind s.
     */
    public final zg0 b = new zg0();
    /**
     * Passed to every factory whose first argument is adContext; e reads its fields a, b, c and d,
     * and f calls its a method to produce the k30.
     */
    public final ax c;
    /**
     * Read in e and f through the static helpers oz.a, mz.a and lz.a rather than through the g, v
     * and s0 providers built from it.
     */
    public final jz d;
    /**
     * Passed to n00 when I0 is built.
     */
    public final k00 e_4;
    /**
     * Passed to u10.a when H0 is built.
     */
    public final v10 f;
    /**
     * Built from deviceInfo and taken by many factories below, so it is the first provider
     * assigned.
     */
    public jv1<j71> g;
    public jv1 h;
    public jv1<c70<u20>> i;
    public jv1<u8> j;
    public jv1<JSONObject> k;
    public jv1<r52> l;
    public jv1<ov> m;
    public jv1<hv> n;
    public jv1<qv> o;
    public jv1<Set<c70<u20>>> p;
    public jv1<zp> q;
    public jv1<xg0> r;
    public jv1<c70<u20>> s;
    public jv1<Set<c70<u20>>> t;
    public jv1<t20> u;
    public jv1<w71> v;
    public jv1<View> w;
    public jv1<fv> x;
    public jv1<c70<y10>> y;
    public jv1<Set<c70<y10>>> z;
    public jv1<z20> A;
    public jv1<c70<y92>> B;
    public jv1<Set<c70<y92>>> C;
    public jv1<x10> D;
    public jv1<jy> E;
    public jv1<c70<r20>> F;
    public jv1<si0> G;
    public jv1<c70<r20>> H;
    public jv1<Set<c70<d40>>> I;
    public jv1<c40> J;
    public jv1<c70<r20>> K;
    public jv1<c70<r20>> L;
    public jv1<Set<c70<r20>>> M;
    public jv1<Set<c70<r20>>> N;
    public jv1<q20> O;
    public jv1<k70> P;
    public jv1<c70<h70>> Q;
    public jv1<Set<c70<h70>>> R;
    public jv1<g70> S;
    public jv1<c70<t30>> T;
    public jv1<Set<c70<t30>>> U;
    public jv1<s30> V;
    public jv1<ly> W;
    public jv1<c70<o30>> X;
    public jv1<nz> Y;
    public jv1<c70<e.c.b.d.a.v.a.n_2>> Z;
    public jv1<Set<c70<e.c.b.d.a.v.a.n_2>>> a0;
    public jv1<w30> b0;
    public jv1<Set<c70<e.c.b.d.a.o.a>>> c0;
    public jv1<q70> d0;
    public jv1<c70<v40>> e0;
    public jv1<Set<c70<v40>>> f0;
    public jv1<r40> g0;
    public jv1<Set<c70<n20>>> h0;
    public jv1<k20> i0;
    public jv1<c70<d20>> j0;
    public jv1<Set<c70<d20>>> k0;
    public jv1<g20> l0;
    public jv1<Set<c70<o30>>> m0;
    public jv1<c70<o30>> n0;
    public jv1<c70<o30>> o0;
    public jv1<c70<o30>> p0;
    public jv1<Set<c70<o30>>> q0;
    public jv1<k30> r0;
    public jv1<String> s0;
    public jv1<t10> t0;
    public jv1<ty> u0;
    public jv1<i71> v0;
    public jv1<ry> w0;
    public jv1<iu0> x0;
    public jv1 y0;
    public jv1<ww> z0;
    public jv1<Set<c70<v52>>> A0;
    public jv1<ug> B0;
    public jv1<py> C0;
    public jv1<c70<v52>> D0;
    public jv1<Set<c70<v52>>> E0;
    public jv1<Set<c70<v52>>> F0;
    public jv1<b70> G0;
    public jv1<rg> H0;
    public jv1<e.c.b.d.a.v.d_2> I0;
    public jv1<c70<s40>> J0;
    public jv1<Set<c70<s40>>> K0;
    public jv1<n40> L0;
    public jv1<gg0> M0;

    public pt(nt graph, jz deviceInfo, ax adContext, et ctxHolder) {
        N0 = graph;
        this.c = adContext;
        this.d = deviceInfo;
        e_4 = new k00();
        f = new v10();
        this.g = new mz(deviceInfo);
        this.h = av1.a(new e10(N0.R, this.g, N0.r2.U));
        this.i = av1.a(new t00(a_4, this.h));
        this.j = av1.a(new vv(N0.r2.V));
        this.k = av1.a(new ew(this.g));
        this.l = av1.a(new wv(this.g, N0.r2.l, this.k, xx.a));
        this.m = av1.a(new nv(N0.m, this.l));
        this.n = av1.a(new uv(this.l, this.j, (jv1) la1.a));
        this.o = av1.a(rv.a(this.j, this.m, N0.r2.d, this.n, N0.r2.h));
        this.p = av1.a(new yv(this.o, (jv1) na1.a, this.k));
        this.q = new qx(adContext);
        this.r = new wg0(this.q);
        this.s = new yg0(b, this.r);
        // builder.a collects single providers, builder.b whole sets
        iv1 builder = gv1.a(2, 3);
        builder.b.add(N0.F1);
        builder.b.add(N0.G1);
        builder.a.add(this.i);
        builder.b.add(this.p);
        builder.a.add(this.s);
        this.t = builder.a();
        // Accessor a returns this t20, and e passes it into the ty bundle.
        this.u = av1.a(new a30(this.t));
        this.v = new oz(deviceInfo);
        this.w = new ex(adContext);
        this.x = av1.a(iv.a(N0.m, this.v, this.g, N0.e1, this.w, N0.r2.z));
        this.y = new g00(this.x, (jv1) na1.a);
        builder = gv1.a(2, 2);
        builder.a.add(N0.H1);
        builder.b.add(N0.I1);
        builder.b.add(N0.J1);
        builder.a.add(this.y);
        this.z = builder.a();
        this.A = av1.a(new j30(this.z));
        this.B = new h00(this.x, (jv1) na1.a);
        builder = gv1.a(3, 2);
        builder.a.add(N0.K1);
        builder.a.add(N0.L1);
        builder.b.add(N0.M1);
        builder.b.add(N0.N1);
        builder.a.add(this.B);
        this.C = builder.a();
        this.D = av1.a(new z10(this.C));
        this.E = av1.a(new iy(N0.m, this.q, this.g, N0.r2.l));
        this.F = new kx(adContext, this.E);
        this.G = av1.a(ri0.a(N0.m, N0.r2.R, N0.r2.S, this.v, this.g));
        this.H = av1.a(new q00(this.G, (jv1) na1.a));
        builder = gv1.a(0, 1);
        builder.b.add(N0.S1);
        this.I = builder.a();
        this.J = av1.a(new e40(this.I, this.g));
        this.K = new pz(this.J, (jv1) na1.a);
        this.L = new j00(this.x, (jv1) na1.a);
        this.M = av1.a(new tv(this.o, (jv1) na1.a, this.k));
        builder = gv1.a(6, 3);
        builder.a.add(N0.O1);
        builder.a.add(N0.P1);
        builder.b.add(N0.Q1);
        builder.b.add(N0.R1);
        builder.a.add(this.F);
        builder.a.add(this.H);
        builder.a.add(this.K);
        builder.a.add(this.L);
        builder.b.add(this.M);
        this.N = builder.a();
        // O merges the nine sources counted above; accessor b returns it, and c and d both read
        // it.
        this.O = av1.a(new s20(this.N));
        this.P = av1.a(new j70(this.g, N0.e1));
        this.Q = new e00(this.P, (jv1) na1.a);
        builder = gv1.a(1, 1);
        builder.b.add(N0.T1);
        builder.a.add(this.Q);
        this.R = builder.a();
        this.S = av1.a(new i70(this.R));
        this.T = new sz(this.J, (jv1) na1.a);
        builder = gv1.a(1, 1);
        builder.b.add(N0.Y1);
        builder.a.add(this.T);
        this.U = builder.a();
        this.V = av1.a(new u30(this.U));
        this.W = av1.a(new ky(this.g, this.O, this.V));
        this.X = av1.a(new s00(a_4, this.h));
        this.Y = av1.a(new qz(this.A));
        this.Z = new o00(a_4, this.Y);
        builder = gv1.a(1, 1);
        builder.b.add(N0.d2);
        builder.a.add(this.Z);
        this.a0 = builder.a();
        this.b0 = av1.a(new z30(this.a0));
        builder = gv1.a(0, 1);
        builder.b.add(N0.e2);
        this.c0 = builder.a();
        this.d0 = av1.a(new v70(this.c0));
        this.e0 = av1.a(new r00(this.G, (jv1) na1.a));
        builder = gv1.a(1, 0);
        builder.a.add(this.e0);
        this.f0 = builder.a();
        this.g0 = av1.a(new w40(this.f0));
        builder = gv1.a(0, 1);
        builder.b.add(N0.f2);
        this.h0 = builder.a();
        this.i0 = new l20(this.h0);
        this.j0 = av1.a(new p00(this.G, (jv1) na1.a));
        builder = gv1.a(1, 0);
        builder.a.add(this.j0);
        this.k0 = builder.a();
        this.l0 = av1.a(new o20(this.i0, this.k0, (jv1) na1.a));
        this.m0 = new lx(adContext, this.W);
        this.n0 = new nx(adContext, this.E);
        this.o0 = new ix(adContext, N0.R, N0.r2.l, this.g, N0.W);
        this.p0 = new i00(this.x, (jv1) na1.a);
        // Twelve sources, 8 single and 4 set; f collects its entries in a matching order for the
        // N0 and X entries, but resolves each one at call time.
        builder = gv1.a(8, 4);
        builder.a.add(N0.U1);
        builder.a.add(N0.V1);
        builder.a.add(N0.W1);
        builder.b.add(N0.h2);
        builder.b.add(N0.i2);
        builder.b.add(N0.j2);
        builder.a.add(N0.X1);
        builder.b.add(this.m0);
        builder.a.add(this.n0);
        builder.a.add(this.o0);
        builder.a.add(this.X);
        builder.a.add(this.p0);
        this.q0 = builder.a();
        this.r0 = new fx(adContext, this.q0);
        this.s0 = new lz(deviceInfo);
        this.t0 = new s10(this.g, this.s0);
        // u0 takes r0, which wraps q0 through fx, so it depends on the whole twelve-source set
        // above.
        this.u0 = l00.a(this.v, this.g, this.u, this.r0, N0.k2, this.t0);
        this.v0 = new hx(adContext);
        this.w0 = new gx(adContext);
        // Created empty so that y0 can take it before its target exists.
        this.x0 = new xu1<>();
        // y0 needs x0, and x0's later target needs z0, which wraps y0; the delegate breaks that
        // loop.
        this.y0 = new bx(this.u0, N0.R, this.v0, this.w, this.q, this.w0, N0.l2, this.S, this.x0, N0.r2.d);
        this.z0 = new jx(adContext, this.y0);
        // This binding must follow z0, since lu0 takes z0 and z0 is built from y0, which already
        // holds x0.
        xu1.a(this.x0, new lu0(N0.R, N0.g2, N0.W, this.z0));
        this.A0 = new mx(adContext, this.W);
        this.B0 = new px(adContext, N0.m, N0.W);
        this.C0 = av1.a(new oy(this.B0));
        this.D0 = new ox(adContext, this.C0, (jv1) na1.a);
        this.E0 = av1.a(new xv(this.o, (jv1) na1.a, this.k));
        builder = gv1.a(1, 3);
        builder.b.add(N0.p2);
        builder.b.add(this.A0);
        builder.a.add(this.D0);
        builder.b.add(this.E0);
        this.F0 = builder.a();
        this.G0 = av1.a(new d70(N0.R, this.F0, this.g));
        this.H0 = av1.a(u10.a(f, N0.R, N0.r2.l, this.g, N0.r2.W));
        this.I0 = av1.a(new n00(e_4, N0.R, this.H0));
        this.J0 = new rx(adContext, N0.j1);
        builder = gv1.a(1, 1);
        builder.b.add(N0.q2);
        builder.a.add(this.J0);
        this.K0 = builder.a();
        this.L0 = av1.a(new p40(this.K0));
        // Built last because its factory takes providers from across the graph, including D, A,
        // b0, G0, o, I0, u, H0 and L0.
        this.M0 = av1.a(tg0.a(this.D, this.A, N0.o2, this.b0, N0.c2, N0.r2.d, this.G0, this.o,
                this.I0, this.u, this.H0, N0.r2.z, this.L0));
    }

    @Override
    public final t20 a() {
        return this.u.get();
    }

    @Override
    public final q20 b() {
        return this.O.get();
    }

    @Override
    public final ft0 c() {
        // Each call builds a new ft0 and runs f again, so a new k30 is assembled per call.
        return new ft0(
                this.D.get(),
                this.O.get(),
                this.A.get(),
                this.f(),
                this.N0.c2.get(),
                this.b0.get(),
                d0.get(),
                this.g0.get(),
                this.l0.get());
    }

    @Override
    public final ys0 d() {
        // Same nine inputs as c, in the same order, but builds a ys0.
        return new ys0(
                this.D.get(),
                this.O.get(),
                this.A.get(),
                this.f(),
                this.N0.c2.get(),
                this.b0.get(),
                d0.get(),
                this.g0.get(),
                this.l0.get());
    }

    @Override
    public final ww e() {
        // The ty follows u0's inputs: oz.a and mz.a on d stand for v and g, f replaces r0, N0.i.k
        // replaces N0.k2, and the new t10 mirrors t0.
        ty adBundle = new ty(oz.a(this.d), mz.a(this.d), this.u.get(), f(), this.N0.i.k,
                new t10(mz.a(this.d), lz.a(this.d)));
        Context context = this.N0.R.get();
        i71 state = this.c.c;
        // Values read from the ax object are each passed with this message to e.c.b.d.e.n.a.a
        // before use.
        e.c.b.d.e.n.a.a(state, "Cannot return null from a non-@Nullable @Provides method");
        View viewHolder = this.c.b;
        e.c.b.d.e.n.a.a(viewHolder, "Cannot return null from a non-@Nullable @Provides method");
        ax adContext = this.c;
        zp settings = adContext.d;
        ry stateHolder = adContext.a;
        e.c.b.d.e.n.a.a(stateHolder, "Cannot return null from a non-@Nullable @Provides method");
        // av1.b receives the x0 delegate bound in the constructor, so the controller gets the same
        // lu0 target that y0 was given.
        yw controller = bx.a(adBundle, context, state, viewHolder, settings, stateHolder, r90.a(this.N0.j),
                this.S.get(), av1.b(this.x0), this.N0.r2.d.get());
        e.c.b.d.e.n.a.a(controller, "Cannot return null from a non-@Nullable @Provides method");
        return controller;
    }

    public final k30 f() {
        ax ctx = this.c;

        // The 12 equals the number of calls below: eight b calls with single entries and four a
        // calls with sets.
        pe1 builder = qe1.f(12);
        builder.b((c70<o30>) N0.U1.get());
        builder.b((c70<o30>) N0.V1.get());
        builder.b((c70<o30>) N0.W1.get());

        // Built fresh from N0.z and ka1.a on each call.
        Set valueBroad = tj0.a((ck0) N0.z.get(), ka1.a());
        e.c.b.d.e.n.a.a(valueBroad, "Cannot return null from a non-@Nullable @Provides method");
        builder.a(valueBroad);

        Set<c70<o30>> slots = N0.i.e;
        e.c.b.d.e.n.a.a(slots, "Cannot return null from a non-@Nullable @Provides method");
        builder.a(slots);

        m50 module = N0.i;
        // The set is always empty, so this a call adds no entries.
        Set singleSlot = Collections.emptySet();
        e.c.b.d.e.n.a.a(singleSlot, "Cannot return null from a non-@Nullable @Provides method");
        builder.a(singleSlot);

        builder.b((c70<o30>) N0.X1.get());

        // Wrapped as a one-element set and added through a, while the c70 values below are added
        // singly through b.
        ly overlayObj = W.get();
        Set adSlotOverlay = Collections.singleton(new c70<>(overlayObj, ol.f));
        e.c.b.d.e.n.a.a(adSlotOverlay, "Cannot return null from a non-@Nullable @Provides method");
        builder.a(adSlotOverlay);

        jy sessionObj = E.get();
        c70 sessionSlot = new c70<>(sessionObj, ol.e_4);
        e.c.b.d.e.n.a.a(sessionSlot, "Cannot return null from a non-@Nullable @Provides method");
        builder.b(sessionSlot);

        // A new dx is made on every call from the current context, N0.r2.c, d and N0.c.
        Context context = N0.R.get();
        zzazz adParams = vs.a(N0.r2.c);
        j71 deviceInfo = mz.a(d);
        a81 varStore = r10.a(N0.c);
        c70 adSlotContext = new c70<>(new dx(context, adParams, deviceInfo, varStore), ol.f);
        e.c.b.d.e.n.a.a(adSlotContext, "Cannot return null from a non-@Nullable @Provides method");
        builder.b(adSlotContext);

        builder.b((c70<o30>) X.get());

        fv network = x.get();
        qg1 mapper = ka1.a();
        c70 adInfoView = new c70<>(network, mapper);
        e.c.b.d.e.n.a.a(adInfoView, "Cannot return null from a non-@Nullable @Provides method");
        builder.b(adInfoView);

        // ax.a turns the collected entries into the k30 that c, d and e use.
        k30 adSlots = ctx.a(builder.a());
        e.c.b.d.e.n.a.a(adSlots, "Cannot return null from a non-@Nullable @Provides method");
        return adSlots;
    }
}
