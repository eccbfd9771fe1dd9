/*
 * The intent the splash starts is replayed into a built MainActivity, the main looper is drained,
 * and the screen's visible texts are walked depth first to standard output. Nothing is asserted,
 * so the run passes unless start-up throws.
 */
package com.talsavel.screenshot.capture;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsavel.screenshot.capture.activities.MainActivity;
import com.talsavel.screenshot.capture.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (README: the start command): launches SplashActivity, opens
 * the screen it starts and prints the texts of that screen's visible views.
 */
@RunWith(AppTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Built from the intent the splash started, so MainActivity sees the same extras.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Runs work the screen posted to the main looper, so the printed texts are the settled
        // ones.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("Screen: " + next.getComponent().getShortClassName());
        print(main.get().getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not VISIBLE ends the walk for its whole subtree, even for children set
        // visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Children are visited in index order, depth first, so texts print in layout-tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
