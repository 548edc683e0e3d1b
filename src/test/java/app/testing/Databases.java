package app.testing;

import feed.reader.app.db.AppDatabase;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Test helpers: each test starts on a new database, as a new install does, and runs database work
 * off the main thread, as the app does.
 */
public final class Databases {

    private Databases() {
    }

    /** Closes and forgets the database and WorkManager singletons, which outlive one test's application. */
    public static void reset() throws Exception {
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        AppDatabase database = (AppDatabase) instance.get(null);
        if (database != null) {
            database.close();
        }
        instance.set(null, null);
        org.robolectric.RuntimeEnvironment.getApplication().deleteDatabase(AppDatabase.DATABASE_NAME);
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
    }

    public static <T> T inBackground(Callable<T> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get();
        } finally {
            executor.shutdown();
        }
    }

    /** Waits until the first run has stored the default feeds. */
    public static void waitForSeeding(app.dao.ReaderDao dao) throws Exception {
        org.junit.Assert.assertTrue(Screens.waitFor(() -> {
            try {
                return inBackground(() -> dao.getYoutubeTypes().size()) > 0;
            } catch (Exception e) {
                return false;
            }
        }));
    }
}
