/*
 * Supplies a one-element set holding the provided state listener bound to ExecutorPool.background,
 * built anew on each get.
 */
package ads.runtime;

import java.util.Collections;
import java.util.Set;

import vendor.mobile.services.sdk.common.util.Checks;

public final class SingletonSetFactory implements Supplier
{
    public final LazyProvider<StateListener> itemProvider;
    
    public SingletonSetFactory(final StateModule stateModule, final LazyProvider<StateListener> itemProvider) {
        super();
        this.itemProvider = itemProvider;
    }
    
    @Override
    public final Object get() {
        final StateListener listener = this.itemProvider.get();
        // Collections.singleton returns an immutable set, so callers cannot add more bindings to
        // it.
        final Set singleton = Collections.singleton(new ListenerBinding<>(listener, ExecutorPool.background));
        Checks.checkNotNull(singleton, "Cannot return null from a non-@Nullable @Provides method");
        return singleton;
    }
}
