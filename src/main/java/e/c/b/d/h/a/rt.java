/*
 * Wires the object graph for an ad-loading component. The constructor stores the module objects it
 * is handed and builds more than a hundred and fifty jv1 provider fields, each from module members
 * and earlier providers, grouping some into sets and name-keyed maps. The no-argument a() reads
 * those providers and the stored modules to assemble an rz<z70> loader, building its thirty signal
 * sources and its message handlers directly rather than through the matching provider fields.
 * a(jz, e80) hands this component, the request and its callback to a new qt. b(), c() and d()
 * compute, from P and j, the values that the providers Q, k and T supply.
 */
package e.c.b.d.h.a;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.android.gms.internal.ads.zzazz;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends v80, and the constructor registers this instance through b1, so the renderer providers
 * built from b1 receive this component itself.
 */
public final class rt extends v80 {
    /**
     * h2 is read in both the constructor and a(), which pulls many shared providers such as f, I,
     * K and N straight from it.
     */
    public final ft h2;
    /**
     * a_4 is passed with W's value when a() builds the first listener entry, and to zz, yz, wz and
     * b00 in the constructor.
     */
    public final xz a_4;
    /**
     * e_4 is passed into the final assembly in a() as the signal source, without further wrapping.
     */
    public final w71 e_4;
    public final tj0 b;
    public final m50 h;
    /**
     * c backs the provider fields built from l10, n10, r10, p10, m10, o10 and q10, and in a() it
     * supplies the r10.a values and the c and d members read by the i01 and o01 sources.
     */
    public final k10 c;
    public final x81 d;
    /**
     * f is wrapped by cv1.b into r for the network-related providers, and is passed as-is to the
     * i11 signal source in a().
     */
    public final f61 f;
    /**
     * g likewise backs C0 and the fy0 signal source built in a().
     */
    public final j51 g;

