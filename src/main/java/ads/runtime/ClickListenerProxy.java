/*
 * Forwards ad clicks to a replaceable remote listener. setDelegate and onAdClicked both lock the
 * proxy, so a delegate swap never interleaves with a forwarded click.
 */
package ads.runtime;

import android.os.RemoteException;

import ads.common.util.AdUtil;

import javax.annotation.concurrent.GuardedBy;

public final class ClickListenerProxy implements AdClickListener {

    @GuardedBy("this")
    public RemoteClickListener delegate;

    public final synchronized void setDelegate(RemoteClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final synchronized void onAdClicked() {
        if (this.delegate != null) {
            try {
                delegate.onAdClicked();
            } catch (RemoteException e) {
                AdUtil.logError("Remote Exception at onAdClicked.", e);
            }
        }
    }

}
