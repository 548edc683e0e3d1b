/*
 * Starts the launcher activity under Robolectric with native graphics on a 400x720 dp screen.
 * Before that it starts a local YouTube API server on the port taken from the app's configured
 * base URL. It then advances the main looper in 100 ms steps for a configurable time, so
 * background loads can post their results. Afterwards it prints the toolbar, the tabs and the
 * visible list rows. It draws the decor view into a bitmap saved as PNG and stops the server last.
 */
package feed.reader.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ajirayako.app.R;
import com.google.android.material.tabs.TabLayout;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start in its host here: launches the launcher activity of the manifest (with the
 * YouTube API replacement running), lets the background work finish, prints what the screen shows
 * and writes it to target/screen.png.
 * Run by the README's start command; not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp")
public class StartProgram {

    @Test
    public void start() throws Exception {
        // The YouTube Data API's replacement (stubs/youtube/api), where the app's setting points.
        android.net.Uri api = android.net.Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.youtube_api_base_url));
        // Using the port of the app's own base URL means the app's requests reach this server
        // without any setting changed; data.json holds the responses it serves.
        youtube.api.YoutubeApiServer youtubeApi = youtube.api.YoutubeApiServer.start(api.getPort(), new java.io.File("stubs/youtube/api/data.json"));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity class is resolved from the manifest's launch intent, so whichever activity
        // is declared as launcher is the one started.
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        android.app.Activity activity = Robolectric.buildActivity(launcher.asSubclass(android.app.Activity.class), launch).setup().get();
        // Read from the system property start.seconds, default 10; for example, -Dstart.seconds=20
        // gives about 200 passes of the loop.
        long seconds = Long.getLong("start.seconds", 10);
        for (long end = System.currentTimeMillis() + seconds * 1000; System.currentTimeMillis() < end; ) {
            // idleFor advances the looper clock and runs the tasks that come due, while the real
            // sleep gives background threads time to finish and post back.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // Runs whatever was posted during the last sleep before the screen is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The subtitle is added after " / " only when one is set.
        System.out.println("TOOLBAR: " + toolbar.getTitle() + (toolbar.getSubtitle() == null ? "" : " / " + toolbar.getSubtitle()));
        TabLayout tabs = activity.findViewById(R.id.tabs);
        StringBuilder tabTitles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The separator goes before every tab except the first, e.g. "News | Technology".
            tabTitles.append(i == 0 ? "" : " | ").append(tabs.getTabAt(i).getText());
        }
        // A tab bar that is not VISIBLE is still listed, but marked hidden.
        System.out.println("TABS: " + tabTitles + (tabs.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        printRows(activity.getWindow().getDecorView());

        View root = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view; createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream needs the target directory to exist; try-with-resources closes the file
        // even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREENSHOT: target/screen.png");
        youtubeApi.stop();
    }

    /**
     * Depth-first walk over the view tree. A shown RecyclerView prints its adapter's item count,
     * then title and date for each attached child only, and is not descended into. A shown
     * empty_view TextView prints its message, and any other ViewGroup is walked child by child.
     */
    private static void printRows(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView list = (RecyclerView) view;
            System.out.println("LIST: " + list.getAdapter().getItemCount() + " rows");
            for (int i = 0; i < list.getChildCount(); i++) {
                // A row without a title or date view prints an empty field instead of failing.
                TextView title = list.getChildAt(i).findViewById(R.id.titleTextView);
                TextView date = list.getChildAt(i).findViewById(R.id.dateTextView);
                System.out.println("  ROW: " + (title == null ? "" : title.getText()) + (date == null ? "" : "  (" + date.getText() + ")"));
            }
        } else if (view instanceof TextView && view.isShown() && view.getId() == R.id.empty_view) {
            System.out.println("LIST: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printRows(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
