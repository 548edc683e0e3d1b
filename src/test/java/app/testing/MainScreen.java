/*
 * Starts MainActivity through Robolectric to the resumed state and blocks until its tab layout
 * holds the two default categories, so each test begins on a seeded main screen. It also exposes
 * the application's ReaderDao and shortcuts to the list fragments and row titles.
 */
package app.testing;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ajirayako.app.R;
import com.google.android.material.tabs.TabLayout;

import app.dao.ReaderDao;
import app.ui.dialog.EntryListFragment;
import app.ui.dialog.FeedListFragment;

import feed.reader.app.MyApplication;
import feed.reader.app.ui.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The program's start as a test drives it: the main screen once the seeded tabs show. */
public final class MainScreen {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final ReaderDao dao;

    public MainScreen() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        dao = ((MyApplication) activity.getApplication()).getReaderDao();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Waits up to the default 150 rounds for the seeded categories to become tabs.
        assertTrue(Screens.waitFor(() -> tabs.getTabCount() == 2));
    }

    public EntryListFragment lists() {
        return (EntryListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    public FeedListFragment page(int index) {
        // Pages come from the pager adapter's own list, so index 0 is the first tab.
        return (FeedListFragment) lists().pagerAdapter.fragments.get(index);
    }

    public static String rowTitle(RecyclerView list, int row) {
        // The row is a child view of the list, so only rows currently laid out can be read.
        return ((TextView) list.getChildAt(row).findViewById(R.id.titleTextView)).getText().toString();
    }
}
