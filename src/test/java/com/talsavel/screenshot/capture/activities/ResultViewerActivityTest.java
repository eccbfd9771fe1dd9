/*
 * Checks that the result viewer decodes and shows an image whether its file_path extra holds a
 * plain file path or a content URI string. shown() starts the activity with that extra and takes
 * the bitmap back out of the image view. picture() makes the 7x5 single-colour source image.
 * NATIVE graphics mode makes Robolectric really encode and decode the PNG pixels, so sizes and
 * colours can be compared.
 */
package com.talsavel.screenshot.capture.activities;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.talsavel.screenshot.capture.AppTestRunner;
import com.talsavel.screenshot.capture.host.SavedShots;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultViewerActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * This assumes the image view holds a BitmapDrawable; any other drawable makes the cast throw
     * ClassCastException.
     */
    private static Bitmap shown(String filePath) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultViewerActivity.class).putExtra("file_path", filePath);
        ResultViewerActivity activity = Robolectric.buildActivity(ResultViewerActivity.class, intent).setup().get();
        return ((BitmapDrawable) activity.binding.imageView.getDrawable()).getBitmap();
    }

    private static Bitmap picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void showsTheImageAtAFilePath() throws Exception {
        // The file goes into the app's cache directory and is passed to the viewer as an absolute
        // path.
        File file = new File(context.getCacheDir(), "shot.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture(Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap bitmap = shown(file.getAbsolutePath());
        assertEquals(7, bitmap.getWidth());
        // (3, 2) is the centre pixel of the 7x5 picture, and the width of 7 shows the picture came
        // back at its own width.
        assertEquals(Color.RED, bitmap.getPixel(3, 2));
    }

    @Test
    public void showsTheImageAtAContentUri() throws Exception {
        // The entry is made in the media store first and the picture is written through the
        // resolver afterwards; the viewer then gets the URI as a string in the same file_path
        // extra.
        Uri uri = SavedShots.insert(context, "shot.png");
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            picture(Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(Color.BLUE, shown(uri.toString()).getPixel(0, 0));
    }
}
