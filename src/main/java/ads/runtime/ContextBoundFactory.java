/*
 * Supplies a ContextInfo that pairs the provided Android context with the current runtime info
 * from ClientServices.instance, made new on each get.
 */
package ads.runtime;

import android.content.Context;

import vendor.mobile.services.sdk.api.client.ClientServices;
import vendor.mobile.services.sdk.common.util.Checks;

public final class ContextBoundFactory implements Supplier
{
    public final LazyProvider<Context> contextProvider;
    
    public ContextBoundFactory(final LazyProvider<Context> contextProvider) {
        super();
        this.contextProvider = contextProvider;
    }
    
    @Override
    public final Object get() {
        final Context context = this.contextProvider.get();
        // The runtime info is read at each call, not when the factory is created, and the context
        // is fetched from its provider just before.
        final ContextInfo contextInfo = new ContextInfo(context, ClientServices.instance.runtimeInfo.current());
        Checks.checkNotNull(contextInfo, "Cannot return null from a non-@Nullable @Provides method");
        return contextInfo;
    }
}
