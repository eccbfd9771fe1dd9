/*
 * Saves captured bitmaps as image files in a "FullScreenshot" folder on external storage, builds
 * targets for new screenshots, and opens the result viewer for a given path.
 * saveScreenshotToPicturesFolder asks getOutputMediaFile for a new file, then compresses the
 * bitmap with the format and quality from AppPref, then refreshes the gallery. getOutputMediaFile
 * also sets the static lastName and registers the file with MainActivity. storeOutputMediaFile
 * builds a date-stamped name: on Android Q and later it returns the URI of a new MediaStore
 * record, and on older versions a path under the same root folder. The three start methods differ
 * only in the intent flags and extras they send to ResultViewerActivity.
 */
package com.talsavel.screenshot.capture.utills;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.talsavel.screenshot.capture.R;
import com.talsavel.screenshot.capture.activities.MainActivity;
import com.talsavel.screenshot.capture.activities.ResultViewerActivity;
import com.talsavel.screenshot.capture.adapters.DiaryImageData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;

public class FileUtills {
    /**
     * Extension (".jpeg" or ".png") picked by the latest getOutputMediaFile call; it is shared by
     * all callers and replaced on every call.
     */
    public static String lastName;

    /**
     * Returns null when the storage folder cannot be created, otherwise the written file. The file
     * name uses the clock at call time, not currentTimeMillis. Exceptions from opening or writing
     * the stream reach the caller.
     */
    public static File saveScreenshotToPicturesFolder(Context context, Bitmap bitmap, long currentTimeMillis) throws Exception {
          File  photoFile = getOutputMediaFile(context, currentTimeMillis,false);


            if (photoFile == null) {
                return null;
            }

            // Save the bitmap to the image file
            FileOutputStream fos = new FileOutputStream(photoFile);
            // Uses the same case-insensitive "jpeg" test as getOutputMediaFile, so the encoding
            // matches the extension already in the file name. Any other value, "jpg" included,
            // gives PNG.
            Bitmap.CompressFormat compressFormat =
                    AppPref.getImageFormat(context).equalsIgnoreCase("jpeg") ?
                            Bitmap.CompressFormat.JPEG
                            : Bitmap.CompressFormat.PNG;
            // Android ignores the quality argument for PNG, so the quality setting only matters in
            // JPEG mode.
            bitmap.compress(compressFormat, AppPref.getImageQuality(context), fos);
            fos.close();

            // Make the new image known to the gallery
        AppConstants.refreshFiles(MyApp.getAppContext(), photoFile);

        return photoFile;

    }

    /**
     * Root folder directly under primary external storage, used by getOutputMediaFile and by the
     * pre-Q branch of storeOutputMediaFile.
     */
    public static File rootStoreDir() {
        return new File(Environment.getExternalStorageDirectory() + File.separator + "FullScreenshot");
    }

