/*
 * Drives the settings screen under Robolectric while a main screen with stored feeds stays open.
 * It checks three things: building and tearing down the screen keeps stored entries, each value
 * picked in a list shows as that list's summary and is what AppSettings then returns, and choosing
 * another feed language reloads the main screen's tabs.
 */
package feed.reader.app.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.preference.ListPreference;

import com.ajirayako.app.R;
import com.google.android.material.tabs.TabLayout;

import app.dao.AppSettings;
import app.data.model.Entry;
import app.testing.Databases;
import app.testing.MainScreen;
import app.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** What a preference does when the user picks a value on the screen. */
    private static void choose(ListPreference preference, String value) {
        // Calls the change listener before storing the value, as the framework does when a user
        // picks an entry; ListPreference.setValue alone does not call it. A preference with no
        // listener set makes this throw a NullPointerException.
        if (preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value)) {
            preference.setValue(value);
        }
    }

    @Test
    public void aChangedPreferenceShowsItsSummaryAndIsWhatAppSettingsReturns() throws Exception {
        MainScreen screen = new MainScreen();
        int feedId = Databases.inBackground(() -> screen.dao.getFeeds(screen.page(0).feedId)).get(0).id;
        // This entry goes under the first feed of the first page and is the one row the unread
        // count below must still find.
        Databases.inBackground(() -> screen.dao.insertEntry(new Entry(feedId, "Kept", "", "", 1000, "https://example.org/kept", null, "", "", 1, 0, 1)));

        // opening and closing the screen leaves the stored feeds and entries alone
        Robolectric.buildActivity(SettingsActivity.class).setup().pause().stop().destroy();
        // The condition never holds, so this only waits out its limit, letting background work
        // from the closed screen finish before counting.
        Screens.waitFor(() -> false, 10);
        assertEquals(1, (int) Databases.inBackground(() -> screen.dao.countUnread()));

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListPreference layout = (ListPreference) activity.findPreference("layout_type");
        assertEquals("List", layout.getSummary().toString());
        choose(layout, "layout_type_large");
        assertEquals("Large", layout.getSummary().toString());
        assertEquals("layout_type_large", AppSettings.getLayoutType(activity));

        ListPreference filter = (ListPreference) activity.findPreference("view_mode");
        choose(filter, "unread");
        assertEquals("Only unread", filter.getSummary().toString());
        assertEquals("unread", AppSettings.getViewMode(activity));

        ListPreference fontSize = (ListPreference) activity.findPreference("entry_detail_font_size");
        choose(fontSize, "4");
        assertEquals("Largest", fontSize.getSummary().toString());
        assertEquals(4, AppSettings.getEntryFontSize(activity));

        CheckBoxPreference oldestFirst = (CheckBoxPreference) activity.findPreference("sort_by_date");
        // Set straight on the box, with no change listener involved, since only the stored flag
        // reaching AppSettings is checked.
        oldestFirst.setChecked(true);
        assertTrue(AppSettings.isOldestFirst(activity));

        // another language reloads the feeds of its set
        choose((ListPreference) activity.findPreference("feeds_language_code"), "sw");
        // The tabs come from the main screen, not the settings screen, so this sees the change
        // reach a screen already open.
        TabLayout tabs = screen.activity.findViewById(R.id.tabs);
        assertTrue(Screens.waitFor(() -> "Habari".contentEquals(tabs.getTabAt(0).getText())));
    }
}
