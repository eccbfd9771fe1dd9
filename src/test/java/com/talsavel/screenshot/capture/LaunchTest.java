/*
 * Launches SplashActivity under AppTestRunner, whose installed providers start WorkManager as a
 * device would, and checks three results of the start: MainActivity is the next screen, the
 * MobileAds SDK holds an initialization config, and exactly one unique work named
 * ShiftPunchServiceWorker exists, enqueued.
 */
package com.talsavel.screenshot.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.talsavel.screenshot.capture.activities.MainActivity;
import com.talsavel.screenshot.capture.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensMainAndStartEnqueuesTheRestartWorker() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(MobileAds.getInitializationConfig());

        // The WorkManager here is the one started for this test, since AppTestRunner drops the
        // previous test's instance; get() blocks on the future.
        List<WorkInfo> work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosForUniqueWork("ShiftPunchServiceWorker").get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }
}