    /**
     * i holds the l10 built from the clock holder; both j and k0 are built from it.
     */
    public jv1<String> i;
    public jv1<v81> j;
    public jv1<Context> k;
    public jv1<ki> l;
    public jv1<q81> m;
    public jv1<c70<e20>> n;
    public jv1<String> o;
    public jv1<String> p;
    public jv1<v72> q;
    public jv1<f61> r;
    public jv1<xh0> s;
    public jv1<c70<e20>> t;
    public jv1<cj0> u;
    public jv1<ui0> v;
    public jv1<c70<e20>> w;
    public jv1<ck0> x;
    public jv1<Set<c70<e20>>> y;
    public jv1<Set<c70<e20>>> z;
    public jv1<qi0> A;
    public jv1<qi0> B;
    /**
     * C maps the two ib1 stages, SIGNALS and RENDERER, to the qi0 providers A and B.
     */
    public jv1<Map<ib1, qi0>> C;
    public jv1<oi0> D;
    public jv1<Set<c70<sb1>>> E;
    /**
     * F is a raw jv1 holding the one-entry set built from zi0.a; it is cast to gv1 where G is
     * built.
     */
    public jv1 F;
    public jv1<jj0> G;
    public jv1<c70<sb1>> H;
    public jv1<Set<c70<sb1>>> I;
    public jv1<xn0> J;
    public jv1<yn0> K;
    public jv1<c70<sb1>> L;
    public jv1<Set<c70<sb1>>> M;
    public jv1 N;
    public jv1<lb1> O;
    public jv1<Context> P;
    public jv1<ApplicationInfo> Q;
    public jv1<PackageInfo> R;
    public jv1<rg1<String>> S;
    public jv1<ni> T;
    public jv1<a81> U;
    public jv1<ai> V;
    public jv1<c00> W;
    public jv1<String> X;
    public jv1<qx0> Y;
    public jv1<uw0> Z;
    public jv1<pw0> a0;
    public jv1<Set<String>> b0;
    public jv1<zz0> c0;
    public jv1<cx0> d0;
    public jv1<zy0> e0;
    public jv1 f0;
    public jv1<Bundle> g0;
    public jv1<i01> h0;
    public jv1<ty0> i0;
    public jv1<c01> j0;
    public jv1<o01> k0;
    public jv1<i11> l0;
    public jv1<hx0> m0;
    public jv1<zx0> n0;
    public jv1<rg1<String>> o0;
    public jv1<rw0> p0;
    public jv1<b11> q0;
    public jv1<c21> r0;
    public jv1<iz0> s0;
    public jv1<x01> t0;
    public jv1<dz0> u0;
    public jv1<mz0> v0;
    public jv1<mx0> w0;
    public jv1<qy0> x0;
    public jv1<au0> y0;
    public jv1<s01> z0;
    public jv1<tx0> A0;
    public jv1<j11> B0;
    public jv1<j51> C0;
    public jv1<fy0> D0;
    public jv1<m01> E0;
    /**
     * F0 collects the thirty signal-source providers that G0 and then H0 consume.
     */
    public jv1<Set<s11<? extends p11<Bundle>>>> F0;
    public jv1<r11<Bundle>> G0;
    public jv1<d10> H0;
    public jv1<pn0> I0;
    public jv1<rn0> J0;
    public jv1<ao0> K0;
    public jv1<vn0> L0;
    public jv1<c70<e20>> M0;
    public jv1<Set<c70<e20>>> N0;
    public jv1<c20> O0;
    public jv1<c70<o40>> P0;
    public jv1<v00> Q0;
    public jv1<c70<o40>> R0;
    public jv1<c70<o40>> S0;
    public jv1 T0;
    public jv1<c70<o40>> U0;
    public jv1<pm0> V0;
    public jv1<wu> W0;
    public jv1<or0> X0;
    public jv1<mr0> Y0;
    public jv1<u71> Z0;
    public jv1<vb1> a1;
    /**
     * b1 holds this component as a v80 for the providers that need the component itself.
     */
    public jv1<v80> b1;
    public jv1<kq0> c1;
    public jv1<ts0> d1;
    public jv1<lo0<z70>> e1;
    public jv1<gq0> f1;
    public jv1<xs0<z70, j81, wp0>> g1;
    public jv1<g40> h1;
    public jv1<dg0> i1;
    public jv1<yp0> j1;
    public jv1<q> k1;
    public jv1<tt0> l1;
    public jv1<mt0<z70>> m1;
    public jv1<lp0> n1;
    public jv1<k10.a> o1;
    public jv1<pt0> p1;
    public jv1<m50> q1;
    public jv1<ir0> r1;
    /**
     * s1 is the six-entry renderer map keyed by renderer name; t1 wraps it.
     */
    public jv1<Map<String, lo0<z70>>> s1;
    public jv1<uy<z70>> t1;
    public jv1<c70<i50>> u1;
    public jv1<Set<c70<i50>>> v1;
    public jv1<z40> w1;
    public jv1<Set<c70<u20>>> x1;
    public jv1<Set<c70<u20>>> y1;
    public jv1<c70<y10>> z1;
    public jv1<Set<c70<y10>>> A1;
    public jv1<Set<c70<y10>>> B1;
    public jv1<u60> C1;
    public jv1<c70<y10>> D1;
    public jv1<c70<r20>> E1;
    public jv1<c70<r20>> F1;
    public jv1<Set<c70<r20>>> G1;
    public jv1<Set<c70<r20>>> H1;
    public jv1<Set<c70<d40>>> I1;
    public jv1<c70<y92>> J1;
    public jv1<c70<y92>> K1;
    public jv1<Set<c70<y92>>> L1;
    public jv1<Set<c70<y92>>> M1;
    public jv1<Set<c70<h70>>> N1;
    public jv1<c70<o30>> O1;
    public jv1<c70<o30>> P1;
    public jv1<c70<o30>> Q1;
    public jv1<Set<c70<o30>>> R1;
    public jv1<Set<c70<o30>>> S1;
    public jv1<Set<c70<o30>>> T1;
    public jv1<c70<o30>> U1;
    public jv1<Set<c70<e.c.b.d.a.q.a>>> V1;
    public jv1<Set<c70<e.c.b.d.a.q.a>>> W1;
    public jv1<Set<c70<e.c.b.d.a.q.a>>> X1;
    public jv1<y40> Y1;
    public jv1<Set<c70<e.c.b.d.a.v.a.n_2>>> Z1;
    public jv1<Set<c70<e.c.b.d.a.o.a>>> a2;
    public jv1<Set<c70<n20>>> b2;
    public jv1<Set<c70<e.c.b.d.a.y.a>>> c2;
    public jv1<Set<c70<e.c.b.d.a.y.a>>> d2;
    public jv1<n30> e2;
    public jv1<Set<c70<v52>>> f2;
    public jv1<Set<c70<s40>>> g2;

