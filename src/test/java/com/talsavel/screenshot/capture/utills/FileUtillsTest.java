/*
 * Exercises FileUtills under Robolectric with native graphics. It covers saving a bitmap to the
 * store folder in the chosen format, creating a media store entry, and the three starter methods
 * that open ResultViewerActivity. Saved files are told apart by their first bytes: a PNG begins
 * with 0x89 and a JPEG with 0xFF 0xD8. Preferences set through AppPref earlier in a test change
 * what later calls in it produce.
 */
package com.talsavel.screenshot.capture.utills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.talsavel.screenshot.capture.AppTestRunner;
import com.talsavel.screenshot.capture.R;
import com.talsavel.screenshot.capture.activities.ResultViewerActivity;
import com.talsavel.screenshot.capture.host.SavedShots;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileUtillsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Saves a 6x4 green bitmap, passing the current time in milliseconds as the time argument.
     */
    private File save() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        return FileUtills.saveScreenshotToPicturesFolder(app, bitmap, System.currentTimeMillis());
    }

    @Test
    public void savedBitmapFollowsTheChosenFormat() throws Exception {
        // The prefix begins the file name, followed by an underscore. With no format set yet, the
        // file is a PNG placed directly in rootStoreDir().
        AppPref.setPrefix(app, "Mine");
        File png = save();
        assertEquals(FileUtills.rootStoreDir(), png.getParentFile());
        assertTrue(png.getName(), png.getName().startsWith("Mine_") && png.getName().endsWith(".png"));
        assertEquals((byte) 0x89, Files.readAllBytes(png.toPath())[0]);

        AppPref.setImageFormat(app, "JPEG");
        File jpeg = save();
        // After the switch to JPEG, the extension is the lowercase .jpeg, and FileUtills.lastName
        // holds that same extension.
        assertTrue(jpeg.getName(), jpeg.getName().endsWith(".jpeg"));
        byte[] bytes = Files.readAllBytes(jpeg.toPath());
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        assertEquals(".jpeg", FileUtills.lastName);
    }

    @Test
    public void storeOutputMediaFileMakesAMediaStoreEntry() throws Exception {
        // With false as the last argument, the result is a content URI string, and the newest
        // entry under Download/FullScreenshot is a JPEG whose display name has no colon.
        String uri = FileUtills.storeOutputMediaFile(app, System.currentTimeMillis(), false);
        assertTrue(uri, uri.startsWith("content://media/"));
        SavedShots entry = SavedShots.last(app);
        assertEquals("image/jpeg", entry.mimeType);
        assertFalse(entry.name, entry.name.contains(":"));
    }

    @Test
    public void startersOpenTheViewerOrToastForAnEmptyPath() {
        // An empty or null path shows a toast (the first one is the no_choose text) and starts
        // nothing: three calls give three toasts and no started activity.
        FileUtills.start(app, "", 0);
        assertEquals(app.getString(R.string.no_choose), ShadowToast.getTextOfLatestToast());
        FileUtills.startScreen(app, null, 0);
        FileUtills.startScreens(app, "", 0);
        assertEquals(3, ShadowToast.shownToastCount());
        assertNull(shadowOf(app).getNextStartedActivity());

        // A non-empty path starts the viewer with the path in file_path and REFERENCE set to true.
        FileUtills.start(app, "/a.png", 0);
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(ResultViewerActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("/a.png", start.getStringExtra("file_path"));
        assertTrue(start.getBooleanExtra("REFERENCE", false));

        // startScreen also marks the intent with isFromCrop.
        FileUtills.startScreen(app, "/b.png", 0);
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("isFromCrop", false));

        FileUtills.startScreens(app, "/c.png", 0);
        Intent screens = shadowOf(app).getNextStartedActivity();
        // The default of true would come back if REFERENCE were absent, so false here proves
        // startScreens sets it to false. It also marks isFromCropService and starts the viewer in
        // a new, cleared task.
        assertFalse(screens.getBooleanExtra("REFERENCE", true));
        assertTrue(screens.getBooleanExtra("isFromCropService", false));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, screens.getFlags());
    }
}
