/*
 * Runs the YouTube section against a local API server that startApi opens and stopApi closes
 * around each test. Choosing the drawer item shows a terms dialog, and accepting it builds one tab
 * per stored type. The first tab's list then pages in videos while the next-page token is kept in
 * AppSettings. The same test then opens a tapped video in the YouTube app, refreshes, rebinds a
 * recycled row and stores the player mode picked from the toolbar menu.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ajirayako.app.R;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import app.dao.AppSettings;
import app.data.model.YoutubeVideo;
import app.main.core.ui.dialog.YoutubeVideoListFragment;
import app.testing.Databases;
import app.testing.MainScreen;
import app.testing.Screens;
import app.testing.YoutubeApi;
import app.ui.list.VideoAdapter;

import java.util.Collections;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import youtube.api.YoutubeApiServer;

@RunWith(RobolectricTestRunner.class)
public class YoutubeListFragmentTest {
    /**
     * Set by startApi for each test, so no server state carries from one test to the next.
     */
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
    public void afterTheTermsEachTypeIsATabWhoseVideosPageAndOpenInTheChosenPlayer() throws Exception {
        MainScreen screen = new MainScreen();
        NavigationView navigation = screen.activity.findViewById(R.id.nav_view);
        screen.activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_youtube));
        // The tabs appear only after the terms are accepted, so this waits for the showing
        // AlertDialog before pressing its positive button.
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TabLayout tabs = screen.activity.findViewById(R.id.tabs);
        // The types load in the background, so waitFor polls until both tabs exist and the first
        // has its title.
        assertTrue(Screens.waitFor(() -> tabs.getTabCount() == 2 && "News channel".contentEquals(tabs.getTabAt(0).getText())));
        assertEquals("Tech playlist", tabs.getTabAt(1).getText().toString());
        YoutubeListFragment youtube = (YoutubeListFragment) screen.activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Index 0 of the pager adapter's fragment list is the fragment behind the first tab, "News
        // channel".
        YoutubeVideoListFragment channel = (YoutubeVideoListFragment) youtube.pagerAdapter.fragments.get(0);
        RecyclerView list = channel.videoList;
        assertTrue(Screens.waitFor(() -> channel.adapter.getItemCount() == 20));
        assertEquals("Election results 2026", channel.adapter.differ.getItem(0).title);
        // After the first page of 20 videos, the stored token "20" is what the next page request
        // uses.
        assertEquals("20", AppSettings.getTypePageToken(screen.activity, channel.typeId));

        list.scrollToPosition(19);
        // Each poll scrolls to the current last row, because every appended page moves the end of
        // the list: 20 rows plus a second page of 5 gives 25.
        assertTrue(Screens.waitFor(() -> {
            list.scrollToPosition(channel.adapter.getItemCount() - 1);
            return channel.adapter.getItemCount() == 25;
        }));
        // An empty stored token after the second page marks that no further page is requested.
        assertTrue(Screens.waitFor(() -> AppSettings.getTypePageToken(screen.activity, channel.typeId).isEmpty()));


        list.scrollToPosition(0);
        // The condition never holds, so waitFor runs its full limit of 3 and lets the scroll to
        // the top settle before the first row is tapped.
        Screens.waitFor(() -> false, 3);
        list.getChildAt(0).performClick();
        Intent video = Shadows.shadowOf(screen.activity).getNextStartedActivity();
        assertEquals("com.google.android.youtube", video.getPackage());
        // The tapped row opens an intent aimed at the YouTube app package, carrying the watch URL
        // built from the video id.
        assertEquals("https://www.youtube.com/watch?v=nv00XXXXXXX", video.getDataString());

        // pull-to-refresh drops the stored videos and loads the first page again
        channel.onRefresh();
        // After a refresh the first page comes back as 20 rows and the token returns to "20".
        assertTrue(Screens.waitFor(() -> channel.adapter.getItemCount() == 20 && "20".equals(AppSettings.getTypePageToken(screen.activity, channel.typeId))));

        // on a rebuilt view, a recycled row shows the view count and duration of the video bound last, and no others
        youtube.getChildFragmentManager().beginTransaction().detach(channel).commitNow();
        youtube.getChildFragmentManager().beginTransaction().attach(channel).commitNow();
        YoutubeVideo counted = new YoutubeVideo();
        counted.typeId = channel.typeId;
        counted.videoId = "nvCountedXX";
        counted.title = "Counted";
        counted.dateMillis = System.currentTimeMillis() + 86400000L;
        counted.views = "1,024";
        counted.duration = "4:05";
        Databases.inBackground(() -> {
            screen.dao.database.youtubeVideoDao().insertVideos(Collections.singletonList(counted));
            return null;
        });
        // 21 rows are the 20 refreshed videos plus the inserted one.
        assertTrue(Screens.waitFor(() -> channel.adapter.getItemCount() == 21 && "Counted".equals(channel.adapter.differ.getItem(0).title)));
        // The holder comes straight from onCreateViewHolder and is never attached to the list.
        VideoAdapter.VideoViewHolder row = (VideoAdapter.VideoViewHolder) channel.adapter.onCreateViewHolder(list, 0);
        // Binding row 1, then the counted video, then row 1 again shows that the view container
        // and the duration are hidden again after each rebind to a row without them.
        channel.adapter.onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.viewContainer.getVisibility());
        channel.adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.viewContainer.getVisibility());
        assertEquals("4:05", row.duration.getText().toString());
        channel.adapter.onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.duration.getVisibility());
        // the row has no adapter position: a tap opens nothing
        row.itemView.performClick();
        assertEquals(null, Shadows.shadowOf(screen.activity).getNextStartedActivity());

        // Item 1 of the player options list stores "1" as the player mode.
        screen.activity.toolbar.getMenu().performIdentifierAction(R.id.menu_player_options, 0);
        AlertDialog modes = (AlertDialog) ShadowDialog.getLatestDialog();
        modes.getListView().performItemClick(null, 1, 1);
        assertEquals("1", AppSettings.getYoutubePlayerMode(screen.activity));
    }
}
