/*
 * Supplies a new AdsService on each get call. It resolves the context, the executor and the config
 * store from their providers at that moment, in that order. The providers are only held at
 * construction, so nothing is fetched until get runs.
 */
package ads.runtime;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ServiceFactory2 implements Supplier {
    public final LazyProvider<Context> contextProvider;
    public final LazyProvider<Executor> executorProvider;
    public final LazyProvider<ConfigStore> settingsProvider;

    public ServiceFactory2(LazyProvider<Context> ctxProv,
            LazyProvider<Executor> execProv,
            LazyProvider<ConfigStore> setProv) {
        this.contextProvider = ctxProv;
        this.executorProvider = execProv;
        this.settingsProvider = setProv;
    }

    @Override
    public final Object get() {
        Context ctx = this.contextProvider.get();
        Executor exec = this.executorProvider.get();
        ConfigStore settings = this.settingsProvider.get();
        return new AdsService(ctx, exec, settings);
    }
}
