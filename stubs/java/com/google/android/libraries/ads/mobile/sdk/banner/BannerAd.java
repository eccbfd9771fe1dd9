package com.google.android.libraries.ads.mobile.sdk.banner;

/**
 * Stand-in for a loaded banner. The ad service stand-in never fills, so none is ever made.
 */
public interface BannerAd {
}
