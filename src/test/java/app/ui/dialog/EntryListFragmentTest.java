/*
 * Drives the main screen's toolbar end to end: two unread entries go into the first News feed,
 * then the test toggles the layout, marks everything read through the confirmation dialog, types
 * an inline query and switches the language set twice. Each step waits on the screen or on the
 * database, queried off the main thread, because the lists reload asynchronously.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.Menu;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.ajirayako.app.R;
import com.google.android.material.tabs.TabLayout;

import app.dao.AppSettings;
import app.data.model.Entry;
import app.testing.Databases;
import app.testing.MainScreen;
import app.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The actions of the main screen's lists: layout, mark all read, inline search and language. */
@RunWith(RobolectricTestRunner.class)
public class EntryListFragmentTest {

    @Test
    public void layoutMarkAllReadInlineSearchAndLanguageWorkFromTheToolbar() throws Exception {
        MainScreen screen = new MainScreen();
        Menu menu = screen.activity.toolbar.getMenu();
        // The first page's feedId selects the feeds of the first category; its first feed gets the
        // entries.
        int newsFeed = Databases.inBackground(() -> screen.dao.getFeeds(screen.page(0).feedId)).get(0).id;
        for (String title : new String[]{"Elephants cross", "Rain expected"}) {
            // Both entries are unread; the title's hash gives each a distinct link, and the title
            // is passed again in two later text arguments that the search can match.
            Databases.inBackground(() -> screen.dao.insertEntry(new Entry(newsFeed, title, "", "", 1000, "https://example.org/" + title.hashCode(), null, title, title, 1, 0, 0)));
        }
        // Both rows must show before the actions act on them.
        assertTrue(Screens.waitFor(() -> screen.page(0).recyclerView.getChildCount() == 2));

        // layout: list -> double, and the lists are rebuilt with two columns
        menu.performIdentifierAction(R.id.action_toggle_layout, 0);
        assertEquals("layout_type_double", AppSettings.getLayoutType(screen.activity));
        // The page is rebuilt, so its recyclerView and layout manager can be null for a moment;
        // the check waits for a grid with two columns.
        assertTrue(Screens.waitFor(() -> screen.page(0).recyclerView != null && screen.page(0).recyclerView.getLayoutManager() != null
                && ((GridLayoutManager) screen.page(0).recyclerView.getLayoutManager()).getSpanCount() == 2));

        // mark all as read asks first, under the category's name
        screen.page(0).onOptionsItemSelected(menu.findItem(R.id.action_mark_all_as_read));
        // The dialog appears through the looper, so it is waited for.
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("News", ((android.widget.TextView) ask.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // countUnread runs on a background thread, and a failed query counts as not yet done.
        assertTrue(Screens.waitFor(() -> {
            try {
                return Databases.inBackground(() -> screen.dao.countUnread()) == 0;
            } catch (Exception e) {
                return false;
            }
        }));

        // inline search: the query is stored, shown, and the list shows the full-text matches
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // setQuery without submit still stores and shows the query, so the search acts on each
        // change of text.
        searchView.setQuery("elephants", false);
        assertEquals("elephants", PreferenceManager.getDefaultSharedPreferences(screen.activity).getString("search_query", ""));
        assertEquals("elephants", screen.activity.getSupportActionBar().getSubtitle());
        // The lowercase query matches "Elephants cross", so matching ignores case.
        assertTrue(Screens.waitFor(() -> screen.page(0).recyclerView != null && screen.page(0).recyclerView.getChildCount() == 1
                && "Elephants cross".equals(MainScreen.rowTitle(screen.page(0).recyclerView, 0))));

        // language: choosing Kiswahili reloads that default set as the tabs, also after the view is rebuilt
        androidx.fragment.app.Fragment lists = screen.activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Detaching and attaching the lists rebuilds their view, so the language choice must reach
        // the new view.
        screen.activity.getSupportFragmentManager().beginTransaction().detach(lists).commitNow();
        screen.activity.getSupportFragmentManager().beginTransaction().attach(lists).commitNow();
        menu.performIdentifierAction(R.id.action_language, 0);
        AlertDialog languages = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the language list picks the second default set.
        languages.getListView().performItemClick(null, 1, 1);
        TabLayout tabs = screen.activity.findViewById(R.id.tabs);
        // The tab count stays two across the switch, so the first title is waited for as well.
        assertTrue(Screens.waitFor(() -> tabs.getTabCount() == 2 && "Habari".contentEquals(tabs.getTabAt(0).getText())));
        assertEquals("Michezo", tabs.getTabAt(1).getText().toString());

        // and back: each YouTube type of both sets is stored once
        menu.performIdentifierAction(R.id.action_language, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertTrue(Screens.waitFor(() -> "News".contentEquals(tabs.getTabAt(0).getText())));
        // Switching back and forth must not store a YouTube type twice; the two sets hold three
        // types in all.
        java.util.List<String> typeIds = new java.util.ArrayList<>();
        for (app.data.model.YoutubeType type : Databases.inBackground(() -> screen.dao.getYoutubeTypes())) {
            assertTrue(type.uniqueId, !typeIds.contains(type.uniqueId));
            typeIds.add(type.uniqueId);
        }
        assertEquals(3, typeIds.size());
    }
}
