/*
 * Creates a new SessionTracker on each get from the executor and session source that its two
 * providers return at that moment.
 */
package ads.runtime;

import java.util.concurrent.Executor;

public final class SessionTrackerFactory implements Supplier
{
    public final LazyProvider<Executor> executorProvider;
    public final LazyProvider<SessionSource> sessionSourceProvider;
    
    public SessionTrackerFactory(final LazyProvider<Executor> executorProvider, final LazyProvider<SessionSource> sessionSourceProvider) {
        super();
        this.executorProvider = executorProvider;
        this.sessionSourceProvider = sessionSourceProvider;
    }
    
    @Override
    public final Object get() {
        // The executor is fetched before the session source; both come from their providers on
        // every call, so nothing is shared unless those providers memoize.
        final Executor executor = this.executorProvider.get();
        final SessionSource sessionSource = this.sessionSourceProvider.get();
        return new SessionTracker(executor, sessionSource);
    }
}
