/*
 * Points every seeded feed at one MockWebServer and submits "elephants" in the toolbar SearchView
 * of EntrySearchActivity. Only the matching items may be kept in entry_search. The two matches
 * must be shown, and opening one must start EntryDetailActivity. A second tap on the same result
 * must still leave exactly one copy of it in entries.
 */
package feed.reader.app.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;

import com.ajirayako.app.R;

import app.dao.ReaderDao;
import app.testing.Databases;
import app.testing.Screens;
import app.ui.dialog.EntrySearchFragment;

import feed.reader.app.MyApplication;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class EntrySearchActivityTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Runs a single-value query on the background executor and returns the first column of the
     * first row.
     */
    private static int count(ReaderDao dao, String sql) throws Exception {
        return Databases.inBackground(() -> {
            try (android.database.Cursor cursor = dao.database.query(sql, null)) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        });
    }

    @Test
    public void searchStoresTheMatchingEntriesAndOpeningOneStoresItOnce() throws Exception {
        // MockWebServer hands each request the next queued body, so the queue holds one copy per
        // feed request the search may make.
        for (int i = 0; i < 10; i++) {
            server.enqueue(new MockResponse().setBody("<rss><channel>"
                    + "<item><title>Elephants cross the river</title><link>https://example.org/e1</link><description>Herd</description></item>"
                    + "<item><title>Rain expected</title><link>https://example.org/r1</link><description>Clouds</description></item>"
                    + "<item><title>Baby elephants</title><link>https://example.org/e2</link><description>Calves</description></item>"
                    + "</channel></rss>"));
        }
        server.start();
        ReaderDao dao = ((MyApplication) RuntimeEnvironment.getApplication()).getReaderDao();
        Databases.waitForSeeding(dao);
        Databases.inBackground(() -> {
            // No WHERE clause, so every feed row gets the server's URL.
            dao.database.getOpenHelper().getWritableDatabase().execSQL("UPDATE feed SET feed_url = ?", new Object[]{server.url("/feed").toString()});
            return null;
        });

        EntrySearchActivity activity = Robolectric.buildActivity(EntrySearchActivity.class).setup().get();
        // The condition never holds, so this waits the full 3 to let the activity finish starting
        // before the query is sent.
        Screens.waitFor(() -> false, 3);
        SearchView searchView = (SearchView) ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        // Passing true submits the query, not just typing it.
        searchView.setQuery("elephants", true);
        EntrySearchFragment results = (EntrySearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Two of the three items contain "elephants" regardless of case; "Rain expected" matches
        // nothing and, per the next check, is not stored.
        assertTrue(Screens.waitFor(() -> results.adapter.getItemCount() == 2 && results.entryList.getChildCount() == 2));
        assertEquals(0, count(dao, "SELECT COUNT(*) FROM entry_search WHERE title = 'Rain expected'"));

        String url = results.adapter.differ.getItem(0).url;
        results.entryList.getChildAt(0).performClick();
        // peek leaves the intent queued, and getNextStartedActivity then removes it, so the second
        // tap's intent can be told apart.
        assertTrue(Screens.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null));
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(EntryDetailActivity.class.getName(), opened.getComponent().getClassName());
        results.entryList.getChildAt(0).performClick();
        assertTrue(Screens.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null));
        // After two opens of the same result, the entries table holds one row with its URL.
        assertEquals(1, count(dao, "SELECT COUNT(*) FROM entries WHERE url = '" + url + "'"));
    }
}
