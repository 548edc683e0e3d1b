/*
 * Provider that, on each get(), reads an hs, a k10.a, a pt0 and an m50 from its four providers, in
 * that order, and builds a new ir0 from them.
 */
package e.c.b.d.h.a;

public final class lr0 implements yu1 {
    public final jv1<hs> a;
    public final jv1<k10.a> b;
    public final jv1<pt0> c;
    public final jv1<m50> d;

    public lr0(jv1<hs> configProvider, jv1<k10.a> builderProvider,
            jv1<pt0> settingsProvider, jv1<m50> clientProvider) {
        this.a = configProvider;
        this.b = builderProvider;
        this.c = settingsProvider;
        this.d = clientProvider;
    }

    @Override
    public final Object get() {
        hs config = this.a.get();
        k10.a builder = this.b.get();
        pt0 settings = this.c.get();
        m50 client = this.d.get();
        return new ir0(config, builder, settings, client);
    }

}
