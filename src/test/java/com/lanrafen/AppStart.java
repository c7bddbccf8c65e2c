/*
 * Drives the app from its splash screen through each activity it launches under Robolectric, then
 * prints where it ends up. The single test polls the front activity for a newly started one and
 * moves its quiet deadline forward each time one appears. The loop therefore stops once nothing
 * new has started for four seconds, or once a minute has passed in total. The recursive printer
 * then walks the front window's view tree, and a showing dialog's tree, printing each non-empty
 * visible text.
 */
package com.lanrafen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrafen.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command, {@code mvn -B -q test -Dtest=AppStart} (the normal test run skips it):
 * starts the stub server, launches SplashActivity, follows the activities it starts until none
 * follows for a few seconds, then prints the screen in front with its visible texts (and a showing
 * dialog's).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer.start();
        // setup() runs create, start and resume, so anything the splash screen starts in those
        // callbacks is already queued when the loop first polls.
        Activity front = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StringBuilder chain = new StringBuilder(front.getClass().getSimpleName());
        // Hard cap, so a chain that keeps starting activities still stops after one minute.
        long end = System.currentTimeMillis() + 60_000;
        long quietUntil = System.currentTimeMillis() + 4_000;   // SplashAdActivity waits 3 s
        // The earlier of the two deadlines ends the loop; for example, an activity started at 10 s
        // moves the quiet deadline to 14 s, which is still below the cap.
        while (System.currentTimeMillis() < Math.min(quietUntil, end)) {
            // Running the main looper's queued tasks lets posted work fire, and the sleep lets
            // real time pass for background threads and for both deadlines.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            Intent next = shadowOf(front).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {   // e.g. the permission request
                continue;
            }
            // The started activity is built with the same intent, so its extras reach it; from
            // here on only this new front activity is polled.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            front = Robolectric.buildActivity(type, next).setup().get();
            chain.append(" -> ").append(type.getSimpleName());
            quietUntil = System.currentTimeMillis() + 4_000;
        }

        System.out.println("Started: " + chain);
        // The finishing mark shows when the front activity has already asked to close but nothing
        // replaced it.
        System.out.println("In front: " + front.getClass().getName() + (front.isFinishing() ? " (finishing)" : ""));
        printTexts(front.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + dialog.getClass().getName());
            printTexts(dialog.getWindow().getDecorView(), "  ");
        }
    }

    /**
     * Depth-first walk in which a hidden view skips its whole subtree; the indent stays the same
     * at every depth and is repeated after each line break of a multi-line text.
     */
    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(indent + text.toString().replace("\n", "\n" + indent));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
