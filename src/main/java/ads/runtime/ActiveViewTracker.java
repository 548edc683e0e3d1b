/*
 * Tracks one active-view unit for a given hash code. register queues two message handlers on the
 * message router, one for /updateActiveView and one for /untrackActiveViewUnit, and then stores
 * the unit. matchesHashCode tests whether a message's parameter map is addressed to this tracker.
 */
package ads.runtime;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.Executor;

public final class ActiveViewTracker
{
    public final String hashCode;
    public final MessageRouter messenger;
    public final Executor executor;
    public ActiveViewUnit activeViewUnit;
    public final GmsgHandler<Object> updateActiveViewListener;
    public final GmsgHandler<Object> untrackActiveViewListener;
    
    public ActiveViewTracker(final String hashCode, final MessageRouter messenger, final Executor executor) {
        this.updateActiveViewListener = new UpdateActiveViewHandler(this);
        this.untrackActiveViewListener = new UntrackActiveViewHandler(this);
        this.hashCode = hashCode;
        this.messenger = messenger;
        this.executor = executor;
    }
    
    /**
     * Each registration replaces the router's pending future with one chained after it on
     * ExecutorPool.background, so the update handler is queued before the untrack handler. The
     * unit is stored without waiting for either.
     */
    public final void register(final ActiveViewUnit activeViewUnit) {
        final MessageRouter messenger = this.messenger;
        final GmsgHandler<Object> updateActiveViewListener = this.updateActiveViewListener;
        messenger.ensureReady();
        messenger.pending = FutureChains.then(messenger.pending, new HandlerRegistration("/updateActiveView", updateActiveViewListener), ExecutorPool.background);
        final MessageRouter messenger2 = this.messenger;
        final GmsgHandler<Object> untrackActiveViewListener = this.untrackActiveViewListener;
        messenger2.ensureReady();
        messenger2.pending = FutureChains.then(messenger2.pending, new HandlerRegistration("/untrackActiveViewUnit", untrackActiveViewListener), ExecutorPool.background);
        this.activeViewUnit = activeViewUnit;
    }
    
    /**
     * True only for a non-null map whose hashCode entry is a non-empty string equal to the
     * tracker's. For example, {hashCode=abc} matches tracker abc, while a missing key gives null
     * and so false.
     */
    public static boolean matchesHashCode(final ActiveViewTracker tracker, final Map map) {
        boolean matches = false;
        if (map != null) {
            final String value = (String) map.get("hashCode");
            if (!TextUtils.isEmpty(value) && value.equals(tracker.hashCode)) {
                matches = true;
            }
        }
        return matches;
    }
}
