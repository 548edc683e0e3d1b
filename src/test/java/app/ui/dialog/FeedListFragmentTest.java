/*
 * Checks which rows a category page shows and in what order. Five entries with different dates and
 * unread, recent-read and bookmark flags go into a News feed and a feed of the second category.
 * The test then changes the view_mode and sort_by_date preferences, opens the bookmarks, and
 * rebuilds the bookmarks view to count how often its paged list is delivered.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;

import com.ajirayako.app.R;

import app.dao.ReaderDao;
import app.data.model.Entry;
import app.testing.Databases;
import app.testing.MainScreen;
import app.testing.Screens;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules by which a list picks its entries: filter, order, bookmarks and category. */
@RunWith(RobolectricTestRunner.class)
public class FeedListFragmentTest {

    /**
     * Reads the titles of the rows laid out, top to bottom.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(MainScreen.rowTitle(list, i));
        }
        return titles;
    }

    private static void insert(ReaderDao dao, int feedId, String title, long millis, int unread, int recentRead, int bookmarked) throws Exception {
        // The title is part of the link, so each entry's link differs.
        Databases.inBackground(() -> dao.insertEntry(new Entry(feedId, title, "", "", millis, "https://example.org/" + title, null, "", "", unread, recentRead, bookmarked)));
    }

    @Test
    public void unreadFilterOldestFirstBookmarksAndCategoryPickTheRows() throws Exception {
        // Set before the screen starts so the first load already filters unread entries and sorts
        // oldest first.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("view_mode", "unread").putBoolean("sort_by_date", true).commit();
        MainScreen screen = new MainScreen();
        int newsFeed = Databases.inBackground(() -> screen.dao.getFeeds(screen.page(0).feedId)).get(0).id;
        int techFeed = Databases.inBackground(() -> screen.dao.getFeeds(screen.page(1).feedId)).get(0).id;
        insert(screen.dao, newsFeed, "new-unread", 3000, 1, 0, 0);
        insert(screen.dao, newsFeed, "old-unread", 1000, 1, 0, 1);
        insert(screen.dao, newsFeed, "read-now", 2000, 0, 1, 0);
        insert(screen.dao, newsFeed, "read-before", 2500, 0, 0, 1);
        insert(screen.dao, techFeed, "other-category", 4000, 1, 0, 0);

        RecyclerView news = screen.page(0).recyclerView;
        assertTrue(Screens.waitFor(() -> news.getChildCount() == 3));
        // read-now is read but recently read, so it stays under the unread filter while
        // read-before does not, and other-category belongs to the second page; rows run by date,
        // 1000, 2000, 3000.
        assertEquals(java.util.Arrays.asList("old-unread", "read-now", "new-unread"), titles(news));

        // Changing the preferences while the screen runs reloads the page with every entry, newest
        // first: 3000, 2500, 2000, 1000.
        PreferenceManager.getDefaultSharedPreferences(screen.activity).edit().putString("view_mode", "all_entries").putBoolean("sort_by_date", false).commit();
        assertTrue(Screens.waitFor(() -> screen.page(0).recyclerView != null && screen.page(0).recyclerView.getChildCount() == 4));
        assertEquals(java.util.Arrays.asList("new-unread", "read-before", "read-now", "old-unread"), titles(screen.page(0).recyclerView));

        screen.activity.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView)
                screen.activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_bookmarks));
        // The bookmarks take position 2 and put a list of bookmarked entries, read or not, at page
        // 0: read-before at 2500 above old-unread at 1000.
        assertTrue(Screens.waitFor(() -> screen.lists().position == 2 && screen.lists().pagerAdapter.fragments.get(0) instanceof FeedListFragment
                && screen.page(0).recyclerView != null && screen.page(0).recyclerView.getChildCount() == 2));
        assertEquals(java.util.Arrays.asList("read-before", "old-unread"), titles(screen.page(0).recyclerView));

        // a rebuilt view's list source takes the former one's place, so a change comes once
        FeedListFragment bookmarks = screen.page(0);
        screen.lists().getChildFragmentManager().beginTransaction().detach(bookmarks).commitNow();
        screen.lists().getChildFragmentManager().beginTransaction().attach(bookmarks).commitNow();
        // A one-element array lets the observer lambda count deliveries.
        int[] lists = {0};
        bookmarks.viewModel.pagedList.observeForever(list -> lists[0]++);
        // The delivery that comes on observing is drained and the count reset, so only the
        // insert's delivery is counted.
        Screens.waitFor(() -> false, 5);
        lists[0] = 0;
        insert(screen.dao, newsFeed, "new-bookmark", 5000, 1, 0, 1);
        assertTrue(Screens.waitFor(() -> bookmarks.recyclerView.getChildCount() == 3));
        Screens.waitFor(() -> false, 5);
        // Exactly one delivery: a stale source left by the old view would deliver a second time.
        assertEquals(1, lists[0]);
    }
}
