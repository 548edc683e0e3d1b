/*
 * Wraps the provided executor in a new ExecutorWrapper on each get; the executor is fetched from
 * its provider at call time, not at construction.
 */
package ads.runtime;

import java.util.concurrent.Executor;

public final class ExecutorBoundFactory implements Supplier
{
    public final LazyProvider<Executor> executorProvider;
    
    public ExecutorBoundFactory(final LazyProvider<Executor> executorProvider) {
        super();
        this.executorProvider = executorProvider;
    }
    
    @Override
    public final Object get() {
        final Executor executor = this.executorProvider.get();
        return new ExecutorWrapper(executor);
    }
}
