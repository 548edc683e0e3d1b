/*
 * Runs the video search screen against a local YouTube API server, started before and stopped
 * after each test. The test submits a query and expects a first page of 20 rows with a next-page
 * token of "20". It then loads the last 5 rows by scrolling to the end, checks that a row with no
 * position does nothing, and checks that a new query replaces the list.
 */
package feed.reader.app.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.ajirayako.app.R;

import app.dao.AppSettings;
import app.testing.Screens;
import app.testing.YoutubeApi;
import app.ui.dialog.VideoListFragment;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import youtube.api.YoutubeApiServer;

@RunWith(RobolectricTestRunner.class)
public class YoutubeSearchActivityTest {
    private YoutubeApiServer api;

    @Before
    public void startApi() throws Exception {
        api = YoutubeApi.start();
    }

    @After
    public void stopApi() {
        api.stop();
    }

    @Test
    public void aSearchListsTheMatchingVideosAndMoreLoadAtTheEnd() throws Exception {
        YoutubeSearchActivity activity = Robolectric.buildActivity(YoutubeSearchActivity.class).setup().get();
        // Gives the screen's startup work a fixed wait before the search box is used.
        Screens.waitFor(() -> false, 3);
        SearchView searchView = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        searchView.setQuery("2026", true);
        VideoListFragment results = activity.listFragment;
        assertTrue(Screens.waitFor(() -> results.adapter.getItemCount() == 20));
        assertEquals("20", AppSettings.getSearchPageToken(activity));

        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.video_list);
        // Each retry scrolls to the current last row, which is what asks for the next page; the
        // loop ends once 25 rows are shown.
        assertTrue(Screens.waitFor(() -> {
            list.scrollToPosition(results.adapter.getItemCount() - 1);
            return results.adapter.getItemCount() == 25;
        }));
        // The stored token empties once the last page has been loaded.
        assertTrue(Screens.waitFor(() -> AppSettings.getSearchPageToken(activity).isEmpty()));
        for (int i = 0; i < 25; i++) {
            assertTrue(results.adapter.differ.getItem(i).title.endsWith("2026"));
        }

        // a row with no adapter position, as during a list update, opens and offers nothing
        app.ui.list.VideoListAdapter.VideoViewHolder loose = results.adapter.onCreateViewHolder(list, 0);
        loose.itemView.performClick();
        loose.onCreateContextMenu(null, loose.itemView, null);
        assertEquals(null, org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());

        searchView.setQuery("habari", true);
        assertTrue(Screens.waitFor(() -> results.adapter.getItemCount() == 1));
        assertEquals("Habari za asubuhi", results.adapter.differ.getItem(0).title);
    }
}
