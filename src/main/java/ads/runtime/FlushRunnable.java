/*
 * When run, reports the value 1 through the owning session tracker's session callback.
 */
package ads.runtime;

public final class FlushRunnable implements Runnable
{
    public final SessionTracker owner;
    
    public FlushRunnable(final SessionTracker owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        this.owner.session.callback.report(1);
    }
}
