/*
 * Builds the dependency graph for one request scope. The constructor turns the parent mt's
 * providers, a jz, an fw and fresh m00, k00 and v10 instances into jv1 providers and stores each
 * in a field. The four overridden methods then read finished objects from those fields. Order
 * matters because each provider captures a field's current value, so a field read before it is
 * assigned passes null. Listener sets are built with gv1.a builders and fed into the aggregates
 * that a(), b(), c() and d() return.
 */
package e.c.b.d.h.a;

import android.view.View;

import java.util.Set;

import org.json.JSONObject;

public final class lt extends gw {
    /**
     * Parent graph; its fields, including those under T1, supply the shared providers reused here.
     */
    public final mt t0;
    /**
     * Created once per instance and shared by the h, S and X providers.
     */
    public final m00 a = new m00();
    public final jz b;
    public final fw c;
    public final k00 d;
    public final v10 e_4;
    public jv1<j71> f;
    /**
     * Raw jv1 for the environment provider; both h and S read it.
     */
    public jv1 g;
    public jv1<c70<u20>> h;
    public jv1<u8> i;
    public jv1<JSONObject> j;
    public jv1<r52> k;
    public jv1<ov> l;
    public jv1<hv> m;
    public jv1<qv> n;
    public jv1<Set<c70<u20>>> o;
    public jv1<Set<c70<u20>>> p;
    public jv1<t20> q;
    public jv1<w71> r;
    public jv1<View> s;
    public jv1<fv> t;
    public jv1<c70<y10>> u;
    public jv1<Set<c70<y10>>> v;
    public jv1<z20> w;
    public jv1<c70<y92>> x;
    public jv1<Set<c70<y92>>> y;
    public jv1<x10> z;
    public jv1<si0> A;
    public jv1<c70<r20>> B;
    public jv1<Set<c70<d40>>> C;
    public jv1<c40> D;
    public jv1<c70<r20>> E;
    public jv1<c70<r20>> F;
    public jv1<Set<c70<r20>>> G;
    public jv1<Set<c70<r20>>> H;
    public jv1<q20> I;
    public jv1<k70> J;
    public jv1<c70<h70>> K;
    public jv1<Set<c70<h70>>> L;
    public jv1<g70> M;
    public jv1<c70<t30>> N;
    public jv1<Set<c70<t30>>> O;
    public jv1<s30> P;
    public jv1<ly> Q;
    public jv1<Set<c70<o30>>> R;
    public jv1<c70<o30>> S;
    public jv1<c70<o30>> T;
    public jv1<Set<c70<o30>>> U;
    public jv1<k30> V;
    public jv1<nz> W;
    public jv1<c70<e.c.b.d.a.v.a.n_2>> X;
    public jv1<Set<c70<e.c.b.d.a.v.a.n_2>>> Y;
    public jv1<w30> Z;
    public jv1<Set<c70<e.c.b.d.a.o.a>>> a0;
    public jv1<q70> b0;
    public jv1<c70<v40>> c0;
    public jv1<Set<c70<v40>>> d0;
    public jv1<r40> e0;
    public jv1<Set<c70<n20>>> f0;
    public jv1<k20> g0;
    public jv1<c70<d20>> h0;
    public jv1<Set<c70<d20>>> i0;
    public jv1<g20> j0;
    public jv1<Set<c70<v52>>> k0;
    public jv1<Set<c70<v52>>> l0;
    public jv1<Set<c70<v52>>> m0;
    public jv1<b70> n0;
    public jv1<rg> o0;
    public jv1<e.c.b.d.a.v.d_2> p0;
    public jv1<Set<c70<s40>>> q0;
    public jv1<n40> r0;
    public jv1<gg0> s0;

