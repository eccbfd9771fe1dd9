/*
 * Runs FloatingViewService against the shadowed consent and screen classes, under native graphics
 * so captured bitmaps hold real pixels. Along the path under test, the overlay button is added, a
 * tap opens ScreenshotRequestActivity, and the consent answer decides whether a capture is saved
 * and ResultViewerActivity opened. Preferences read at each capture pick the format, the sound and
 * the button's visibility. Services begun with start() are kept in started and destroyed after the
 * test; the refused-overlay test destroys its own.
 */
package com.talsavel.screenshot.capture.Service;

import static com.talsavel.screenshot.capture.host.SavedShots.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ServiceInfo;
import android.content.Intent;
import android.media.MediaActionSound;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.talsavel.screenshot.capture.AppTestRunner;
import com.talsavel.screenshot.capture.R;
import com.talsavel.screenshot.capture.activities.ResultViewerActivity;
import com.talsavel.screenshot.capture.activities.ScreenshotRequestActivity;
import com.talsavel.screenshot.capture.host.SavedShots;
import com.talsavel.screenshot.capture.host.ShadowConsent;
import com.talsavel.screenshot.capture.host.ShadowScreen;
import com.talsavel.screenshot.capture.utills.AppPref;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaActionSound;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowConsent.class, ShadowScreen.class})
public class FloatingViewServiceTest {
    // The application the services run in; started activities and broadcasts are read from its
    // shadow.
    private final Application app = RuntimeEnvironment.getApplication();

    // Controllers begun in a test, destroyed in stopServices; a test that destroys one itself
    // removes it here first, so it is not destroyed twice.
    private final List<ServiceController<FloatingViewService>> started = new ArrayList<>();

    @After
    public void stopServices() {
        for (ServiceController<FloatingViewService> controller : started) {
            controller.destroy();
        }
    }

    /** A service whose window manager refuses its overlays, as when their token is gone. */
    public static class RefusedOverlayService extends FloatingViewService {
        /**
         * Only the window service is replaced: a proxy whose addView throws BadTokenException and
         * which forwards every other WindowManager call to the real manager, so lookups and
         * removals still work.
         */
        @Override
        public Object getSystemService(String name) {
            Object service = super.getSystemService(name);
            if (!WINDOW_SERVICE.equals(name)) {
                return service;
            }
            return Proxy.newProxyInstance(WindowManager.class.getClassLoader(), new Class<?>[]{WindowManager.class}, (proxy, method, args) -> {
                if (method.getName().equals("addView")) {
                    throw new WindowManager.BadTokenException();
                }
                return method.invoke(service, args);
            });
        }
    }

    // Overlay permission must be granted before create, since without it the service stops itself
    // (see the first test); startCommand(0, 1) passes no flags and start id 1.
    private ServiceController<FloatingViewService> start() {
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<FloatingViewService> controller = Robolectric.buildService(FloatingViewService.class).create().startCommand(0, 1);
        started.add(controller);
        return controller;
    }

