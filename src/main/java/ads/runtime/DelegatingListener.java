/*
 * Forwards close, view-attach and load callbacks to a replaceable AdListener, and drops calls
 * while no delegate is set. setDelegate and all three callbacks synchronize on the instance, so
 * swapping the delegate never overlaps a forward.
 */
package ads.runtime;

import android.view.View;

import ads.api.AdListener;

import javax.annotation.concurrent.GuardedBy;

public final class DelegatingListener implements AdListener {
    @GuardedBy("this")
    public AdListener delegate;

    public final synchronized void setDelegate(AdListener listener) {
        delegate = listener;
    }

    @Override
    public final synchronized void onAdClosed() {
        if (delegate != null) {
            delegate.onAdClosed();
        }
    }

    @Override
    public final synchronized void onViewAttached(View view) {
        if (delegate != null) {
            delegate.onViewAttached(view);
        }
    }

    @Override
    public final synchronized void onAdLoaded() {
        if (delegate != null) {
            delegate.onAdLoaded();
        }
    }
}
