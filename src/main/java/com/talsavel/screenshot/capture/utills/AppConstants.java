package com.talsavel.screenshot.capture.utills;

import android.app.ActivityManager;
import android.content.Context;
import android.media.MediaScannerConnection;

import com.talsavel.screenshot.capture.R;
import com.talsavel.screenshot.capture.adapters.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppConstants {

    /**
     * Makes a saved file known to the gallery.
     */
    public static void refreshFiles(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /**
     * The slides of the Pro screen's pager, one for each of its captions.
     */
    public static List<Image> imageList() {
        List<Image> list = new ArrayList<>();
        list.add(new Image(R.drawable.pro_slide_1));
        list.add(new Image(R.drawable.pro_slide_2));
        list.add(new Image(R.drawable.pro_slide_3));
        return list;
    }

    /**
     * Whether a service of this app with the given class is running.
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
