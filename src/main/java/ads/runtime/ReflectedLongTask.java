/*
 * Fills one field of a shared signal message with a long from a reflected method invoked with a
 * null receiver. The result is kept in a static field, so once it is cached no instance invokes
 * the method again.
 */
package ads.runtime;

import java.lang.reflect.InvocationTargetException;

public final class ReflectedLongTask extends SignalTask
{
    public static volatile Long cachedLongValue;
    public static final Object cacheLock;
    
    public ReflectedLongTask(final SignalContext signalContext, final String s, final String s2, final SignalMessage.Builder messageBuilder, final int n) {
        super(signalContext, s, s2, messageBuilder, n, 44);
    }
    
    @Override
    public final void populate() throws IllegalAccessException, InvocationTargetException {
        // Double-checked lock: the volatile read skips locking once a value is cached, and the
        // recheck inside stops two threads from both invoking the method.
        if (ReflectedLongTask.cachedLongValue == null) {
            synchronized (ReflectedLongTask.cacheLock) {
                if (ReflectedLongTask.cachedLongValue == null) {
                    ReflectedLongTask.cachedLongValue = (Long)this.method.invoke(null);
                }
            }
        }
        // Locking the builder serializes writes to it. A builder that was already built is copied
        // first, then presence bit 0x20 and the value are set.
        synchronized (this.builder) {
            final ProtoMessage.Builder messageBuilder = this.builder;
            final long longValue = ReflectedLongTask.cachedLongValue;
            if (messageBuilder.isBuilt) {
                messageBuilder.copyOnWrite();
                messageBuilder.isBuilt = false;
            }
            final SignalMessage message = (SignalMessage)messageBuilder.instance;
            message.presentFields |= 0x20;
            message.reflectedValue = longValue;
        }
    }
    
    static {
        cacheLock = new Object();
    }
}