    /**
     * Neither currentTimeMillis nor is360 changes the result. The name is prefix + "_" + current
     * millis + extension: for example, prefix "Shot" at 123456 ms in JPEG mode gives
     * "Shot_123456.jpeg". The entry goes to MainActivity before any bytes are written.
     */
    public static File getOutputMediaFile(Context context, long currentTimeMillis, boolean is360) {

        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.
        File mediaStorageDir = rootStoreDir();

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // On null the caller gets no file; saveScreenshotToPicturesFolder passes that null on.
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }

        }

        // Create a media file name
        String mImageName = AppPref.getPrefix(MyApp.getAppContext()) + "_" + System.currentTimeMillis();
        // The extension is ".jpeg" only when the format setting equals "JPEG" in any case; any
        // other value gives ".png". This overwrites the static lastName.
        if (AppPref.getImageFormat(MyApp.getAppContext()).equalsIgnoreCase("JPEG")) {
            lastName=".jpeg";
        }else {
            lastName=".png";
        }
        mImageName=mImageName+lastName;

        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);
        // The clock is read again here, so the stored time can be a few milliseconds later than
        // the one in the name.
        MainActivity.addDataSafe(new DiaryImageData(mediaFile.getAbsolutePath(),mImageName,System.currentTimeMillis()));


        return mediaFile;
    }

    /**
     * The result can be a content URI string (Q and later), "" if the MediaStore record fails,
     * null if the older-path folder cannot be made, or an absolute file path. No file is created
     * on the older path.
     */
    public static String storeOutputMediaFile(Context context, long currentTimeMillis, boolean is360) {
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("_dd-MM-yyyy_HH-mm-ss");
        // The pattern gives day-month-year and hour-minute-second joined by dashes, with no slash
        // or colon in the name.
        String timeStamp = simpleDateFormat.format(currentTimeMillis);
        String subfix = "";
        // ".png" appears only when is360 is true and the format is not "jpeg". For example, is360
        // false with format "png" still gives ".jpg".
        if (is360 && !AppPref.getImageFormat(context).equalsIgnoreCase("jpeg"))
            subfix = ".png";
        else
            subfix = ".jpg";

        String mImageName = "screenshot" + timeStamp + subfix;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                // The record goes under Downloads/FullScreenshot. An IOException turns into an
                // empty string, which the start methods treat as "no file".
                return createMediaStoreEntry(context, mImageName, Environment.DIRECTORY_DOWNLOADS +
                        "/FullScreenshot").toString();
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }

        }


        File mediaStorageDir = rootStoreDir();

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }

        }

        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);

        return mediaFile.getAbsolutePath();
    }

    /**
     * Inserts a MediaStore record with the name, a MIME type taken from the extension (".png"
     * gives image/png, anything else image/jpeg) and the relative path. It then opens and closes a
     * stream to check the record can be written; no bytes are written here. RELATIVE_PATH requires
     * Android Q or later.
     */
    public static Uri createMediaStoreEntry(Context context, String displayName, String location) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, displayName.endsWith(".png") ? "image/png" : "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, location);

        ContentResolver resolver = context.getContentResolver();
        OutputStream stream = null;
        Uri uri = null;

        try {
            uri = resolver.insert(MediaStore.Files.getContentUri("external"), values);
            // Logged at error level even on success; a failed insert logs "null".
            Log.e("FileUtills", "" + uri);
            if (uri == null) {
                throw new IOException("Failed to create new MediaStore record.");
            }

            stream = resolver.openOutputStream(uri);
            if (stream == null) {
                throw new IOException("Failed to get output stream.");
            }
        } catch (IOException e) {
            if (uri != null) {
                // Don't leave an orphan entry in the MediaStore
                resolver.delete(uri, null, null);
            }
            // Rethrows the original exception after cleanup, so the caller sees the real cause.
            throw e;
        } finally {
            // The close runs on success and on failure. An IOException from close itself is
            // outside the catch above, so it propagates without deleting the record.
            if (stream != null) {
                stream.close();
            }
        }

        return uri;
    }

    /**
     * A null or empty path shows a toast instead. FLAG_ACTIVITY_NEW_TASK lets this start from a
     * non-Activity context such as a service.
     */
    public static void start(Context context, String filePath, int flag) {
        if (TextUtils.isEmpty(filePath)) {

            Toast.makeText(context, R.string.no_choose, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(context, ResultViewerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("REFERENCE", true);
            intent.putExtra("file_path", filePath);
            context.startActivity(intent);
        }
    }


    /**
     * Same as start, but it also marks the launch with isFromCrop.
     */
    public static void startScreen(Context context, String filePath, int flag) {
        if (TextUtils.isEmpty(filePath)) {

            Toast.makeText(context, R.string.no_choose, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(context, ResultViewerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("REFERENCE", true);
            intent.putExtra("file_path", filePath);
            intent.putExtra("isFromCrop", true);
            context.startActivity(intent);
        }
    }




    /**
     * Sends REFERENCE as false and isFromCropService as true.
     */
    public static void startScreens(Context context, String filePath, int flag) {
        if (TextUtils.isEmpty(filePath)) {

            Toast.makeText(context, R.string.no_choose, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(context, ResultViewerActivity.class);
            // CLEAR_TASK works only together with NEW_TASK; the pair finishes every activity
            // already in the target task before the viewer opens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("REFERENCE", false);
            intent.putExtra("file_path", filePath);
            intent.putExtra("isFromCropService", true);
            context.startActivity(intent);
        }
    }
}
