/*
 * Drives AppRater on the main screen through its launch-count and first-launch-date preferences.
 * The prompt waits for enough launches and three days, "not now" starts the count over, and "rate"
 * opens the store page and turns the prompt off for good. The bottom ad banner stays in place
 * throughout.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.ajirayako.app.R;
import com.google.android.gms.ads.AdView;

import app.testing.MainScreen;
import app.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
    /**
     * One day in milliseconds, used to backdate the first launch.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void theBannerShowsAndTheRatingPromptComesAfterSevenLaunchesAndThreeDays() throws Exception {
        MainScreen screen = new MainScreen();
        ViewGroup banner = screen.activity.findViewById(R.id.bannerLayoutBottom);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen.activity);
        // Each showPrompt call counts as a launch, so from five the first call makes the sixth and
        // the second the seventh; four days have passed.
        prefs.edit().putLong("app_rater_launch_count", 5).putLong("app_rater_date_first_launch", System.currentTimeMillis() - 4 * DAY).commit();
        new AppRater(screen.activity).showPrompt(false);
        assertNull("only the 7th launch asks", ShadowDialog.getLatestDialog());

        new AppRater(screen.activity).showPrompt(false);
        AlertDialog notNow = (AlertDialog) ShadowDialog.getLatestDialog();
        notNow.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // One looper round lets the click's preference writes finish before they are read.
        Screens.waitFor(() -> false, 1);
        assertEquals(0, prefs.getLong("app_rater_launch_count", -1));
        assertEquals(0, prefs.getLong("app_rater_date_first_launch", -1));

        // Enough launches but only two days since the first launch, so no prompt.
        prefs.edit().putLong("app_rater_launch_count", 6).putLong("app_rater_date_first_launch", System.currentTimeMillis() - 2 * DAY).commit();
        // Cleared so getLatestDialog reports only dialogs shown after this point.
        ShadowDialog.reset();
        new AppRater(screen.activity).showPrompt(false);
        assertNull("not before three days", ShadowDialog.getLatestDialog());

        prefs.edit().putLong("app_rater_date_first_launch", System.currentTimeMillis() - 4 * DAY).commit();
        new AppRater(screen.activity).showPrompt(false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> false, 1);
        // The positive button starts a view of the app's store page.
        Intent store = Shadows.shadowOf(screen.activity).getNextStartedActivity();
        assertEquals("market://details?id=com.ajirayako.app", store.getDataString());
        assertTrue(prefs.getBoolean("is_disable_app_rater", false));
        ShadowDialog.reset();
        new AppRater(screen.activity).showPrompt(false);
        assertNull(ShadowDialog.getLatestDialog());
        // The banner still holds its ad after all the prompts.
        assertFalse(banner.getChildCount() == 0);
    }
}
