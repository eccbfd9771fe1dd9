/*
 * Tests the broadcast receiver behind the capture service's notification buttons. ShadowConsent
 * and ShadowScreen take the place of the system's consent and screen. notificationRow() starts
 * FloatingViewService in the foreground and inflates its notification layout. receive() hands an
 * action straight to a new PunchNotificationListener, then runs 2 s of main-looper time so delayed
 * capture steps finish. Saved results are read back with SavedShots. Tests set the static
 * projection on FloatingViewService, and stopService() clears it afterwards.
 */
package com.talsavel.screenshot.capture.utills;

import static com.talsavel.screenshot.capture.host.SavedShots.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import com.talsavel.screenshot.capture.AppTestRunner;
import com.talsavel.screenshot.capture.GetIntentForImage;
import com.talsavel.screenshot.capture.R;
import com.talsavel.screenshot.capture.Service.FloatingViewService;
import com.talsavel.screenshot.capture.activities.ResultViewerActivity;
import com.talsavel.screenshot.capture.activities.ScreenshotRequestActivity;
import com.talsavel.screenshot.capture.activities.SplashActivity;
import com.talsavel.screenshot.capture.host.SavedShots;
import com.talsavel.screenshot.capture.host.ShadowConsent;
import com.talsavel.screenshot.capture.host.ShadowScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowConsent.class, ShadowScreen.class})
public class PunchNotificationListenerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<FloatingViewService> service;

    @After
    public void stopService() {
        // The projection is static and would otherwise carry over into the next test. The service
        // is destroyed only when the test started it.
        FloatingViewService.sMediaProjection = null;
        if (service != null) {
            service.destroy();
        }
    }

    /** The service's notification row, as the notification shade shows it. */
    private View notificationRow() {
        // The overlay permission is granted before create(), so the service has it from its first
        // callback. startCommand(0, 1) passes no flags and start id 1.
        ShadowSettings.setCanDrawOverlays(true);
        service = Robolectric.buildService(FloatingViewService.class).create().startCommand(0, 1);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        // contentView is the notification's RemoteViews; apply() inflates it into a real view tree
        // whose buttons can be clicked.
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    private void receive(String action) {
        new PunchNotificationListener().onReceive(app, new Intent(action));
        // 2000 ms of looper time is enough for the capture's delayed steps in these tests.
        waitFor(2000);
    }

    /** The activity started last; the ones before it are dropped. */
    private Intent lastStartedActivity() {
        // Each call removes the most recently started intent. The first call therefore gives the
        // last one started, and the loop throws away the earlier ones. The result is null when
        // nothing was started.
        Intent last = shadowOf(app).getNextStartedActivity();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // older ones
        }
        return last;
    }

    @Test
    public void notificationHoldsTheActionsAndItsRowFollowsTheMenuSetting() {
        View row = notificationRow();
        assertEquals(View.VISIBLE, row.findViewById(R.id.linMains).getVisibility());
        row.findViewById(R.id.screenShot).performClick();
        // The row's screenshot button sends a broadcast with action Screenshot, addressed to
        // PunchNotificationListener. The newest recorded broadcast is the one checked.
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("Screenshot", broadcast.getAction());
        assertEquals(PunchNotificationListener.class.getName(), broadcast.getComponent().getClassName());
        row.findViewById(R.id.home).performClick();
        // The home button opens SplashActivity.
        assertEquals(SplashActivity.class.getName(), lastStartedActivity().getComponent().getClassName());
        // The service is destroyed so that the second notificationRow() builds a new one, which
        // reads the changed setting.
        service.destroy();

        // This writes the menu flag straight into the AppPref file. commit() stores it
        // synchronously, so the new service reads false and hides linMains.
        app.getSharedPreferences("AppPref", 0).edit().putBoolean("menu", false).commit();
        assertEquals(View.GONE, notificationRow().findViewById(R.id.linMains).getVisibility());
    }

    @Test
    public void screenshotWithoutAProjectionAsksForConsent() {
        // With no projection stored, the Screenshot action asks for consent through
        // ScreenshotRequestActivity and nothing is saved.
        receive("Screenshot");
        assertEquals(ScreenshotRequestActivity.class.getName(), lastStartedActivity().getComponent().getClassName());
        assertEquals(0, SavedShots.count(app));
    }

    @Test
    public void screenshotReusesTheProjectionAndSavesTheScreen() throws Exception {
        // A projection already in place is reused. The capture of ShadowScreen's picture is saved
        // as a JPEG named Screenshot…JPEG (0xD8 is the second byte of every JPEG). The viewer then
        // opens on the saved entry's content URI.
        AppPref.setImageFormat(app, "JPEG");
        FloatingViewService.sMediaProjection = ShadowConsent.projection();
        receive("Screenshot");

        SavedShots shot = SavedShots.last(app);
        assertTrue(shot.name, shot.name.startsWith("Screenshot") && shot.name.endsWith(".JPEG"));
        assertEquals("image/jpeg", shot.mimeType);
        assertEquals((byte) 0xD8, shot.bytes[1]);
        Intent viewer = lastStartedActivity();
        assertEquals(ResultViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(shot.uri.toString(), viewer.getStringExtra("file_path"));
    }

    /** A media store that takes no new entry, as when the storage is full. */
    public static class FullMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Answering null is how a provider reports that it made no entry, so every save into
            // this store fails.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void aScreenshotTheMediaStoreRefusesIsNeitherOpenedNorToldAsSaved() {
        // Registered under MediaStore.AUTHORITY, this provider takes the place of the media store
        // for this test only.
        Robolectric.setupContentProvider(FullMediaStore.class, MediaStore.AUTHORITY);
        FloatingViewService.sMediaProjection = ShadowConsent.projection();
        receive("Screenshot");
        // No toast and no started activity: the refused save is neither announced nor opened.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(null, lastStartedActivity());
    }

    @Test
    public void refusedConsentShowsTheServiceButtonAgain() {
        // The floating button is switched off first, so its becoming VISIBLE below can only come
        // from the refused-consent callback.
        AppPref.setShowButton(app, false);
        notificationRow();
        new PunchNotificationListener().onGetIntentForImage(new GetIntentForImage());
        assertEquals(View.VISIBLE, service.get().takeScreenshot.getVisibility());
    }

    @Test
    public void exitStopsTheServiceAndEndsTheProcess() throws Exception {
        AppPref.setServiceOn(app, true);
        SecurityManager previous = System.getSecurityManager();
        // System.exit is turned into a SecurityException that carries the status, so the test
        // process survives and can check for exit(0). checkPermission allows everything else, and
        // the previous manager is restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            new PunchNotificationListener().onReceive(app, new Intent("exit"));
            fail("System.exit was not called");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // The service is stopped through stopService before the exit.
        assertEquals(FloatingViewService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Off on disk before the process ends, so the restart worker leaves the service stopped.
        String onDisk = new String(Files.readAllBytes(new File(app.getDataDir(), "shared_prefs/AppPref.xml").toPath()));
        // The raw preferences XML is read to show service_on reached disk, not only memory.
        assertTrue(onDisk.contains("name=\"service_on\" value=\"false\""));
    }
}
