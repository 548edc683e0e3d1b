/*
 * Seeds three entries into the first feed of the first category and opens EntryDetailsActivity on
 * the oldest. It checks the pager position and title, and that the shown entry is marked read. It
 * then checks the related pager, bookmarking and the share dialog. A changed font-size preference
 * must rebuild the shown page with larger text. An activity opened for an empty category must hide
 * its spinner once the empty id list arrives.
 */
package feed.reader.app.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import com.ajirayako.app.R;

import app.dao.ReaderDao;
import app.data.model.Entry;
import app.testing.Databases;
import app.testing.Screens;
import app.ui.dialog.EntryDetailFragment;
import app.ui.dialog.EntryPagerFragment;
import app.ui.dialog.ShareLinkDialog;

import feed.reader.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntryDetailsActivityTest {

    /**
     * Reads one integer column of an entries row on the background executor; the column name is
     * placed into the query text.
     */
    private static int flag(ReaderDao dao, String column, long id) throws Exception {
        return Databases.inBackground(() -> {
            try (android.database.Cursor cursor = dao.database.query("SELECT " + column + " FROM entries WHERE id = ?", new Object[]{id})) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        });
    }

    @Test
    public void pagerFollowsTheListMarksTheShownEntryReadAndItsPageBookmarksSharesAndResizes() throws Exception {
        ReaderDao dao = ((MyApplication) RuntimeEnvironment.getApplication()).getReaderDao();
        // Seeding is asynchronous, so the category and feed lookups below need it finished.
        Databases.waitForSeeding(dao);
        int categoryId = Databases.inBackground(dao::getCategories).get(0).id;
        int feedId = Databases.inBackground(() -> dao.getFeeds(categoryId)).get(0).id;
        long[] ids = new long[3];
        for (int i = 0; i < 3; i++) {
            int n = i;
            // Dates of 1000, 2000 and 3000 ms make entry 0 the oldest.
            ids[i] = Databases.inBackground(() -> dao.insertEntry(new Entry(feedId, "Entry " + n, "", "day " + n, 1000L * (n + 1),
                    "https://example.org/" + n, null, "<p>Text " + n + "</p>", "", 1, 0, 0)));
        }

        // a category with no entries: the spinner goes once its empty id list is in
        Intent none = new Intent(RuntimeEnvironment.getApplication(), EntryDetailsActivity.class)
                .putExtra("position", 1).putExtra("id", Databases.inBackground(dao::getCategories).get(1).id).putExtra("is_category", true);
        // The second category holds no entries, so a hidden spinner means the empty result was
        // handled.
        android.view.View spinner = Robolectric.buildActivity(EntryDetailsActivity.class, none).setup().get().findViewById(R.id.progress);
        assertTrue(Screens.waitFor(() -> spinner.getVisibility() == android.view.View.GONE));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EntryDetailsActivity.class)
                .putExtra("position", 1).putExtra("id", categoryId).putExtra("is_category", true).putExtra("entry_id", (int) ids[0]);
        EntryDetailsActivity activity = Robolectric.buildActivity(EntryDetailsActivity.class, intent).setup().get();
        EntryPagerFragment pager = (EntryPagerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ViewPager viewPager = pager.mPager;
        // The oldest entry sits at index 2 of 3, so the pager puts it last, and the title counts
        // from 1: "3 of 3".
        assertTrue(Screens.waitFor(() -> viewPager.getAdapter() != null && viewPager.getAdapter().getCount() == 3 && viewPager.getCurrentItem() == 2));
        assertEquals("3 of 3", activity.getSupportActionBar().getTitle().toString());
        // Reads and writes go through the background executor; an exception counts as not ready
        // yet, so polling continues.
        assertTrue(Screens.waitFor(() -> {
            try {
                return flag(dao, "is_unread", ids[0]) == 0 && flag(dao, "is_recent_read", ids[0]) == 1;
            } catch (Exception e) {
                return false;
            }
        }));

        // For the current index, instantiateItem hands back the page already shown.
        EntryDetailFragment page = (EntryDetailFragment) pager.mPagerAdapter.instantiateItem(viewPager, 2);
        assertTrue(Screens.waitFor(() -> page.entry != null && page.relatedPager.getAdapter() != null));
        assertEquals("Entry 0", page.titleView.getText().toString());
        assertEquals(2, page.relatedPager.getAdapter().getCount());
        page.bookmarkView.performClick();
        assertTrue(Screens.waitFor(() -> {
            try {
                return flag(dao, "is_bookmarked", ids[0]) == 1;
            } catch (Exception e) {
                return false;
            }
        }));

        MenuItem share = ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_share);
        // Goes through onMenuItemSelected with the options-panel feature, the same path a menu tap
        // takes.
        activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, share);
        // The share dialog lives in the page's child fragment manager under the tag
        // "shareLinkDialog".
        assertTrue(Screens.waitFor(() -> page.getChildFragmentManager().findFragmentByTag("shareLinkDialog") instanceof ShareLinkDialog));

        float before = page.titleView.getTextSize();
        // commit stores the size synchronously; the shown page is then replaced by a new fragment,
        // which is why the wait asks for a page other than the old one with larger title text.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("entry_detail_font_size", "4").commit();
        assertTrue(Screens.waitFor(() -> {
            EntryDetailFragment shown = (EntryDetailFragment) pager.mPagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            return shown != page && shown.titleView != null && shown.entry != null && shown.titleView.getTextSize() > before;
        }));
    }
}
