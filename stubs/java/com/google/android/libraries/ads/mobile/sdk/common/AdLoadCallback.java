package com.google.android.libraries.ads.mobile.sdk.common;

/**
 * Stand-in for the ads SDK's load callback: one of the two methods answers each load.
 */
public interface AdLoadCallback<T> {
    default void onAdLoaded(T ad) {
    }

    default void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
