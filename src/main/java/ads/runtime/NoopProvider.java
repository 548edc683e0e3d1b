/*
 * Supplies a new NoopTracker, typed as Tracker, each time get() or create() is called.
 */
package ads.runtime;

import ads.common.util.AdUtil;

public final class NoopProvider implements InstanceFactory {

  public static Tracker create() {
    NoopTracker noopTrackerProvider = new NoopTracker();
    AdUtil.checkNotNull(noopTrackerProvider, "Cannot return null from a non-@Nullable @Provides method");
    return (Tracker) noopTrackerProvider;
  }

  @Override
  public final Object get() {
    return create();
  }
}
