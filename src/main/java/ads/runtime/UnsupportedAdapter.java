/*
 * ConfigurableAdapter whose every method throws NoSuchMethodError, so any call on it fails at
 * runtime instead of returning a value.
 */
package ads.runtime;

public final class UnsupportedAdapter implements ConfigurableAdapter
{
    @Override
    public final int getCount() {
        throw new NoSuchMethodError();
    }
    
    @Override
    public final boolean isEnabled() {
        throw new NoSuchMethodError();
    }
    
    @Override
    public final AdapterConfig getConfig() {
        throw new NoSuchMethodError();
    }
}
