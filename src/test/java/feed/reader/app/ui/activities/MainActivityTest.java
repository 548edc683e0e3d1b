/*
 * Starts the main screen and checks that the seeded categories form the tabs and that an inserted
 * entry shows as a row in the first page. It checks that the settings item starts SettingsActivity
 * and that a long press in the share-app dialog starts nothing. With both banner flags switched on
 * through a temporary remote-config file, it then switches between YouTube and all items twice.
 * Each switch must leave the right single ad view in the bottom banner and tabs that still drive
 * the entry list's pager.
 */
package feed.reader.app.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.ajirayako.app.R;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mopub.mobileads.MoPubView;

import java.io.File;
import java.nio.file.Files;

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
        // The entry goes to the first feed of the first tab's category, so it shows on that page.
        Databases.inBackground(() -> screen.dao.insertEntry(new Entry(screen.dao.getFeeds(page.feedId).get(0).id, "Stored entry", "A", "today",
                System.currentTimeMillis(), "https://example.org/stored", null, "<p>Body</p>", "Body", 1, 0, 0)));
        assertTrue(Screens.waitFor(() -> page.recyclerView.getChildCount() == 1));
        assertEquals("Stored entry", MainScreen.rowTitle(page.recyclerView, 0));

        NavigationView navigation = screen.activity.findViewById(R.id.nav_view);
        screen.activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_settings));
        assertEquals(SettingsActivity.class.getName(), org.robolectric.Shadows.shadowOf(screen.activity).getNextStartedActivity().getComponent().getClassName());
        screen.activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_share_app));
        assertTrue(Screens.waitFor(() -> screen.activity.getSupportFragmentManager().findFragmentByTag("shareAppDialog") instanceof app.ui.dialog.ShareAppDialog));
        // a long press on a target names it and shares nothing
        android.app.Dialog shareApp = ((app.ui.dialog.ShareAppDialog) screen.activity.getSupportFragmentManager().findFragmentByTag("shareAppDialog")).getDialog();
        // Long-presses item 1 of the GridView placed in the dialog's custom panel.
        Screens.longPress((android.widget.GridView) ((ViewGroup) shareApp.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0), 1);
        assertEquals(null, org.robolectric.Shadows.shadowOf(screen.activity).getNextStartedActivity());
        // The dialog stays open after the long press; it is dismissed here so it does not cover
        // later steps.
        assertTrue(shareApp.isShowing());
        shareApp.dismiss();

        // drawer round trips: the replaced screens no longer answer the shared tabs or empty the banner slot
        File config = File.createTempFile("remote", ".json");
        Files.write(config.toPath(), "{\"show_mopub_banner_ad_entry_list\": true, \"show_facebook_banner_ad_youtube_list\": true}".getBytes("UTF-8"));
        System.setProperty(FirebaseRemoteConfig.PROPERTY, config.getPath());
        screen.activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_bookmarks));
        showAllItemsAndTapTheTabs(screen, navigation, tabs);
        ViewGroup banner = screen.activity.findViewById(R.id.bannerLayoutBottom);
        // Two rounds check that repeated switching still swaps the single banner child: a Facebook
        // AdView on the YouTube screen, a MoPubView on the entry list.
        for (int round = 0; round < 2; round++) {
            screen.activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_youtube));
            // The condition never holds, so this only waits the full 5 for the screen switch and
            // the banner to settle.
            Screens.waitFor(() -> false, 5);
            assertEquals(1, banner.getChildCount());
            assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
            showAllItemsAndTapTheTabs(screen, navigation, tabs);
            Screens.waitFor(() -> false, 5);
            assertTrue(banner.getChildAt(0) instanceof MoPubView);
        }
    }

    /**
     * Opens all items, waits for an EntryListFragment with two pages and two tabs, then selects
     * tabs and checks that its own pager follows.
     */
    private static void showAllItemsAndTapTheTabs(MainScreen screen, NavigationView navigation, TabLayout tabs) throws Exception {
        screen.activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_all_items));
        assertTrue(Screens.waitFor(() -> screen.activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof app.ui.dialog.EntryListFragment
                && screen.lists().pagerAdapter.getCount() == 2 && tabs.getTabCount() == 2));
        // Reselects the current tab before selecting tab 1; the pager moving to index 1 shows the
        // tabs act on this fragment's pager.
        tabs.getTabAt(tabs.getSelectedTabPosition()).select();
        tabs.getTabAt(1).select();
        assertEquals(1, screen.lists().viewPager.getCurrentItem());
    }
}