    /** Taps the floating button and plays the user's answer on the consent screen. */
    private void tapAndAnswer(FloatingViewService service, boolean agree) {
        // Drains the started-activity queue, so the next read sees only what the tap opens.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the consent screen the service opened on its start
        }
        service.takeScreenshot.findViewById(R.id.rlMain).performClick();
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenshotRequestActivity.class.getName(), request.getComponent().getClassName());
        // The consent screen is built from the service's own request intent, so it gets whatever
        // extras the service put there.
        ScreenshotRequestActivity consent = Robolectric.buildActivity(ScreenshotRequestActivity.class, request).setup().get();
        Intent asked = shadowOf(consent).getNextStartedActivityForResult().intent;
        // Agreeing returns RESULT_OK with an empty data intent, and refusing returns
        // RESULT_CANCELED with no data; either way the screen must finish.
        shadowOf(consent).receiveResult(asked, agree ? Activity.RESULT_OK : Activity.RESULT_CANCELED, agree ? new Intent() : null);
        assertTrue(consent.isFinishing());
    }

    @Test
    public void withoutOverlayPermissionTheServiceStopsItself() {
        ShadowSettings.setCanDrawOverlays(false);
        ServiceController<FloatingViewService> controller = Robolectric.buildService(FloatingViewService.class).create().startCommand(0, 1);
        started.add(controller);
        FloatingViewService service = controller.get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(null, service.takeScreenshot);
    }

    @Test
    public void aRefusedOverlayStopsTheServiceAndItIsDestroyedCleanly() {
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<RefusedOverlayService> controller = Robolectric.buildService(RefusedOverlayService.class).create().startCommand(0, 1);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
    }

    @Test
    public void tapWithConsentSavesTheScreenWithTheChosenSettingsAndOpensIt() throws Exception {
        // Captures must be named with this prefix.
        AppPref.setPrefix(app, "Shot");
        FloatingViewService service = start().get();
        assertEquals(View.VISIBLE, service.takeScreenshot.getVisibility());
        assertTrue(service.takeScreenshot.isAttachedToWindow());

        // Baseline of the shutter count, so the checks below count only this test's plays.
        int played = ShadowMediaActionSound.getPlayCount(MediaActionSound.SHUTTER_CLICK);
        // The mediaProjection type needs the user's yes first.
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE, service.getForegroundServiceType());
        tapAndAnswer(service, true);
        // Once consent is given, the projection is held in a static field and the service's
        // foreground type switches to media projection.
        assertNotNull(FloatingViewService.sMediaProjection);
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION, service.getForegroundServiceType());
        // Lets the capture finish before its file is looked up.
        waitFor(2000);

        SavedShots png = SavedShots.last(app);
        assertTrue(png.name, png.name.startsWith("Shot") && png.name.endsWith(".PNG"));
        assertEquals("image/png", png.mimeType);
        // The saved pixels 5 in from the top and bottom edges must match ShadowScreen's TOP and
        // BOTTOM colours, which shows the image was kept upright.
        assertEquals(ShadowScreen.TOP, png.bitmap().getPixel(5, 5));
        assertEquals(ShadowScreen.BOTTOM, png.bitmap().getPixel(5, png.bitmap().getHeight() - 5));
        // Sound was left on, so the first capture plays the shutter exactly once.
        assertEquals(played + 1, ShadowMediaActionSound.getPlayCount(MediaActionSound.SHUTTER_CLICK));
        assertEquals(View.VISIBLE, service.takeScreenshot.getVisibility());
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(ResultViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the saved item's content URI as a string under file_path.
        assertEquals(png.uri.toString(), viewer.getStringExtra("file_path"));

        // The next capture obeys the settings changed meanwhile.
        AppPref.setImageFormat(app, "JPEG");
        AppPref.setScreenSound(app, false);
        AppPref.setShowButton(app, false);
        tapAndAnswer(service, true);
        waitFor(2000);
        SavedShots jpeg = SavedShots.last(app);
        assertTrue(jpeg.name, jpeg.name.endsWith(".JPEG"));
        assertEquals("image/jpeg", jpeg.mimeType);
        // A JPEG file starts with the bytes FF D8, its start-of-image marker, so these prove the
        // encoder changed and not only the file name.
        assertEquals((byte) 0xFF, jpeg.bytes[0]);
        assertEquals((byte) 0xD8, jpeg.bytes[1]);
        // Sound is now off, so the count stays at the first capture's play.
        assertEquals(played + 1, ShadowMediaActionSound.getPlayCount(MediaActionSound.SHUTTER_CLICK));
        // With show-button off, the button stays hidden after the capture.
        assertEquals(View.GONE, service.takeScreenshot.getVisibility());

        int stops = ShadowScreen.stops;
        // Removing the controller from started keeps the After hook from destroying it again;
        // destroying the service must stop the screen source once, as counted by
        // ShadowScreen.stops.
        started.remove(0).destroy();
        waitFor(10);
        assertEquals(stops + 1, ShadowScreen.stops);
    }

    @Test
    public void refusedConsentShowsTheButtonAgainAndSavesNothing() {
        AppPref.setShowButton(app, false);
        FloatingViewService service = start().get();
        assertEquals(View.GONE, service.takeScreenshot.getVisibility());

        tapAndAnswer(service, false);
        waitFor(2000);
        assertEquals(View.VISIBLE, service.takeScreenshot.getVisibility());
        assertEquals(0, SavedShots.count(app));
    }

    /** The legacy image reader holds only the frames drawn, so the one frame can be taken. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void aFrameGoneBeforeTheReadBringsTheButtonBack() {
        FloatingViewService service = start().get();
        tapAndAnswer(service, true);
        // Gives the service time to create mImageReader after consent.
        waitFor(1000);
        // The frame is gone when the service reads the reader.
        service.mImageReader.acquireLatestImage().close();
        waitFor(1000);
        // Without a frame, the capture gives up: the button is shown again and no file is written.
        assertEquals(View.VISIBLE, service.takeScreenshot.getVisibility());
        assertEquals(0, SavedShots.count(app));
    }

    @Test
    public void droppedOnTheRemoveViewTheServiceStops() {
        // Set so the test can see the service clear it on removal.
        AppPref.setServiceOn(app, true);
        FloatingViewService service = start().get();
        View button = service.takeScreenshot.findViewById(R.id.rlMain);
        long down = SystemClock.uptimeMillis();
        // Press at (10, 100) in the button's coordinates.
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 100, 0));
        // The press is held before the drag starts; the move is stamped down + 800 ms.
        waitFor(700);
        WindowManager windowManager = (WindowManager) app.getSystemService(WindowManager.class);
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        // Moves to the bottom centre of the display, where the remove view sits according to this
        // test's name, and releases there.
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + 800, MotionEvent.ACTION_MOVE, width / 2f, height, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + 900, MotionEvent.ACTION_UP, width / 2f, height, 0));
        waitFor(10);

        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(service.takeScreenshot.isAttachedToWindow());
        // Dropping there stops the service, detaches the button and clears the service-on
        // preference.
        assertFalse(AppPref.getServiceOn(app));
    }

    @Test
    public void closeBroadcastTakesTheOverlaysOff() {
        FloatingViewService service = start().get();
        app.sendBroadcast(new Intent("close"));
        waitFor(10);
        assertFalse(service.takeScreenshot.isAttachedToWindow());
        // Close removes the overlays but does not stop the service.
        assertFalse(shadowOf(service).isStoppedBySelf());
    }
}
