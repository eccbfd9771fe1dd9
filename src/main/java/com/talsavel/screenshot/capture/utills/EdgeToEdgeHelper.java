package com.talsavel.screenshot.capture.utills;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.yalantis.ucrop.UCropActivity;

public final class EdgeToEdgeHelper {

    private EdgeToEdgeHelper() {
    }

    public static void apply(ComponentActivity activity) {
        // The crop screen's navigation bar is left as it is
        if (activity instanceof UCropActivity) return;

        EdgeToEdge.enable(activity);

        // Make sure we control window insets by app window
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);

        // Use dark status bar and navigation bar icons
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(
                activity.getWindow(), activity.getWindow().getDecorView());
        // These are defaults. updateBarIcons overrides them only when the root background is a
        // ColorDrawable.
        controller.setAppearanceLightStatusBars(true);
        controller.setAppearanceLightNavigationBars(true);

        // On Android 10 (API 29)+, disable navigation bar contrast enforcement
        // so the navigation bar stays fully transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.getWindow().setNavigationBarContrastEnforced(false);
        }

        final View contentRoot = activity.findViewById(android.R.id.content);
        if (contentRoot != null) {
            // Run the layout adjustment in the next UI thread loop
            contentRoot.post(() -> applyToContentRoot(contentRoot));
        }
    }

    /**
     * Applies system bar fixes to the appropriate view based on the root structure.
     */
    private static void applyToContentRoot(View contentRoot) {
        if (!(contentRoot instanceof ViewGroup)) return;
        ViewGroup contentGroup = (ViewGroup) contentRoot;

        if (contentGroup.getChildCount() == 0) return;
        // Only the first child of the content frame is styled and padded.
        View rootView = contentGroup.getChildAt(0);

        updateBarIcons(contentGroup, rootView);

        // For a DrawerLayout pad each of its children, otherwise pad the root view
        if (rootView instanceof DrawerLayout) {
            DrawerLayout drawerLayout = (DrawerLayout) rootView;
            for (int i = 0; i < drawerLayout.getChildCount(); i++) {
                applySystemBarPadding(drawerLayout.getChildAt(i));
            }
        } else {
            applySystemBarPadding(rootView);
        }
    }

    /**
     * Sets status bar and navigation bar icon colors.
     * Setting it to "of light appearance" means we want DARK icons.
     * Setting it to "dark appearance" means we want LIGHT icons.
     */
    private static void updateBarIcons(ViewGroup contentGroup, View rootView) {
        if (!(rootView.getBackground() instanceof ColorDrawable)) return;

        // Luminance above 0.5 counts as light and gives dark icons. White (1.0) gets dark icons;
        // #808080 (about 0.22) gets light icons.
        boolean isLightBackground = ColorUtils.calculateLuminance(
                ((ColorDrawable) rootView.getBackground()).getColor()) > 0.5;

        // Assumes the content view's context is the Activity itself.
        Window window = ((Activity) contentGroup.getContext()).getWindow();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(isLightBackground);
        controller.setAppearanceLightNavigationBars(isLightBackground);
    }

    // Flag used to mark that we have already attached an inset listener to a view.
    // This prevents us from accidentally attaching the same logic twice.
    private static final int TAG_APPLIED = 0x0ED6E70E;

    /**
     * Pads a view by the system bar, display cutout and keyboard insets.
     */
    private static void applySystemBarPadding(View view) {
        // Repeated apply() calls on the same view must not stack listeners.
        if (Boolean.TRUE.equals(view.getTag(TAG_APPLIED))) return;
        view.setTag(TAG_APPLIED, true);

        ViewCompat.setOnApplyWindowInsetsListener(view, (v, windowInsets) -> {
            // Fetch both system bars and display cutout insets
            Insets systemBarsInsets = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            Insets imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime());

            // The keyboard covers the navigation bar, so the larger value is used, not the sum.
            // For example, bar 48 and keyboard 300 give 300.
            int bottomPadding = Math.max(systemBarsInsets.bottom, imeInsets.bottom);

            // This overwrites any padding the view had in its layout.
            v.setPadding(
                    systemBarsInsets.left, systemBarsInsets.top,
                    systemBarsInsets.right, bottomPadding
            );

            // Consuming stops dispatch to children, so nested views are not padded a second time.
            return WindowInsetsCompat.CONSUMED;
        });

        // Insets may already have been dispatched before the listener was attached, so a new pass
        // is requested.
        ViewCompat.requestApplyInsets(view);
    }
}
