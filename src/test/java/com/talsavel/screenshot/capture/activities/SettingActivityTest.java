/*
 * Opens the settings screen, checks the rows' initial text, then picks entries in the list dialogs
 * the rows open. After each pick it checks both the stored preference and the row text. choose()
 * takes the latest dialog, clicks the item at a position and idles the main looper, so the click
 * handler's work is done before the asserts.
 */
package com.talsavel.screenshot.capture.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talsavel.screenshot.capture.AppTestRunner;
import com.talsavel.screenshot.capture.R;
import com.talsavel.screenshot.capture.utills.AppPref;
import com.talsavel.screenshot.capture.utills.FileUtills;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class SettingActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void choose(int position) {
        // This assumes the latest dialog is an androidx AlertDialog with a list; any other dialog
        // type throws ClassCastException.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // A fresh item view is made from the adapter for the click, and the position also serves
        // as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsShowTheSettingsAndATapStoresTheChoice() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView format = activity.findViewById(R.id.imageFormatPref);
        TextView quality = activity.findViewById(R.id.imageQualityPref);
        assertEquals(FileUtills.rootStoreDir().getAbsolutePath(), ((TextView) activity.findViewById(R.id.savedPath)).getText().toString());
        // On a new install the format shows PNG and the quality shows 100%.
        assertEquals("PNG", format.getText().toString());
        assertEquals("100%", quality.getText().toString());

        activity.findViewById(R.id.imageFormat).performClick();
        // Position 1 in the format list stores JPEG; position 1 in the quality list stores 90,
        // which the row shows as 90%.
        choose(1);
        assertEquals("JPEG", AppPref.getImageFormat(context));
        assertEquals("JPEG", format.getText().toString());

        activity.findViewById(R.id.imageQuality).performClick();
        choose(1);
        assertEquals(90, AppPref.getImageQuality(context));
        assertEquals("90%", quality.getText().toString());
    }
}
