/*
 * Builds a new CollectedSignal around the collector from the provider on every get call; any
 * sharing depends on the provider passed in.
 */
package ads.runtime;

public final class CollectedSignalFactory implements Supplier
{
    public final LazyProvider<SignalCollector> dependencyProvider;
    
    public CollectedSignalFactory(final LazyProvider<SignalCollector> dependencyProvider) {
        super();
        this.dependencyProvider = dependencyProvider;
    }
    
    @Override
    public final Object get() {
        final SignalCollector collector = this.dependencyProvider.get();
        return new CollectedSignal(collector);
    }
}
