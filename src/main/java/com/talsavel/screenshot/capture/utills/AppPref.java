package com.talsavel.screenshot.capture.utills;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's choices, kept in one SharedPreferences file.
 */
public class AppPref {
    private static final String PREFS = "AppPref";
    private static final String IMAGE_FORMAT = "image_format";
    private static final String IMAGE_QUALITY = "image_quality";
    private static final String IS_ADFREE = "is_adfree";
    private static final String PREFIX = "prefix";
    private static final String SCREEN_SOUND = "screen_sound";
    private static final String SHOW_BUTTON = "show_button";
    private static final String MENU = "menu";
    private static final String SERVICE_ON = "service_on";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * "PNG" or "JPEG".
     */
    public static String getImageFormat(Context context) {
        return prefs(context).getString(IMAGE_FORMAT, "PNG");
    }

    public static void setImageFormat(Context context, String format) {
        prefs(context).edit().putString(IMAGE_FORMAT, format).apply();
    }

    /**
     * Compression quality from 0 to 100.
     */
    public static int getImageQuality(Context context) {
        return prefs(context).getInt(IMAGE_QUALITY, 100);
    }

    public static void setImageQuality(Context context, int quality) {
        prefs(context).edit().putInt(IMAGE_QUALITY, quality).apply();
    }

    public static boolean getIsAdfree(Context context) {
        return prefs(context).getBoolean(IS_ADFREE, false);
    }

    public static void setIsAdfree(Context context, boolean adFree) {
        prefs(context).edit().putBoolean(IS_ADFREE, adFree).apply();
    }

    /**
     * The start of every saved screenshot's name.
     */
    public static String getPrefix(Context context) {
        return prefs(context).getString(PREFIX, "Screenshot");
    }

    public static void setPrefix(Context context, String prefix) {
        prefs(context).edit().putString(PREFIX, prefix).apply();
    }

    /**
     * Whether a capture plays the shutter sound.
     */
    public static boolean getScreenSound(Context context) {
        return prefs(context).getBoolean(SCREEN_SOUND, true);
    }

    public static void setScreenSound(Context context, boolean sound) {
        prefs(context).edit().putBoolean(SCREEN_SOUND, sound).apply();
    }

    /**
     * Whether the capture service shows its floating button.
     */
    public static boolean getShowButton(Context context) {
        return prefs(context).getBoolean(SHOW_BUTTON, true);
    }

    public static void setShowButton(Context context, boolean show) {
        prefs(context).edit().putBoolean(SHOW_BUTTON, show).apply();
    }

    /**
     * Whether the service's notification shows its row of actions.
     */
    public static boolean getMenu(Context context) {
        return prefs(context).getBoolean(MENU, true);
    }

    /**
     * Whether the user left the capture service on; ServiceRestartWorker starts it again then.
     */
    public static boolean getServiceOn(Context context) {
        return prefs(context).getBoolean(SERVICE_ON, false);
    }

    /**
     * Written at once, not in the background: the notification's Exit ends the process right after.
     */
    public static void setServiceOn(Context context, boolean on) {
        prefs(context).edit().putBoolean(SERVICE_ON, on).commit();
    }
}
