/*
 * The loop alternates a 50 ms real sleep, which lets network threads run, with 100 ms of looper
 * time. On each pass it drains the intents started by the current activity and builds each of them
 * in turn. It then dumps the current window's texts if they changed, which also restarts the
 * five-second stillness timer. Each new toast text is printed once.
 */
package com.belromex.karasam.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belromex.karasam.user.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (scripts/start.sh), not a test: Robolectric creates Main from the manifest, then this
 * launches SplashActivity as the launcher would and follows each activity the app starts, printing
 * its visible texts whenever they change, until the screen has been still for five seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Every real device has an id, which the agent-code SDK sends.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "start-device");
        // setup() runs the splash through create, start and resume, just as a launch would.
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String shown = "";
        String toast = null;
        // This is reset on every change of screen text, so the loop ends five seconds of wall time
        // after the last change.
        long stillSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - stillSince < 5000) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            List<Intent> started = new ArrayList<>();
            // Only intents started by the current activity are read; starts made by earlier
            // screens are not followed.
            for (Intent next; (next = shadowOf(current).getNextStartedActivity()) != null; )
                started.add(next);
            // getNextStartedActivity yields the newest intent first. Reversing the list restores
            // start order, so the last one built, the top screen, becomes current.
            Collections.reverse(started);
            for (Intent next : started) {
                Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(screen, next).setup().get();
                // Clearing this makes the new screen's first dump print a "==" header with its
                // class name.
                shown = "";
            }
            String texts = texts(current.getWindow().getDecorView(), new StringBuilder()).toString();
            if (!texts.equals(shown)) {
                // For example, the splash first prints "== SplashActivity" followed by its texts,
                // and later changes print "-- now" followed by the new texts.
                System.out.println((shown.isEmpty() ? "\n== " + current.getClass().getSimpleName() + "\n" : "-- now\n") + texts);
                shown = texts;
                stillSince = System.currentTimeMillis();
            }
            // Toasts are compared by text, so the same text shown twice in a row is printed only
            // once.
            if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
                toast = ShadowToast.getTextOfLatestToast();
                System.out.println("toast: " + toast);
            }
        }
    }

    /**
     * Walks the tree depth first and appends each non-empty TextView (buttons included) on its own
     * line, indented two spaces. A view that is not shown returns at once, so the children of a
     * hidden group are skipped too.
     */
    private static StringBuilder texts(View view, StringBuilder out) {
        if (!view.isShown())
            return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append("  ").append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }
}
