/*
 * Exercises MainActivity end to end. Covered are the start button's two paths (asking for overlay
 * permission, or starting and stopping FloatingViewService with its label following the running
 * state), each settings row and its dialog, the My Creation list with its empty state, day
 * grouping and viewer launch, the pro and settings links, and the banner's hiding. open() builds a
 * resumed screen and waits for its loading progress bar to go, and every screen opened is taken
 * down after the test. setServiceRunning sets what the shadowed ActivityManager reports as
 * running.
 */
package com.talsavel.screenshot.capture.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.talsavel.screenshot.capture.AppTestRunner;
import com.talsavel.screenshot.capture.R;
import com.talsavel.screenshot.capture.Service.FloatingViewService;

import com.talsavel.screenshot.capture.adapters.DiaryImageData;
import com.talsavel.screenshot.capture.databinding.ActivityMainBinding;
import com.talsavel.screenshot.capture.host.SavedShots;
import com.talsavel.screenshot.capture.utills.AppPref;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(AppTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every screen open() builds, repeat opens included, is taken through pause, stop and destroy
     * after each test.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<MainActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Sets the screen up fully, then polls at most 500 times, 10 ms apart, idling the main looper
     * each round so loading posted there can hide the progress bar; one more idle runs anything
     * posted meanwhile. After about 5 s it returns the screen as it is, bar or not.
     */
    private MainActivity open() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(controller);
        MainActivity activity = controller.get();
        ActivityMainBinding binding = activity.binding;
        for (int i = 0; i < 500 && binding.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Makes the shadowed ActivityManager list exactly one FloatingViewService when running, or no
     * services at all.
     */
    private static void setServiceRunning(Context context, boolean running) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(context, FloatingViewService.class);
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setServices(running ? Collections.singletonList(info) : Collections.emptyList());
    }

    @Test
    public void startButtonAsksForOverlayPermissionFirst() throws Exception {
        // Without overlay permission, the button opens the system's overlay-permission settings
        // and must not start the service.
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity activity = open();

        activity.binding.startBtn.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void startButtonStartsAndStopsTheServiceAndItsLabelFollows() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity activity = open();
        ActivityMainBinding binding = activity.binding;
        assertEquals(context.getString(R.string.start_capture), binding.txtStart.getText().toString());

        // The first click starts the service and sets the service-on preference; building the
        // service from that very intent checks that it can put its button on screen.
        binding.startBtn.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatingViewService.class.getName(), started.getComponent().getClassName());
        assertTrue(AppPref.getServiceOn(context));
        ServiceController<FloatingViewService> service = Robolectric.buildService(FloatingViewService.class, started).create().startCommand(0, 1);
        assertTrue(service.get().takeScreenshot.isAttachedToWindow());

        // The label is refreshed by calling setStartStopButton after the running list changes.
        setServiceRunning(context, true);
        activity.setStartStopButton();
        assertEquals(context.getString(R.string.stop_capture), binding.txtStart.getText().toString());

        // While shown as running, the click stops the service and clears the preference.
        binding.startBtn.performClick();
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(FloatingViewService.class.getName(), stopped.getComponent().getClassName());
        assertTrue(!AppPref.getServiceOn(context));

        // The system destroys the stopped service: its overlays come off and it calls setStartStopButton.
        setServiceRunning(context, false);
        service.destroy();
        // Lets main-looper work posted by the destroy run before the label is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.get().takeScreenshot.isAttachedToWindow());
        assertEquals(context.getString(R.string.start_capture), binding.txtStart.getText().toString());
    }

    @Test
    public void settingsRowsStoreAndShowEachChoice() throws Exception {
        MainActivity activity = open();
        ActivityMainBinding binding = activity.binding;

        // Each switch row flips its preference from its default of on and shows the off image.
        binding.linSound.performClick();
        assertTrue(!AppPref.getScreenSound(context));
        assertEquals(R.drawable.ic_switch_off, shadowOf(binding.imgSound.getDrawable()).getCreatedFromResId());
        binding.linFloatingView.performClick();
        assertTrue(!AppPref.getShowButton(context));
        assertEquals(R.drawable.ic_switch_off, shadowOf(binding.imgFloatButton.getDrawable()).getCreatedFromResId());

        binding.linFormat.performClick();
        // Picking the JPEG radio stores the format, updates the row and closes the dialog with no
        // confirm button.
        AlertDialog format = (AlertDialog) ShadowDialog.getLatestDialog();
        format.findViewById(R.id.rdJpg).performClick();
        assertEquals("JPEG", AppPref.getImageFormat(context));
        assertEquals("JPEG", binding.txtFormat.getText().toString());
        assertTrue(!format.isShowing());

        binding.linQuality.performClick();
        AlertDialog quality = (AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.SeekBar) quality.findViewById(R.id.seekQuality)).setProgress(80);
        // Quality is stored from the seek bar's position when the positive button is pressed;
        // idling runs work posted by that click, and the row shows the value with a percent sign.
        quality.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(80, AppPref.getImageQuality(context));
        assertEquals("80%", binding.txtQuality.getText().toString());

        binding.linPrefix.performClick();
        AlertDialog prefix = (AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.EditText) prefix.findViewById(R.id.edtPrefix)).setText("  Shot ");
        // Surrounding spaces are trimmed before storing, so "  Shot " becomes Shot.
        prefix.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Shot", AppPref.getPrefix(context));

        // An empty prefix is not stored.
        binding.linPrefix.performClick();
        prefix = (AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.EditText) prefix.findViewById(R.id.edtPrefix)).setText(" ");
        // A prefix of just a space trims to empty, so the stored Shot is kept.
        prefix.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Shot", AppPref.getPrefix(context));

        // Shown again after a restart.
        assertEquals("Shot", open().binding.txtPrefix.getText().toString());
    }

    @Test
    public void myCreationShowsAnEmptyStateWithNoScreenshots() throws Exception {
        // With no screenshots, the list pane shows, home hides, and the no-data image and text
        // appear over an empty adapter; Home switches back.
        ActivityMainBinding binding = open().binding;
        binding.cardCreation.performClick();

        assertEquals(View.VISIBLE, binding.linRecycler.getVisibility());
        assertEquals(View.GONE, binding.linMainHome.getVisibility());
        assertEquals(View.VISIBLE, binding.imgData.getVisibility());
        assertEquals(View.VISIBLE, binding.txtNoData.getVisibility());
        assertEquals(0, binding.recycler.getAdapter().getItemCount());

        binding.linHome.performClick();
        assertEquals(View.VISIBLE, binding.linMainHome.getVisibility());
    }

    @Test
    public void myCreationListsSavedAndAddedScreenshotsByDayAndOpensOne() throws Exception {
        // Saved through SavedShots; its URI string is what the viewer must receive when its tile
        // is clicked.
        String saved = SavedShots.insert(context, "Screenshot_1.png").toString();
        // Added by a service from another thread while no main screen is open.
        Thread thread = new Thread(() -> MainActivity.addDataSafe(new DiaryImageData("/sdcard/a.png", "a.png", 86_400_000L)));
        // 86 400 000 ms is one day after the epoch. Adding on another thread with no screen open,
        // then joining and idling, checks that addDataSafe hands the item over so the next opened
        // screen still lists it.
        thread.start();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();

        MainActivity activity = open();
        ActivityMainBinding binding = activity.binding;
        binding.cardCreation.performClick();
        // Two days: today's saved one and the one added for 2 January 1970.
        assertEquals(2, binding.recycler.getAdapter().getItemCount());
        assertEquals(View.GONE, binding.txtNoData.getVisibility());

        // Two identical additions for an existing day still leave two day groups.
        MainActivity.addDataSafe(new DiaryImageData("/sdcard/b.png", "b.png", 86_400_000L));
        MainActivity.addDataSafe(new DiaryImageData("/sdcard/b.png", "b.png", 86_400_000L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, binding.recycler.getAdapter().getItemCount());

        // Measuring and laying out at 480 by 800 makes the RecyclerView create its item views, so
        // they exist to be clicked.
        binding.recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        binding.recycler.layout(0, 0, 480, 800);
        // In each day's item view, child 1 holds that day's tiles; the first day, today, has the
        // one saved screenshot.
        ViewGroup today = (ViewGroup) ((ViewGroup) binding.recycler.getChildAt(0)).getChildAt(1);
        assertEquals(1, today.getChildCount());
        today.getChildAt(0).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(saved, viewer.getStringExtra("file_path"));
        // The older day shows two tiles after one a.png and two identical b.png additions.
        ViewGroup older = (ViewGroup) ((ViewGroup) binding.recycler.getChildAt(1)).getChildAt(1);
        assertEquals(2, older.getChildCount());
    }

    @Test
    public void proAndSettingsOpenTheirScreens() throws Exception {
        MainActivity activity = open();
        // Each link starts its screen, checked by the started intent's class.
        activity.binding.cardPro.performClick();
        assertEquals(NewProVersionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.binding.settings.performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerHidesWhenNoAdFillsAndWhenAdFree() throws Exception {
        ActivityMainBinding binding = open().binding;
        // Under Robolectric no ad fills, so both the loading shimmer and the ad card are hidden.
        assertEquals(View.GONE, binding.shimmerView.getVisibility());
        assertEquals(View.GONE, binding.cardAdView.getVisibility());

        AppPref.setIsAdfree(context, true);
        binding = open().binding;
        assertEquals(View.GONE, binding.cardAdView.getVisibility());
        // Ad-free: no load was tried, so the shimmer was not touched.
        assertEquals(View.VISIBLE, binding.shimmerView.getVisibility());
        // The placeholder view still exists in the layout when ad-free.
        assertNotNull(binding.flAdPlaceHolder);
    }
}
