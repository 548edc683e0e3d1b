/*
 * Opens the share dialog over an EntrySearchActivity and taps grid cells by each ShareTarget's
 * ordinal, checking the intent each kind of target starts: a direct send to an app's package, an
 * SMS, a system chooser, and a long press that only shows the target's name. A last case turns
 * dynamic links on through a remote-config JSON file named in a system property and expects the
 * plain link to be shared.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.testing.Screens;
import app.ui.share.ShareTarget;
import app.util.AppUtils;

import feed.reader.app.ui.activities.EntrySearchActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ShareLinkDialogTest {

    @After
    public void noRemoteConfig() {
        System.clearProperty(FirebaseRemoteConfig.PROPERTY);
    }

    /**
     * Depth-first search of the view tree for the first GridView; null when there is none.
     */
    private static GridView grid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView found = grid(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Intent tap(FragmentActivity activity, ShareTarget target) throws Exception {
        // Each tap opens a new dialog with the same share bundle.
        AppUtils.showShareDialog(activity, activity.getSupportFragmentManager(),
                AppUtils.createShareBundle("<b>Big</b> news", "https://example.org/big", "", "https://example.org/big", "article"));
        Screens.waitFor(() -> false, 2);
        ShareLinkDialog dialog = (ShareLinkDialog) activity.getSupportFragmentManager().findFragmentByTag("shareLinkDialog");
        GridView grid = grid(dialog.getDialog().getWindow().getDecorView());
        // Cells are clicked by the target's ordinal, so the grid lists targets in enum order.
        grid.performItemClick(null, target.ordinal(), target.ordinal());
        Screens.waitFor(() -> false, 2);
        // Taking the next started intent removes it, so each tap reads only its own.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachKindOfTargetGetsItsIntentAndDynamicLinksFallBackToTheLongLink() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(EntrySearchActivity.class).setup().get();

        Intent facebook = tap(activity, ShareTarget.FACEBOOK);
        assertEquals(Intent.ACTION_SEND, facebook.getAction());
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals("https://example.org/big", facebook.getStringExtra(Intent.EXTRA_TEXT));
        // The subject keeps the title's markup as given.
        assertEquals("<b>Big</b> news", facebook.getStringExtra(Intent.EXTRA_SUBJECT));

        Intent sms = tap(activity, ShareTarget.SMS);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        // SMS carries the link inside the message body.
        assertTrue(sms.getStringExtra("sms_body").contains("https://example.org/big"));

        // a long press shows the target's name and shares nothing
        AppUtils.showShareDialog(activity, activity.getSupportFragmentManager(),
                AppUtils.createShareBundle("Big news", "https://example.org/big", "", "https://example.org/big", "article"));
        Screens.waitFor(() -> false, 2);
        ShareLinkDialog pressed = (ShareLinkDialog) activity.getSupportFragmentManager().findFragmentByTag("shareLinkDialog");
        Screens.longPress(grid(pressed.getDialog().getWindow().getDecorView()), ShareTarget.SMS.ordinal());
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
        assertTrue(pressed.getDialog().isShowing());
        assertEquals(activity.getString(ShareTarget.SMS.labelRes), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Dismissed so the next tap finds the newly shown dialog by its tag.
        pressed.getDialog().dismiss();

        Intent android = tap(activity, ShareTarget.ANDROID);
        assertEquals(Intent.ACTION_CHOOSER, android.getAction());
        // The chooser wraps the send intent, whose text is the link.
        assertEquals("https://example.org/big", ((Intent) android.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        File config = File.createTempFile("remote", ".json");
        Files.write(config.toPath(), "{\"is_dynamic_link_enabled\": true}".getBytes("UTF-8"));
        // Points remote config at the temporary file that enables dynamic links.
        System.setProperty(FirebaseRemoteConfig.PROPERTY, config.getPath());
        Intent whatsapp = tap(activity, ShareTarget.WHATSAPP);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        // With dynamic links on, the plain long link is still shared, and the title without markup
        // is the subject.
        assertEquals("https://example.org/big", whatsapp.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Big news", whatsapp.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
