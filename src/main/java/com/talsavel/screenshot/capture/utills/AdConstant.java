/*
 * Holds ad identifiers read from a native library when the class loads, plus shared counters, and
 * loads adaptive banner ads into layouts the caller supplies. For ad-free users, loadBanner only
 * hides the container. Otherwise it moves to the UI thread, clears any old banners, builds an
 * AdView sized to the screen width, and sends a request. The load callbacks return to the UI
 * thread and then either show the banner and hide the shimmer placeholder, or hide every frame.
 * destroyExistingBanner runs before the new view is built and again right before the loaded view
 * is attached, so the banner frame ends up holding only the new view.
 */
package com.talsavel.screenshot.capture.utills;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

public class AdConstant {
    public static String AD_Banner;
    public static String AD_AppOpen;
    public static String AD_Native;
    public static String AD_Full;
    public static String[] publisherIds;
    public static boolean isAdShown = false;
    public static int adCount = 0;
    public static int adLimit = 5;
    public static int adShown = 0;

    static {
        // The library must be loaded before the native getters below are called. If loading fails,
        // the error here stops the class from initialising.
        System.loadLibrary("native-lib");
        AD_Banner = strADBANNER();
        AD_AppOpen = strADAppOpen();
        AD_Native = strAdNative();
        AD_Full = strADFULL();
        // A one-element array holding the single value returned by the native getter.
        publisherIds = new String[]{strPUBLISHERID()};
    }

    private static native String strADBANNER();
    private static native String strADAppOpen();
    private static native String strAdNative();
    private static native String strADFULL();
    private static native String strPUBLISHERID();

    /**
     * Loads a new banner ad into the provided FrameLayout, replacing any existing one.
     */
    public static void loadBanner(Activity activity, FrameLayout frmContainer, FrameLayout frmShimmer, FrameLayout frmBanner) {
        if (AppPref.getIsAdfree(activity)) {
            if (frmContainer != null) frmContainer.setVisibility(View.GONE);
            return;
        }

        // All view work happens on the UI thread. The finishing or destroyed check stops a closing
        // activity from getting a new ad view.
        activity.runOnUiThread(() -> {
            try {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                destroyExistingBanner(frmBanner);
                AdView newAdView = new AdView(activity);
                AdSize adSize = getAdSize(activity);

                newAdView.loadAd(new BannerAdRequest.Builder(AdConstant.AD_Banner, adSize).build(), new AdLoadCallback<BannerAd>() {
                    @Override
                    public void onAdLoaded(@NonNull BannerAd ad) {
                        // Returns to the UI thread and checks the activity again, because it may
                        // have closed while the ad was loading.
                        activity.runOnUiThread(() -> {
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                if (frmBanner != null) {
                                    // Clears any banner attached by another loadBanner call while
                                    // this request was in flight, so only this view remains.
                                    destroyExistingBanner(frmBanner); // Destroy again just to be safe before adding
                                    frmBanner.addView(newAdView);
                                    frmBanner.setVisibility(View.VISIBLE);
                                }
                                if (frmShimmer != null) frmShimmer.setVisibility(View.GONE);
                                if (frmContainer != null) frmContainer.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        activity.runOnUiThread(() -> {
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                Log.d("banner", "onAdFailedToLoad - " + loadAdError.getCode().getValue());
                                if (frmShimmer != null) frmShimmer.setVisibility(View.GONE);
                                if (frmContainer != null) frmContainer.setVisibility(View.GONE);
                                if (frmBanner != null) {
                                    frmBanner.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                });
            } catch (Exception e) {
                // If building or requesting the ad throws, the shimmer and container are hidden.
                // The banner frame is left as it was.
                e.printStackTrace();
                if (frmShimmer != null) frmShimmer.setVisibility(View.GONE);
                if (frmContainer != null) frmContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Safely destroys any existing AdView within the given container.
     */
    private static void destroyExistingBanner(FrameLayout container) {
        if (container == null) return;
        try {
            // Iterates in reverse and destroys each AdView before removeAllViews detaches it.
            // Non-ad children are only removed.
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                View childView = container.getChildAt(i);
                if (childView instanceof AdView) {
                    ((AdView) childView).destroy();
                }
            }
            container.removeAllViews();
        } catch (Exception e) {
            Log.e("AdConstant", "Error destroying old banner", e);
        }
    }
    /**
     * Calculates the anchored adaptive banner ad size for the current device.
     */
    public static AdSize getAdSize(Activity activity) {
        // Determine the screen width to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp. For example, 1080 px at density 2.75 gives 392.7, and the int
        // cast truncates it to 392.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }
}
