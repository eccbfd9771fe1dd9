/*
 * Runs ServiceRestartWorker through a real WorkManager and reads the services the app started. The
 * worker must restart FloatingViewService only when the user's service-on preference is set and
 * the ActivityManager does not already list the service as running.
 */
package com.talsavel.screenshot.capture.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.talsavel.screenshot.capture.AppTestRunner;
import com.talsavel.screenshot.capture.utills.AppPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(AppTestRunner.class)
public class ServiceRestartWorkerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the worker through WorkManager and returns the service it started, or null. */
    private Intent runWorker() throws Exception {
        OneTimeWorkRequest request = OneTimeWorkRequest.from(ServiceRestartWorker.class);
        WorkManager manager = WorkManager.getInstance(app);
        // Waits for the enqueue to be recorded, not for the work to run.
        manager.enqueue(request).getResult().get();
        // Polls at most 500 times, 10 ms apart (about 5 s), idling the main looper each round so
        // work the worker posts there runs; the loop ends once the work reaches any finished
        // state.
        for (int i = 0; i < 500 && !manager.getWorkInfoById(request.getId()).get().getState().isFinished(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Both tests expect success, even when no service is started.
        assertEquals(WorkInfo.State.SUCCEEDED, manager.getWorkInfoById(request.getId()).get().getState());
        Intent started;
        Intent last = null;
        // Drains every started service and keeps the last one; an empty queue gives null.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            last = started;
        }
        return last;
    }

    @Test
    public void startsTheServiceAgainWhenTheUserLeftItOn() throws Exception {
        AppPref.setServiceOn(app, true);
        Intent started = runWorker();
        assertEquals(FloatingViewService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void doesNothingWhenTheServiceIsOffOrAlreadyRunning() throws Exception {
        assertNull(runWorker());

        AppPref.setServiceOn(app, true);
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, FloatingViewService.class);
        // Now the shadowed ActivityManager lists FloatingViewService as running, so the worker
        // must leave it alone even with the preference on.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        assertNull(runWorker());
    }
}
