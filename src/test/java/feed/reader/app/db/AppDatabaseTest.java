/*
 * Checks how a first open of AppDatabase seeds categories, feeds and YouTube types, and how the
 * entries_fts full-text table follows inserts and deletes. closeDatabase runs both before and
 * after every test, so each test opens its own fresh instance. Seeding runs asynchronously, and
 * createSeeded polls until it has finished.
 */
package feed.reader.app.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import app.dao.ReaderDao;
import app.data.model.Category;
import app.data.model.Entry;
import app.support.AppExecutors;
import app.testing.Databases;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Carries both annotations, so the reset also clears anything left by a previous test class.
     */
    @Before
    @After
    public void closeDatabase() throws Exception {
        Databases.reset();
    }

    /** Opens the database for the first time and waits until the default set has been stored. */
    private ReaderDao createSeeded() throws InterruptedException {
        // getWritableDatabase forces the first open, which is what starts the seeding.
        ReaderDao dao = new ReaderDao(AppDatabase.getInstance(context, new AppExecutors()));
        dao.database.getOpenHelper().getWritableDatabase();
        // Stored YouTube types serve as the sign that seeding is done; the loop waits at most 200
        // × 50 ms = 10 s, and then returns even if nothing arrived.
        for (int i = 0; i < 200 && dao.getYoutubeTypes().isEmpty(); i++) {
            Thread.sleep(50);
        }
        return dao;
    }

    private List<String> titles(List<Category> categories) {
        List<String> titles = new ArrayList<>();
        for (Category category : categories) {
            titles.add(category.title);
        }
        return titles;
    }

    /**
     * Reads the first column of the first row, so it suits single-row aggregates such as COUNT(*).
     */
    private int count(ReaderDao dao, String sql, Object... args) {
        try (android.database.Cursor cursor = dao.database.query(sql, args)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void creationSeedsTheChosenDefaultSetElseTheFirst() throws Exception {
        ReaderDao dao = createSeeded();
        List<Category> categories = dao.getCategories();
        // With no language preference, the first set is seeded: "News" with 2 feeds, "Technology"
        // with 1, and 2 YouTube types.
        assertEquals(java.util.Arrays.asList("News", "Technology"), titles(categories));
        assertEquals(2, count(dao, "SELECT COUNT(*) FROM feed WHERE category_id = ?", categories.get(0).id));
        assertEquals(1, count(dao, "SELECT COUNT(*) FROM feed WHERE category_id = ?", categories.get(1).id));
        assertEquals(2, dao.getYoutubeTypes().size());
        // Closing and deleting the database file makes the next open run creation and seeding
        // again.
        closeDatabase();
        context.deleteDatabase(AppDatabase.DATABASE_NAME);

        // commit writes synchronously, so the "sw" choice is stored before creation reads it and
        // seeds the other set.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("feeds_language_code", "sw").commit();
        dao = createSeeded();
        assertEquals(java.util.Arrays.asList("Habari", "Michezo"), titles(dao.getCategories()));
        assertEquals(2, count(dao, "SELECT COUNT(*) FROM feed"));
        assertEquals("UChabariChannel0000000001", dao.getYoutubeTypes().get(0).uniqueId);
    }

    @Test
    public void fullTextTableFollowsInsertedAndDeletedEntries() throws Exception {
        ReaderDao dao = createSeeded();
        long elephants = Databases.inBackground(() -> dao.insertEntry(new Entry(1, "Elephants cross the river", "A", "today", 2000L, "https://example.org/elephants", null, "<p>Herd</p>", "A herd moves north", 1, 0, 0)));
        long rain = Databases.inBackground(() -> dao.insertEntry(new Entry(1, "Rain expected", "B", "today", 1000L, "https://example.org/rain", null, "<p>Clouds and elephants</p>", "Clouds", 1, 0, 0)));

        // "elephants" matches the first entry's title and the second entry's HTML content, so both
        // ids come back.
        assertArrayEquals(new int[]{(int) elephants, (int) rain}, Databases.inBackground(() -> dao.database.entryDao().loadUnreadEntriesByKeyword("elephants")));
        assertArrayEquals(new int[]{(int) rain}, Databases.inBackground(() -> dao.database.entryDao().loadUnreadEntriesByKeyword("clouds")));

        Databases.inBackground(() -> {
            dao.deleteEntryByUrl("https://example.org/elephants");
            return null;
        });
        assertArrayEquals(new int[]{(int) rain}, Databases.inBackground(() -> dao.database.entryDao().loadUnreadEntriesByKeyword("elephants")));
        // "herd" appeared only in the deleted entry, so no index row matches it after the delete.
        assertEquals(0, count(dao, "SELECT COUNT(*) FROM entries_fts WHERE entries_fts MATCH ?", "herd"));
        assertTrue(Databases.inBackground(() -> dao.database.entryDao().loadStarredEntriesByKeyword("rain")).length == 0);
    }
}
