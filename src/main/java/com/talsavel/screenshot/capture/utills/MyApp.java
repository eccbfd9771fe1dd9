/*
 * Process-wide application object that publishes itself and its context through static getters,
 * starts the Mobile Ads SDK and schedules a periodic worker every three hours. It watches activity
 * lifecycles, and any activity from a Google ads package gets repeated window fixes. Those fixes
 * keep the system bars visible and black, and they scale and shift the content view so it fits
 * between the status and navigation bars. Every other ComponentActivity gets
 * EdgeToEdgeHelper.apply after its creation finishes. AppOpenManager is created lazily on first
 * request.
 */
package com.talsavel.screenshot.capture.utills;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.talsavel.screenshot.capture.R;
import com.talsavel.screenshot.capture.Service.ServiceRestartWorker;
import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;

import java.util.concurrent.TimeUnit;

public class MyApp extends Application {
    /**
     * Main-looper handler for the delayed re-runs of the ad window fix; being static lets it
     * outlive a single call.
     */
    private static final Handler AD_INSETS_HANDLER = new Handler(Looper.getMainLooper());
    private static MyApp mInstance;
    private static Context context;
    private static AppOpenManager appOpenManager;
    /**
     * Key of a Boolean tag that marks content views which already carry the fit layout listener.
     */
    private static final int TAG_FIT_LISTENER = 182392593;

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized MyApp getInstance() {
        return mInstance;
    }

    /**
     * Null until onCreate; FileUtills reads it to get preferences.
     */
    public static Context getAppContext() {
        return MyApp.context;
    }


    @Override
    public void onCreate() {


        super.onCreate();
        // Set before SDK start and worker scheduling, so code triggered by them can already use
        // the static getters.
        mInstance = this;
        MyApp.context = this;

        InitializationConfig initializationConfig =
                new InitializationConfig.Builder(getString(R.string.strAdmobAppId)).build();


        MobileAds.initialize(this, initializationConfig);

        scheduleNotificationWorker();
        // Ad activities are fixed at pre-create, create, start and resume, since an ad window may
        // change its flags between these stages. onActivityPreCreated is only called on Android Q
        // and later.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                if (isAdMobActivity(activity)) {
                    applyAdActivityWindowInsets(activity);
                }
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                if (isAdMobActivity(activity)) {
                    applyAdActivityWindowInsets(activity);
                    // The early return keeps ad activities from also getting the edge-to-edge
                    // treatment.
                    return;
                }

