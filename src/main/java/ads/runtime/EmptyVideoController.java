/*
 * Shared no-op VideoControllerProvider whose getVideoController always returns null, so callers
 * must handle a missing binder.
 */
package ads.runtime;

public final class EmptyVideoController implements VideoControllerProvider
{
    public static final VideoControllerProvider INSTANCE;
    
    @Override
    public final VideoControllerBinder getVideoController() {
        return null;
    }
    
    static {
        INSTANCE = new EmptyVideoController();
    }
}
