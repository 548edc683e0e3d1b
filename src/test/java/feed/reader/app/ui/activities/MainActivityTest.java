package feed.reader.app.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ajirayako.app.R;
import com.google.android.material.tabs.TabLayout;

import app.data.model.Entry;
import app.testing.MainScreen;
import app.testing.Screens;
import app.testing.Databases;
import app.ui.dialog.FeedListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheSeededCategoriesAsTabsAndAStoredEntryAsARow() throws Exception {
        MainScreen screen = new MainScreen();
        TabLayout tabs = screen.activity.findViewById(R.id.tabs);
        assertEquals("News", tabs.getTabAt(0).getText().toString());
        assertEquals("Technology", tabs.getTabAt(1).getText().toString());

        FeedListFragment page = screen.page(0);
        Databases.inBackground(() -> screen.dao.insertEntry(new Entry(screen.dao.getFeeds(page.feedId).get(0).id, "Stored entry", "A", "today",
                System.currentTimeMillis(), "https://example.org/stored", null, "<p>Body</p>", "Body", 1, 0, 0)));
        assertTrue(Screens.waitFor(() -> page.recyclerView.getChildCount() == 1));
        assertEquals("Stored entry", MainScreen.rowTitle(page.recyclerView, 0));

        com.google.android.material.navigation.NavigationView navigation = screen.activity.findViewById(R.id.nav_view);
        screen.activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_settings));
        assertEquals(SettingsActivity.class.getName(), org.robolectric.Shadows.shadowOf(screen.activity).getNextStartedActivity().getComponent().getClassName());
        screen.activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_share_app));
        assertTrue(Screens.waitFor(() -> screen.activity.getSupportFragmentManager().findFragmentByTag("shareAppDialog") instanceof app.ui.dialog.ShareAppDialog));
    }
}