    /**
     * Computes, straight from P's value, the same ApplicationInfo the Q provider yields, because Q
     * is a bl0 built over P.
     */
    public final ApplicationInfo b() {
        return bl0.a(this.P.get());
    }

    /**
     * Returns the Context that k would supply, since k is a y81 over the same requestInfo and j;
     * calling y81.a on j's value skips the provider field.
     */
    public final Context c() {
        return y81.a(this.j.get());
    }

    /**
     * Same pattern for ni: w81.a over j's value matches the T provider.
     */
    public final ni d() {
        return w81.a(this.j.get());
    }

    /**
     * Only some arguments are kept as fields; parent, serviceProvider and configHolder are used
     * only while wiring n, R0, and k1 with p1. Every field is assigned after all the fields it
     * reads, because a field read before assignment is still null and the provider built from it
     * would hold that null.
     */
    public rt(ft appModule, xz source, o81 parent, x00 serviceProvider, tj0 executors, m50 adsApiModule, k10 clockHolder, x81 requestInfo, pt0 configHolder, w71 signal, f61 networkModule, j51 deviceModule, et applicationModule) {

        this.h2 = appModule;
        this.a_4 = source;
        this.b = executors;
        this.c = clockHolder;
        this.d = requestInfo;
        this.e_4 = signal;
        this.f = networkModule;

        this.g = deviceModule;
        this.h = adsApiModule;
        // The id provider is kept in a local as well as in i so that z81 receives the concrete
        // l10.
        l10 idProvider = new l10(clockHolder);
        this.i = idProvider;
        // j is the hub for request-level values: k, l and T, and the helper methods c() and d(),
        // are all derived from it.
        this.j = av1.a(new z81(requestInfo, appModule.G, idProvider));
        this.k = new y81(requestInfo, this.j);
        this.l = new b91(requestInfo, this.j);
        // l is declared as jv1<ki>, so it is cast back to the b91 it was built as before being
        // passed to p81.
        this.m = av1.a(new p81(this.k, (b91) this.l));
        this.n = new n81(parent, this.m);
        this.o = new gl0(this.k);
        this.p = av1.a(kl0.a);
        // q combines appModule.k, o, appModule.l, z80.a and p; s, D and i1 are built on top of it,
        // so a change here reaches all three.
        this.q = av1.a(lh0.a(appModule.k, this.o, appModule.l, z80.a, this.p));
        this.r = cv1.b(networkModule);
        this.s = av1.a(new ei0(this.q, (yu1) this.r));
        this.t = av1.a(new nh0(this.s, (jv1) na1.a));
        this.u = av1.a(new bj0(appModule.s));
        this.v = av1.a(new ti0(this.u, appModule.s));
        this.w = av1.a(new vi0(this.v, (jv1) na1.a));
        this.x = av1.a(new bk0(appModule.H, appModule.y));
        // executors, x and na1.a are the inputs to this set-valued listener provider and to I, x1,
        // A1, G1, L1, R1 and V1, each for a different listener type.
        this.y = new vj0(executors, this.x, (jv1) na1.a);
        // z is the first of many set-valued providers built only from adsApiModule; y1, B1, H1,
        // I1, M1, N1, S1, T1, W1, Z1, a2, b2, c2, f2 and g2 follow the same pattern.
        this.z = new w50(adsApiModule);
        this.A = av1.a(th0.a);
        this.B = av1.a(vh0.a);
        // The map builder is sized for the two stage entries added next.
        dv1 stageMap = bv1.a(2);
        stageMap.a(ib1.SIGNALS, this.A);
        stageMap.a(ib1.RENDERER, this.B);
        this.C = stageMap.a();
        this.D = new pi0(this.q, (bv1) this.C);
        this.E = av1.a(new yh0((jv1) na1.a, (pi0) this.D));
        // The two counts given to gv1.a match the entries then added to its a and b lists; here
        // one entry goes to a and none to b.
        iv1 set = gv1.a(1, 0);
        set.a.add(zi0.a);
        this.F = set.a();
        this.G = av1.a(new lj0(this.u, (gv1) this.F, this.h2.h));
        this.H = av1.a(new xi0(this.G, (jv1) na1.a));
        this.I = new zj0(executors, this.x, (jv1) na1.a);
        this.J = av1.a(zn0.a);
        this.K = new bo0(this.J);
        this.L = av1.a(new mn0((bo0) this.K, (jv1) na1.a));
        // a receives the single-element providers H and L, while b receives the set-valued E and
        // I, two of each as the counts declare. The resulting M feeds N and then O, the lb1 task
        // graph used across the loader.
        iv1 listenerSets = gv1.a(2, 2);
        listenerSets.b.add(this.E);
        listenerSets.a.add(this.H);
        listenerSets.b.add(this.I);
        listenerSets.a.add(this.L);
        this.M = listenerSets.a();
        this.N = new ub1((gv1) this.M);
        this.O = av1.a(new qb1(na1.a, appModule.f, (ub1) this.N));
        // P is built from the clock holder and k; b(), Q, R, S and many signal providers read it.
        this.P = av1.a(new n10(clockHolder, this.k));
        this.Q = new bl0(this.P);
        this.R = av1.a(new hl0(this.P, (bl0) this.Q));
        this.S = av1.a(new zk0(this.O, this.P));
        this.T = new w81(requestInfo, this.j);
        this.U = new r10(clockHolder);
        // The cast gives d00 the concrete r10, while U keeps the declared a81 provider type.
        r10 configProvider = (r10) this.U;
        this.V = av1.a(new d00(appModule.h, this.l, configProvider));
        this.W = av1.a(new f00(appModule.h, this.V));
        this.X = new p10(clockHolder, this.W);
        this.Y = sx0.a(this.X, appModule.p, this.W, this.m, this.U);
        this.Z = new ww0(appModule.K, this.U, this.k, appModule.D);
        this.a0 = new ow0(this.U);

        // b0 is a one-entry set holding b90.a; both c0 and f0 are built from it.
        iv1 keySet = gv1.a(1, 0);
        keySet.a.add(b90.a);
        this.b0 = keySet.a();

        this.c0 = new b01(appModule.I, this.k, (gv1) this.b0);
        this.d0 = new fx0(this.X, appModule.I, appModule.j);
        this.e0 = new bz0(this.P, na1.a);
        this.f0 = new bx0(this.b0);

        m10 bundleProvider = new m10(clockHolder);
        this.g0 = bundleProvider;
        this.h0 = new k01(na1.a, bundleProvider);
        this.i0 = new xy0(this.k, na1.a);
        this.j0 = new g01(this.Q, this.R);
        this.k0 = new q01(appModule.k, this.i);
        this.l0 = new k11(this.r);
        this.m0 = new jx0(na1.a, this.U);
        this.n0 = new by0(na1.a, this.k);
        this.o0 = av1.a(new al0(appModule.z, this.k, na1.a));
        this.p0 = new sw0(this.o0, (jv1) na1.a);
        this.q0 = new d11(na1.a, this.k, appModule.l);
        this.r0 = new e21(na1.a, this.k);

        this.s0 = new kz0(na1.a);
        this.t0 = new z01(appModule.v, na1.a, this.k);
        this.u0 = new gz0(na1.a);
        this.v0 = new oz0(na1.a, this.h2.N);
        this.w0 = new nx0((jv1) na1.a, this.h2.D);
        this.x0 = uy0.a(this.h2.F, this.h2.f, this.T, this.Q, this.U);
        this.y0 = av1.a(new zt0(this.h2.j));

        this.z0 = v01.a(na1.a, this.h2.f, b90.a, this.h2.n, this.P, this.U, this.y0);
        this.A0 = new xx0(this.k, this.h2.f, (jv1) na1.a);
        this.B0 = new q11(na1.a, this.k);
        this.C0 = cv1.b(deviceModule);
        this.D0 = new hy0((yu1) this.C0);
        this.E0 = new l01(this.p);
        // Thirty single entries and no set-valued ones. a() builds the same sources directly in
        // this order, with h2.K and h2.M placed among the locally built ones.
        iv1 set2 = gv1.a(30, 0);
        set2.a.add(this.Y);
        set2.a.add(this.Z);
        set2.a.add(this.a0);
        set2.a.add(this.c0);
        set2.a.add(this.d0);
        set2.a.add(this.e0);
        set2.a.add(this.f0);
        set2.a.add(this.h0);
        set2.a.add(this.i0);
        set2.a.add(this.j0);
        set2.a.add(this.k0);
        set2.a.add(this.l0);
        set2.a.add(this.m0);
        set2.a.add(this.n0);
        set2.a.add(this.p0);
        set2.a.add(this.q0);
        set2.a.add(this.h2.K);
        set2.a.add(this.r0);
        set2.a.add(this.h2.M);
        set2.a.add(this.s0);
        set2.a.add(this.t0);
        set2.a.add(this.u0);
        set2.a.add(this.v0);
        set2.a.add(this.w0);
        set2.a.add(this.x0);
        set2.a.add(this.z0);
        set2.a.add(this.A0);
        set2.a.add(this.B0);
        set2.a.add(this.D0);
        set2.a.add(this.E0);
        this.F0 = set2.a();
        this.G0 = new w11<>((jv1) na1.a, (gv1) this.F0);
        // H0 gathers the task graph, package and application data, request id and the G0 signal
        // aggregate into one d10 provider; a() builds its own d10 whose arguments follow the same
        // order.
        this.H0 = f10.a(this.O, this.h2.l, this.Q, this.o, dl0.a, this.R, this.S, this.T, this.p, (w11) this.G0);
        this.I0 = new on0(this.k);
        this.J0 = new sn0((on0) this.I0, this.h2.g);
        this.K0 = new fo0(this.k, this.H0, this.J, (sn0) this.J0);
        this.L0 = av1.a(new un0((fo0) this.K0));
        this.M0 = av1.a(new kn0(this.L0, (jv1) na1.a));
        // Four single providers go to a and the set-valued y and z go to b; O0 receives the
        // combined set together with adsApiModule.
        iv1 eventSets = gv1.a(4, 2);
        eventSets.a.add(this.n);
        eventSets.a.add(this.t);
        eventSets.a.add(this.w);
        eventSets.b.add(this.y);
        eventSets.b.add(this.z);
        eventSets.a.add(this.M0);
        this.N0 = eventSets.a();
        this.O0 = av1.a(new q50(adsApiModule, (gv1) this.N0));

        this.P0 = av1.a(new rh0(this.s, (jv1) na1.a));
        this.Q0 = av1.a(u00.a(this.k, this.U, this.h2.l, this.T, this.h2.u));
        this.R0 = av1.a(new w00(serviceProvider, this.Q0));
        this.S0 = av1.a(new wi0(this.v, (jv1) na1.a));
        this.T0 = new gm0(this.k, this.h2.v);
        this.U0 = av1.a(new cl0((gm0) this.T0, (jv1) na1.a));
        this.V0 = gn0.a(this.h2.k, this.h2.d, dt.a, this.h2.O, this.h2.P, this.h2.Q);
        this.W0 = av1.a(new zu(this.T));
        this.X0 = new rr0(this.h2.R, this.h2.i, this.h2.S);
        this.Y0 = av1.a(new n60(adsApiModule, this.h2.h, (rr0) this.X0));
        this.Z0 = new o10(clockHolder);
        this.a1 = av1.a(xb1.a((jv1) na1.a, this.h2.r, this.Y0, this.h2.l, this.X, this.h2.p, this.P, (o10) this.Z0, this.h2.h, this.h2.z));
        // Registering this before c1, f1, j1, l1 and n1 lets those renderer factories reach back
        // into the component.
        this.b1 = cv1.a(this);
        this.c1 = new lq0(this.P, (yu1) this.b1);
        this.d1 = new ws0(this.y0);
        this.e1 = new a90(this.O, this.h2.I, this.c1, (ws0) this.d1);
        this.f1 = new iq0(this.P, this.h2.l, this.b1, (jv1) na1.a);
        this.g1 = new bt0<>(this.O, (jv1) this.h2.I, (jv1) this.h2.T, (iq0) this.f1);
        this.h1 = new c10(this.h2.X);

        this.i1 = av1.a(sg0.a(lu.a, this.P, this.U, this.h2.z, this.h2.l, this.h2.A, this.q, (c10) this.h1, a80.a));
        this.j1 = new eq0(this.P, this.h2.l, this.U, this.h2.d, this.b1, this.i1);
        this.k1 = new st0(configHolder);
        this.l1 = new xt0(this.P, this.b1);
        this.m1 = new qt0<>(this.O, (jv1) this.h2.I, this.k1, (xt0) this.l1);
        this.n1 = new qp0(this.P, this.h2.d, this.b1, this.h2.N);
        this.o1 = new q10(clockHolder);
        this.p1 = new rt0(configHolder);
        this.q1 = new j60(adsApiModule);
        this.r1 = new lr0(this.h2.y, this.o1, this.p1, (j60) this.q1);
        // Renderers keyed by name
        dv1 mapBuilder = bv1.a(6);
        // Each call hands the helper a renderer name, its provider and the builder's backing map
        // a_4, paired with the labels "key" and "provider".
        e.a.b.a.a.a("RtbRendererInterstitial", "key", this.e1, "provider", mapBuilder.a_4, "RtbRendererInterstitial", this.e1);
        e.a.b.a.a.a("ThirdPartyRenderer", "key", this.g1, "provider", mapBuilder.a_4, "ThirdPartyRenderer", this.g1);
        e.a.b.a.a.a("FirstPartyRenderer", "key", this.j1, "provider", mapBuilder.a_4, "FirstPartyRenderer", this.j1);
        e.a.b.a.a.a("CustomRenderer", "key", this.m1, "provider", mapBuilder.a_4, "CustomRenderer", this.m1);
        e.a.b.a.a.a("CustomTabsRenderer", "key", this.n1, "provider", mapBuilder.a_4, "CustomTabsRenderer", this.n1);
        LinkedHashMap renderers = mapBuilder.a_4;
        // The sixth renderer is written into the same map directly, after the key and the provider
        // are each passed to e.c.b.d.e.n.a.a with their labels, giving six entries to match the
        // capacity of six.
        e.c.b.d.e.n.a.a("RecursiveRenderer", "key");
        e.c.b.d.e.n.a.a(this.r1, "provider");
        renderers.put("RecursiveRenderer", this.r1);
        this.s1 = mapBuilder.a();
        // t1 is the renderer lookup that a() later passes to the tracker.
        this.t1 = av1.a(new xy<>((bv1) this.s1));
        this.u1 = av1.a(new ph0(this.s, (jv1) na1.a));
        // One single entry, u1, so w1 ends up as the z40 event emitter handed to the final
        // assembly.
        iv1 adEventSets = gv1.a(1, 0);
        adEventSets.a.add(this.u1);
        this.v1 = adEventSets.a();
        this.w1 = av1.a(new j50((gv1) this.v1));
        this.x1 = new uj0(executors, this.x, (jv1) na1.a);
        this.y1 = new p50(adsApiModule);
        this.z1 = new zz(source, this.W);
        this.A1 = new sj0(executors, this.x, (jv1) na1.a);
        this.B1 = new x50(adsApiModule);
        this.C1 = av1.a(w60.a);
        this.D1 = new x80(this.C1);
        this.E1 = new yz(source, this.W);
        this.F1 = av1.a(new qh0(this.s, (jv1) na1.a));
        this.G1 = new ak0(executors, this.x, (jv1) na1.a);
        this.H1 = new y50(adsApiModule);
        this.I1 = new b60(adsApiModule);
        this.J1 = new wz(source, this.W);
        this.K1 = av1.a(new oh0(this.s, (jv1) na1.a));
        this.L1 = new xj0(executors, this.x, (jv1) na1.a);
        this.M1 = new t50(adsApiModule);
        this.N1 = new l60(adsApiModule);
        this.O1 = av1.a(new b00(source, this.W));
        this.P1 = av1.a(new sh0(this.s, (jv1) na1.a));
        this.Q1 = av1.a(new yi0(this.v, (jv1) na1.a));
        this.R1 = new wj0(executors, this.x, (jv1) na1.a);
        this.S1 = new a60(adsApiModule);
        this.T1 = new s50(adsApiModule);
        this.U1 = av1.a(new nn0(this.L0, (jv1) na1.a));
        this.V1 = new yj0(executors, this.x, (jv1) na1.a);
        this.W1 = new k60(adsApiModule);
        // No single entries and two set-valued ones, V1 from the executor pattern and W1 from
        // adsApiModule, which Y1 combines.
        iv1 appEventSets = gv1.a(0, 2);
        appEventSets.b.add(this.V1);
        appEventSets.b.add(this.W1);
        this.X1 = appEventSets.a();
        this.Y1 = av1.a(new a50((gv1) this.X1));
        this.Z1 = new r50(adsApiModule);
        this.a2 = new q60(adsApiModule);
        this.b2 = new v50(adsApiModule);
        this.c2 = new z50(adsApiModule);
        // Only the set-valued c2 goes in; e2 wraps the result.
        iv1 rewardSets = gv1.a(0, 1);
        rewardSets.b.add(this.c2);
        this.d2 = rewardSets.a();
        this.e2 = av1.a(new p30((gv1) this.d2));
        this.f2 = new m60(adsApiModule);
        this.g2 = new u50(adsApiModule);
    }

