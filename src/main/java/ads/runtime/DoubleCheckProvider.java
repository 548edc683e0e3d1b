/*
 * Memoizes a delegate provider: the first get stores the delegate's value and drops the delegate,
 * and later gets return the stored value.
 */
package ads.runtime;

public final class DoubleCheckProvider<T> implements LazyProvider<T>
{
    /**
     * Private sentinel marking a value not yet computed, so a null from the delegate is stored and
     * returned like any other value.
     */
    public static final Object UNINITIALIZED;
    public volatile LazyProvider<T> delegate;
    public volatile Object instance;
    
    public DoubleCheckProvider(final LazyProvider<T> delegate) {
        super();
        this.instance = DoubleCheckProvider.UNINITIALIZED;
        this.delegate = delegate;
    }
    
    /**
     * Returns providers that already memoize, this class or DoubleCheck, unchanged so they are not
     * wrapped twice; a null provider throws NullPointerException.
     */
    public static <P extends LazyProvider<T>, T> LazyProvider<T> wrap(final P provider) {
        if (!(provider instanceof DoubleCheckProvider) && !(provider instanceof DoubleCheck)) {
            if (provider == null) {
                throw new NullPointerException();
            }
            return new DoubleCheckProvider<T>(provider);
        }
        return provider;
    }
    
    @Override
    public final T get() {
        Object value = this.instance;
        // no lock: concurrent first calls may each compute the value
        if (value == DoubleCheckProvider.UNINITIALIZED) {
            final LazyProvider<T> source = this.delegate;
            // Another call already finished: instance is written before the delegate is cleared
            // and both are volatile, so rereading instance sees the value.
            if (source == null) {
                value = this.instance;
            }
            else {
                value = source.get();
                this.instance = value;
                this.delegate = null;
            }
        }
        return (T)value;
    }
    
    static {
        UNINITIALIZED = new Object();
    }
}
