/*
 * Supplies the delegate held by an AdDelegateModule and fails through Checks.checkNotNull when
 * that field is null.
 */
package ads.runtime;

import vendor.mobile.services.sdk.common.util.Checks;

public final class AdDelegateFactory implements Supplier
{
    public final AdDelegateModule holder;
    
    public AdDelegateFactory(final AdDelegateModule holder) {
        super();
        this.holder = holder;
    }
    
    @Override
    public final Object get() {
        // The module field is read on every call, so a later change to it is seen here.
        final AdDelegate delegate = this.holder.delegate;
        Checks.checkNotNull(delegate, "Cannot return null from a non-@Nullable @Provides method");
        return (AdDelegate)delegate;
    }
}
