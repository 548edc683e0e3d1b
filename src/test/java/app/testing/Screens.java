/*
 * Waiting alternates two clocks: the main looper is advanced by 100 ms of simulated time so queued
 * UI work runs, then the test thread sleeps 100 ms of real time so background threads can write. A
 * condition that never holds returns false after the given rounds, so passing one that is always
 * false makes a fixed pause.
 */
package app.testing;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Shadows;

/** Lets the main looper and the background work run until a screen shows what a test waits for. */
public final class Screens {

    private Screens() {
    }

    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 150 rounds give at most about 15 seconds of real sleep.
        return waitFor(condition, 150);
    }

    /** Presses the list's row a second and lets go, as a finger does. */
    public static void longPress(AbsListView list, int position) throws InterruptedException {
        waitFor(() -> list.getChildCount() > position, 5);
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // One second of looper time passes between down and up, longer than the long-press
        // timeout.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The up event keeps the down time so both belong to one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> false, 2);
    }

    public static boolean waitFor(BooleanSupplier condition, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }
}