                if (activity instanceof ComponentActivity) {
                    // Posting runs the helper after the current onCreate, including the subclass's
                    // setContentView, has finished.
                    activity.getWindow().getDecorView().post(() -> EdgeToEdgeHelper.apply((ComponentActivity) activity));
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                if (isAdMobActivity(activity)) {
                    applyAdActivityWindowInsets(activity);
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if (isAdMobActivity(activity)) {
                    applyAdActivityWindowInsets(activity);
                }
            }

            @Override public void onActivityPaused(@NonNull Activity activity) {}
            @Override public void onActivityStopped(@NonNull Activity activity) {}
            @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}
            @Override public void onActivityDestroyed(@NonNull Activity activity) {}
        });
    }

    /**
     * Unique work with REPLACE means each app start cancels any pending work of that name and
     * begins a fresh three-hour schedule, leaving one periodic request.
     */
    private  void scheduleNotificationWorker() {
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(
                ServiceRestartWorker.class,
                3, TimeUnit.HOURS // Every 3 hours
        ).build();

        WorkManager.getInstance(this)
                .enqueueUniquePeriodicWork(
                        "ShiftPunchServiceWorker",
                        ExistingPeriodicWorkPolicy.REPLACE, // Always replace the existing work
                        request
                );
    }

    /**
     * Not synchronized, and it passes mInstance, so it must only be called after onCreate.
     */
    public  static AppOpenManager getAppOpenManager() {

        if (appOpenManager == null) {
            appOpenManager = new AppOpenManager(mInstance);
        }
        return appOpenManager;
    }

    /**
     * Only the class name is checked; any activity under these three package prefixes counts as an
     * ad activity.
     */
    private static boolean isAdMobActivity(@NonNull Activity activity) {
        String className = activity.getClass().getName();
        return className.startsWith("com.google.android.gms.ads")
                || className.startsWith("com.google.ads")
                || className.startsWith("com.google.android.libraries.ads");
    }

    /**
     * The fix runs at once, again after the decor view's current message, then at 200, 600 and
     * 1200 ms. With four lifecycle triggers, one ad activity can queue up to twenty runs. Each run
     * does nothing once the activity is finishing or destroyed.
     */
    private static void applyAdActivityWindowInsets(@NonNull Activity activity) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        Runnable applyAdInsetsRunnable = () -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            // Force opaque drawing and keep the system bars visible.
            WindowCompat.setDecorFitsSystemWindows(window, false);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN);

            View decorView = window.getDecorView();
            // The black background shows in the bar areas left uncovered after the content is
            // scaled.
            decorView.setBackgroundColor(Color.BLACK);

            WindowInsetsControllerCompat controller =
                    WindowCompat.getInsetsController(window, decorView);

            if (controller != null) {
                // Passing false asks for light bar icons, which stand out on the black background.
                controller.setAppearanceLightStatusBars(false);
                controller.setAppearanceLightNavigationBars(false);
                controller.show(WindowInsetsCompat.Type.systemBars());
            }

            fitAdBetweenSystemBars(activity);
        };

        applyAdInsetsRunnable.run();
        window.getDecorView().post(applyAdInsetsRunnable);

        // Reapply shortly after rendering so the bottom navigation bar cannot cover the close/ad area.
        AD_INSETS_HANDLER.postDelayed(applyAdInsetsRunnable, 200);
        AD_INSETS_HANDLER.postDelayed(applyAdInsetsRunnable, 600);
        AD_INSETS_HANDLER.postDelayed(applyAdInsetsRunnable, 1200);
    }

    /**
     * Fits the content with a transform instead of padding. For example, height 2400 with top
     * inset 100 and bottom inset 140 gives visibleHeight 2160, scaleY 0.9 and translateY 100. The
     * content then spans 100 to 2260 and leaves the bottom 140 pixels for the navigation bar.
     */
    private static void fitAdBetweenSystemBars(@NonNull Activity activity) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        View decorView = window.getDecorView();
        View content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }

        // Padding is cleared so that only the transform moves the content; leftover padding would
        // shift it further.
        content.setPadding(0, 0, 0, 0);
        decorView.setPadding(0, 0, 0, 0);

        Runnable fitRunnable = () -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(decorView);
            // Without root insets, for example before attach, Insets.NONE gives scale 1 and no
            // shift.
            Insets barInsets = insets != null
                    ? insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout())
                    : Insets.NONE;
            int topUnsafe = barInsets.top;
            int bottomUnsafe = barInsets.bottom;
            int width = decorView.getWidth();
            int height = decorView.getHeight();

            // Before the first layout the size is zero; the layout listener retries once a size
            // exists.
            if (width <= 0 || height <= 0) {
                return;
            }

            int visibleHeight = height - topUnsafe - bottomUnsafe;
            if (visibleHeight <= 0) {
                return;
            }

            float scaleX = 1f;
            float scaleY = visibleHeight / (float) height;
            float translateX = 0f;
            float translateY = topUnsafe;

            applyFitTransform(content, scaleX, scaleY, translateX, translateY);

            // Reset the children so only the content container is transformed
            if (content instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) content;
                for (int index = 0; index < group.getChildCount(); index++) {
                    View child = group.getChildAt(index);
                    child.setScaleX(1f);
                    child.setScaleY(1f);
                    child.setTranslationX(0f);
                    child.setTranslationY(0f);
                }
            }

        };

        fitRunnable.run();

        // The tag keeps repeated calls from adding more than one listener to the same content
        // view.
        if (Boolean.TRUE.equals(content.getTag(TAG_FIT_LISTENER))) {
            return;
        }

        content.setTag(TAG_FIT_LISTENER, Boolean.TRUE);
        // Refits after every layout pass, so changes in size or insets are picked up. The listener
        // removes itself once the activity is finishing or destroyed.
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }
                fitRunnable.run();
            }
        });
    }

    private static void applyFitTransform(@NonNull View view,
                                          float scaleX,
                                          float scaleY,
                                          float translateX,
                                          float translateY) {
        // A top-left pivot makes scaling shrink toward the top edge, so translateY alone places
        // that edge below the status bar. A centre pivot would pull both edges inward and throw
        // off the shift.
        view.setPivotX(0f);
        view.setPivotY(0f);
        view.setScaleX(scaleX);
        view.setScaleY(scaleY);
        view.setTranslationX(translateX);
        view.setTranslationY(translateY);
    }
}
