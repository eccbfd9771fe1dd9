/*
 * Adds entries to, and reads entries back from, the media store's external files collection under
 * Download/FullScreenshot. insert() describes an entry the same way the filter expects. count()
 * and last() share one query, filtered on the relative path and ordered by _ID. last() treats the
 * highest id as the newest entry and reads its whole content through the content resolver.
 * waitFor() advances the main looper so delayed steps run.
 */
package com.talsavel.screenshot.capture.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.InputStream;
import java.time.Duration;

/**
 * Reads back what the app saved in Download/FullScreenshot through the media store.
 */
public final class SavedShots {
    /**
     * Fields of one entry: its content URI, display name, MIME type and complete file content.
     */
    public final Uri uri;
    public final String name;
    public final String mimeType;
    public final byte[] bytes;

    private SavedShots(Uri uri, String name, String mimeType, byte[] bytes) {
        this.uri = uri;
        this.name = name;
        this.mimeType = mimeType;
        this.bytes = bytes;
    }

    /**
     * BitmapFactory gives null when the bytes are not an image format it can decode.
     */
    public Bitmap bitmap() {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Runs the main looper for the given time, as the capture's posted steps wait. */
    public static void waitFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Adds an entry to Download/FullScreenshot, as a screenshot saved earlier. */
    public static Uri insert(Context context, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        // query() filters on this relative path, so entries made here are counted by count() and
        // can be returned by last().
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Download/FullScreenshot/");
        // ContentResolver.insert gives null when the provider makes no entry.
        return context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
    }

    public static int count(Context context) {
        try (Cursor cursor = query(context)) {
            // This needs query() to return a cursor; a provider that answers null makes this throw
            // NullPointerException.
            return cursor.getCount();
        }
    }

    /** The newest saved screenshot, or null. */
    public static SavedShots last(Context context) throws Exception {
        try (Cursor cursor = query(context)) {
            // An empty result makes moveToLast false, so the method returns null. Rows come sorted
            // by _ID, so the last row holds the highest id.
            if (!cursor.moveToLast()) {
                return null;
            }
            // Columns 0, 1 and 2 are _ID, DISPLAY_NAME and MIME_TYPE, in the order the projection
            // lists them.
            Uri uri = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), cursor.getLong(0));
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                // The whole file is read into memory.
                return new SavedShots(uri, cursor.getString(1), cursor.getString(2), in.readAllBytes());
            }
        }
    }

    private static Cursor query(Context context) {
        // Only rows whose RELATIVE_PATH starts with Download/FullScreenshot are kept, sorted by
        // _ID with no direction given, which SQL takes as ascending.
        return context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE},
                MediaStore.MediaColumns.RELATIVE_PATH + " LIKE ?", new String[]{"Download/FullScreenshot%"},
                MediaStore.MediaColumns._ID);
    }
}