    public lt(mt parent, jz lifecycle,
              fw activityInfo, et init) {
        super();
        this.t0 = parent;
        this.b = lifecycle;
        this.c = activityInfo;
        // k00 and v10 are created here rather than passed in; v10 feeds the o0 queue and k00 feeds
        // p0.
        this.d = new k00();
        this.e_4 = new v10();

        // Built from the lifecycle and stored as f, which j, k, t, A, D, J, Q, n0 and o0 all take.
        mz requestModule = new mz(lifecycle);
        this.f = requestModule;
        // The chained assignment stores the provider in g and keeps it in a local for h.
        jv1 environment = this.g = av1.a(new e10(this.t0.P, requestModule, this.t0.T1.U));
        this.h = av1.a(new t00(this.a, environment));
        this.i = av1.a(new vv(this.t0.T1.V));
        jv1 requestJson = this.j = av1.a(new ew(this.f));
        jv1 requestBuilder = this.k = av1.a(new wv(this.f, this.t0.T1.l, requestJson, ow.a));
        this.l = av1.a(new nv(this.t0.k, requestBuilder));
        // m takes k and i, both assigned just above; moving this line earlier would hand uv nulls.
        jv1 activeViewTracker = this.m = av1.a(new uv(this.k, this.i, (jv1) la1.a));
        jv1 tracker = this.n = av1.a(rv.a(this.i, this.l, this.t0.T1.d, activeViewTracker, this.t0.T1.h));
        this.o = av1.a(new yv(tracker, (jv1) na1.a, this.j));

        // Set builders collect single providers in "a" and set providers in "b".
        iv1 listenerSetBuilder = gv1.a(1, 3);
        // gv1.a(1, 3) matches the adds that follow: one single provider (h) goes to a and three
        // set providers (k1, l1, o) go to b. Every builder below keeps its two counts equal to its
        // adds.
        listenerSetBuilder.b.add(this.t0.k1);
        listenerSetBuilder.b.add(this.t0.l1);
        listenerSetBuilder.a.add(this.h);
        listenerSetBuilder.b.add(this.o);
        // The built set provider is stored in p and cast to gv1 for a30, whose aggregate becomes
        // q, which a() returns.
        gv1 listeners = (gv1) (this.p = listenerSetBuilder.a());
        this.q = av1.a(new a30(listeners));

        // r and s are built from the lifecycle and activity info; t combines them with f, the
        // parent's k and a1, and T1.z.
        this.r = new oz(lifecycle);
        iw viewModule = new iw(activityInfo);
        this.s = viewModule;
        jv1 adInfo = this.t = av1.a(iv.a(this.t0.k, this.r, this.f, this.t0.a1, viewModule, this.t0.T1.z));
        // t must be set before u, x, F and T, which all take it as their first argument.
        this.u = new g00(adInfo, (jv1) na1.a);

        iv1 adListenerSetBuilder = gv1.a(2, 2);
        adListenerSetBuilder.a.add(this.t0.m1);
        adListenerSetBuilder.b.add(this.t0.n1);
        adListenerSetBuilder.b.add(this.t0.o1);
        adListenerSetBuilder.a.add(this.u);
        gv1 adListeners = (gv1) (this.v = adListenerSetBuilder.a());
        this.w = av1.a(new j30(adListeners));

        this.x = new h00(this.t, (jv1) na1.a);
        iv1 adLoaderSetBuilder = gv1.a(3, 2);
        adLoaderSetBuilder.a.add(this.t0.p1);
        adLoaderSetBuilder.a.add(this.t0.q1);
        adLoaderSetBuilder.b.add(this.t0.r1);
        adLoaderSetBuilder.b.add(this.t0.s1);
        adLoaderSetBuilder.a.add(this.x);
        gv1 adLoaderListeners = (gv1) (this.y = adLoaderSetBuilder.a());
        this.z = av1.a(new z10(adLoaderListeners));

        // A is read by B, c0 and h0, so it has to precede them.
        jv1 configSource = this.A = av1.a(ri0.a(this.t0.k, this.t0.T1.R, this.t0.T1.S, this.r, this.f));
        this.B = av1.a(new q00(configSource, (jv1) na1.a));

        iv1 sessionSetBuilder = gv1.a(0, 1);
        sessionSetBuilder.b.add(this.t0.x1);
        gv1 sessionListeners = (gv1) (this.C = sessionSetBuilder.a());
        // D feeds both E here and N in the policy set further down.
        jv1 session = this.D = av1.a(new e40(sessionListeners, this.f));
        this.E = new pz(session, (jv1) na1.a);
        this.F = new j00(this.t, (jv1) na1.a);
        this.G = av1.a(new tv(this.n, (jv1) na1.a, this.j));

        // Eight providers, five single and three sets, form the set behind I, which b() returns
        // and c() and d() pass second.
        iv1 rendererSetBuilder = gv1.a(5, 3);
        rendererSetBuilder.a.add(this.t0.t1);
        rendererSetBuilder.a.add(this.t0.u1);
        rendererSetBuilder.b.add(this.t0.v1);
        rendererSetBuilder.b.add(this.t0.w1);
        rendererSetBuilder.a.add(this.B);
        rendererSetBuilder.a.add(this.E);
        rendererSetBuilder.a.add(this.F);
        rendererSetBuilder.b.add(this.G);
        gv1 rendererListeners = (gv1) (this.H = rendererSetBuilder.a());
        this.I = av1.a(new s20(rendererListeners));

        jv1 inspector = this.J = av1.a(new j70(this.f, this.t0.a1));
        this.K = new e00(inspector, (jv1) na1.a);
        iv1 inspectorSetBuilder = gv1.a(1, 1);
        inspectorSetBuilder.b.add(this.t0.y1);
        inspectorSetBuilder.a.add(this.K);
        gv1 inspectorListeners = (gv1) (this.L = inspectorSetBuilder.a());
        this.M = av1.a(new i70(inspectorListeners));

        this.N = new sz(this.D, (jv1) na1.a);
        iv1 policySetBuilder = gv1.a(1, 1);
        policySetBuilder.b.add(this.t0.G1);
        policySetBuilder.a.add(this.N);
        gv1 policyListeners = (gv1) (this.O = policySetBuilder.a());
        jv1 policy = this.P = av1.a(new u30(policyListeners));

        jv1 loader = this.Q = av1.a(new ky(this.f, this.I, policy));
        this.R = new hw(activityInfo, loader);
        this.S = av1.a(new s00(this.a, this.g));
        this.T = new i00(this.t, (jv1) na1.a);

        // The largest set, with six single and four set providers including R, feeds V.
        iv1 sinkSetBuilder = gv1.a(6, 4);
        sinkSetBuilder.a.add(this.t0.z1);
        sinkSetBuilder.a.add(this.t0.A1);
        sinkSetBuilder.a.add(this.t0.B1);
        sinkSetBuilder.b.add(this.t0.C1);
        sinkSetBuilder.b.add(this.t0.D1);
        sinkSetBuilder.b.add(this.t0.E1);
        sinkSetBuilder.a.add(this.t0.F1);
        sinkSetBuilder.b.add(this.R);
        sinkSetBuilder.a.add(this.S);
        sinkSetBuilder.a.add(this.T);
        gv1 sinks = (gv1) (this.U = sinkSetBuilder.a());
        this.V = av1.a(new l30(sinks));

        // W is built from w, the ad-listener aggregate, and is then paired with the shared m00 to
        // make X.
        jv1 adWorker = this.W = av1.a(new qz(this.w));
        this.X = new o00(this.a, adWorker);
        iv1 appEventSetBuilder = gv1.a(1, 1);
        appEventSetBuilder.b.add(this.t0.L1);
        appEventSetBuilder.a.add(this.X);
        gv1 appEventListeners = (gv1) (this.Y = appEventSetBuilder.a());
        this.Z = av1.a(new z30(appEventListeners));

        iv1 bannerSetBuilder = gv1.a(0, 1);
        bannerSetBuilder.b.add(this.t0.M1);
        gv1 bannerListeners = (gv1) (this.a0 = bannerSetBuilder.a());
        this.b0 = av1.a(new v70(bannerListeners));

        this.c0 = av1.a(new r00(this.A, (jv1) na1.a));
        // gv1.a(1, 0): only c0 goes in, to a, and nothing goes to b.
        iv1 eventSetBuilder = gv1.a(1, 0);
        eventSetBuilder.a.add(this.c0);
        gv1 eventListeners = (gv1) (this.d0 = eventSetBuilder.a());
        this.e0 = av1.a(new w40(eventListeners));

        iv1 requestSetBuilder = gv1.a(0, 1);
        requestSetBuilder.b.add(this.t0.N1);
        gv1 requestListeners = (gv1) (this.f0 = requestSetBuilder.a());
        this.g0 = new l20(requestListeners);

        this.h0 = av1.a(new p00(this.A, (jv1) na1.a));
        iv1 dispatchSetBuilder = gv1.a(1, 0);
        dispatchSetBuilder.a.add(this.h0);
        gv1 dispatchListeners = (gv1) (this.i0 = dispatchSetBuilder.a());
        this.j0 = av1.a(new o20(this.g0, dispatchListeners, (jv1) na1.a));

        this.k0 = new kw(activityInfo, this.Q);
        this.l0 = av1.a(new xv(this.n, (jv1) na1.a, this.j));
        iv1 loadSetBuilder = gv1.a(0, 3);
        loadSetBuilder.b.add(this.t0.R1);
        loadSetBuilder.b.add(this.k0);
        loadSetBuilder.b.add(this.l0);
        gv1 loadListeners = (gv1) (this.m0 = loadSetBuilder.a());
        this.n0 = av1.a(new d70(this.t0.P, loadListeners, this.f));

        // o0 combines the local v10 with parent providers and f; p0 then takes the local k00, the
        // parent's P and o0.
        jv1 queue = this.o0 = av1.a(u10.a(this.e_4, this.t0.P, this.t0.T1.l, this.f, this.t0.T1.W));
        this.p0 = av1.a(new n00(this.d, this.t0.P, queue));

        iv1 tokenSetBuilder = gv1.a(0, 1);
        tokenSetBuilder.b.add(this.t0.S1);
        gv1 tokenListeners = (gv1) (this.q0 = tokenSetBuilder.a());
        jv1 tokenFactory = this.r0 = av1.a(new p40(tokenListeners));

        // s0 gathers thirteen providers: nine local ones (z, w, Z, n0, n, p0, q, o0, r0) and four
        // from the parent (Q1, K1, T1.d, T1.z). Every local one is assigned above, so this line
        // must stay last.
        this.s0 = av1.a(tg0.a(this.z,
                this.w,
                    this.t0.Q1,
                    this.Z,
                        this.t0.K1,
                            this.t0.T1.d, this.n0,
                                this.n,
                                    this.p0, this.q,
                                        this.o0, this.t0.T1.z, tokenFactory));
    }

    @Override
    public final t20 a() {
        return this.q.get();
    }

    @Override
    public final q20 b() {
        return this.I.get();
    }

    @Override
    public final ft0 c() {
        // Each call builds a new ft0 from nine objects: the local z, I, w and V, the parent's K1,
        // then Z, b0, e0 and j0.
        return new ft0(this.z.get(),
                this.I.get(),
                    this.w.get(),
                        this.V.get(),
                            this.t0.K1.get(),
                                this.Z.get(),
                            this.b0.get(),
                            this.e0.get(),
                            this.j0.get());
    }

    @Override
    public final ys0 d() {
        // Takes the same nine objects in the same order as c(), but wraps them in a ys0.
        return new ys0(this.z.get(),
                this.I.get(),
                    this.w.get(),
                        this.V.get(),
                            this.t0.K1.get(),
                                this.Z.get(),
                            this.b0.get(),
                                 this.e0.get(),
                                    this.j0.get());
    }

}
