/*
 * Supplies the AdConfiguration stored in a ConfigurationModule, read fresh on each get, and fails
 * through Checks.checkNotNull when that field is null.
 */
package ads.runtime;

import vendor.mobile.services.sdk.common.util.Checks;

public final class ProvidedFieldFactory implements Supplier
{
    public final ConfigurationModule holder;
    
    public ProvidedFieldFactory(final ConfigurationModule holder) {
        super();
        this.holder = holder;
    }
    
    @Override
    public final Object get() {
        final AdConfiguration configuration = this.holder.configuration;
        Checks.checkNotNull(configuration, "Cannot return null from a non-@Nullable @Provides method");
        return configuration;
    }
}
