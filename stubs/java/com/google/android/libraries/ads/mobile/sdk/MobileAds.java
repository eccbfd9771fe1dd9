package com.google.android.libraries.ads.mobile.sdk;

import android.content.Context;

import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;

/**
 * Stand-in for the next-gen Google Mobile Ads SDK entry point. No ad service is reached here:
 * initialize only keeps the config it is given.
 */
public class MobileAds {
    private static InitializationConfig initializationConfig;

    public static void initialize(Context context, InitializationConfig config) {
        initializationConfig = config;
    }

    /** The config of the last initialize call, or null before it. */
    public static InitializationConfig getInitializationConfig() {
        return initializationConfig;
    }
}