    // Assembles the ad loader from its listeners, renderers, handlers and signal sources.
    @Override
    public final rz<z70> a() {
        // Six entries are added, matching the capacity: five through b, and one through a for the
        // entry that combines x with an executor.
        pe1 builder = qe1.f(6);
        builder.b(e.c.b.d.e.n.a.a(this.a_4, this.W.get()));
        builder.b(this.P0.get());
        builder.b(this.R0.get());
        builder.b(this.S0.get());
        builder.a(e.c.b.d.e.n.a.a(this.x.get(), ka1.a()));
        builder.b(this.U0.get());
        j40 listeners = new j40(builder.a());
        // r10.a is called afresh for the loader, the renderer and the final config instead of
        // sharing one a81.
        a81 loaderConfig = r10.a(this.c);
        qg1 firstExecutor = e.c.b.d.e.n.a.d();
        qg1 secondExecutor = ka1.a();
        vl0 viewFactory = e.c.b.d.e.n.a.f(this.P.get());
        uu1 lazyComponent = av1.b(this.V0);
        // The loader takes the listener list, its own config, a tk0 built from two executors, a
        // view factory from P and a wrapper over V0, plus f from h2 and J's value.
        ll0 loader = e.c.b.d.e.n.a.a(listeners, loaderConfig, new tk0(firstExecutor, secondExecutor, viewFactory, lazyComponent), ka1.a(), this.h2.f.get(), this.J.get());
        Context context = c();
        zzazz versionInfo = vs.a(this.h2.c);
        a81 rendererConfig = r10.a(this.c);
        rl0 renderer = new rl0(context, versionInfo, rendererConfig, ka1.a());
        a81 config = r10.a(this.c);
        lb1 taskGraph = this.O.get();
        bv cookieHandler = new bv(this.P.get());
        cv browserHandler = new cv(this.h2.N.get());
        ev settingHandler = new ev(d());
        xu urlOptOutHandler = this.W0.get();
        // Five message names map to handlers; only the URL opt-out handler comes from a provider
        // field (W0), while the others, including the two that take d(), are built on each call.
        me1 handlers = me1.a("setCookie", cookieHandler, "setRenderInBrowser", browserHandler, "storeSetting", settingHandler, "contentUrlOptedOutSetting",
                urlOptOutHandler, "contentVerticalOptedOutSetting", new yu(d()));
        uu messageHandlers = new uu(handlers);
        // The tracker joins the task graph, Y0, the event aggregate O0, a1 and the renderer map
        // from t1.
        tr0 tracker = e.c.b.d.e.n.a.a(this.O.get(), this.Y0.get(), this.O0.get(), this.a1.get(), this.t1.get(), ka1.a(), this.h2.f.get());
        z40 eventEmitter = this.w1.get();
        w71 signalSource = this.e_4;
        im0 imageLoader = new im0(ka1.a(), new am0(ns.a(this.h2.c)), av1.b(this.V0));
        lb1 requestTaskGraph = this.O.get();
        zzazz requestVersionInfo = vs.a(this.h2.c);
        ApplicationInfo applicationInfo = b();
        String appIdentifier = gl0.a(c());
        List<String> experimentIds = el0.a();
        PackageInfo packageInfo = this.R.get();
        uu1 lazyRequestSignal = av1.b(this.S);
        ni requestInfo = d();
        String requestId = this.p.get();
        qg1 signalExecutor = ka1.a();
        // These six sources correspond, in order and type, to the providers Y, Z, a0, c0, d0 and
        // e0, but read module values and helper methods directly.
        qx0 requestSource = new qx0(p10.a(this.W.get()), this.h2.p.get(), this.W.get(), this.m.get(), r10.a(this.c));
        uw0 cacheSource = new uw0(this.h2.K.get(), r10.a(this.c), c(), this.h2.D.get());
        pw0 configSource = new pw0(r10.a(this.c));
        zz0 keySource = new zz0(this.h2.I.get(), c(), new af1<>(y80.a()));
        cx0 idSource = new cx0(p10.a(this.W.get()), this.h2.I.get(), this.h2.j.get());
        zy0 contextSource = new zy0(this.P.get(), ka1.a());
        // With the six named sources, these twenty-four make thirty, matching the thirty entries
        // of F0 in the same order; slot 0 takes the place of f0, and slots 10 and 12 reuse h2.K
        // and h2.M.
        s11[] moreSources = new s11[24];
        moreSources[0] = new zw0(new af1<>(y80.a()));
        moreSources[1] = new i01(ka1.a(), this.c.c);
        moreSources[2] = new ty0(c(), ka1.a());
        moreSources[3] = new c01(b(), this.R.get());
        moreSources[4] = new o01(ns.a(this.h2.c), this.c.d);
        moreSources[5] = new i11(this.f);
        moreSources[6] = new hx0(ka1.a(), r10.a(this.c));
        moreSources[7] = new zx0(ka1.a(), c());
        moreSources[8] = new rw0(this.o0.get(), ka1.a());
        moreSources[9] = new b11(ka1.a(), c(), vs.a(this.h2.c));
        moreSources[10] = this.h2.K.get();
        moreSources[11] = new c21(ka1.a(), c());
        moreSources[12] = this.h2.M.get();
        moreSources[13] = new iz0(ka1.a());
        moreSources[14] = new x01(this.h2.v.get(), ka1.a(), c());
        moreSources[15] = new dz0(ka1.a());
        moreSources[16] = new mz0(ka1.a(), this.h2.N.get());
        moreSources[17] = new mx0(ka1.a(), this.h2.D.get());
        moreSources[18] = new qy0(yt.a(this.h2.b), this.h2.f.get(), d(), b(), r10.a(this.c));
        moreSources[19] = new s01(ka1.a(), this.h2.f.get(), y80.a(), this.h2.n.get(), this.P.get(), r10.a(this.c), this.y0.get());
        moreSources[20] = new tx0(c(), this.h2.f.get(), ka1.a());
        moreSources[21] = new j11(ka1.a(), c());
        moreSources[22] = new fy0(this.g);
        moreSources[23] = new m01(this.p.get());
        qe1 sources = qe1.a(requestSource, cacheSource, configSource, keySource, idSource, contextSource, moreSources);
        // signals runs over the thirty sources with its own executor and becomes the last argument
        // of the d10 built in the return.
        r11 signals = new r11<>(signalExecutor, sources);
        // Final assembly: loader, renderer, config, task graph, handlers, tracker, event emitter,
        // signal source, image loader and a d10 built from request-level values, plus one more
        // executor from ka1.a().
        return e.c.b.d.e.n.a.a(loader, renderer, config, taskGraph, messageHandlers, tracker, eventEmitter, signalSource, imageLoader,
                new d10(requestTaskGraph, requestVersionInfo, applicationInfo, appIdentifier, experimentIds, packageInfo, lazyRequestSignal, requestInfo, requestId, signals), ka1.a());
    }

    @Override
    public final b80 a(jz request, e80 callback) {
        // throw null raises a NullPointerException, so a null request or callback fails here
        // before any qt is built.
        if (request == null) {
            throw null;
        }
        if (callback == null) {
            throw null;
        }
        // The qt receives this component, so per-request objects draw on the same providers; its
        // last argument is passed as null.
        return new qt(this, request, callback, null);
    }
}
