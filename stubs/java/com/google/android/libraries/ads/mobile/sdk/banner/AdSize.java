package com.google.android.libraries.ads.mobile.sdk.banner;

import android.content.Context;

/**
 * Stand-in for the ads SDK's banner size: an anchored adaptive banner takes the given width and a
 * height of about a sixth of it, kept between 50 and 90 dp.
 */
public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, Math.max(50, Math.min(90, width / 6)));
    }
}
