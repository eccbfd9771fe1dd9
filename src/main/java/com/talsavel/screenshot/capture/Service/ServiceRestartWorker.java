/*
 * Starts the capture service again from a background work run when needed. It reads the saved
 * on/off choice, checks whether the service is already running, and only then starts it as a
 * foreground service. The run always reports success, so WorkManager never retries it.
 */
package com.talsavel.screenshot.capture.Service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.talsavel.screenshot.capture.utills.AppConstants;
import com.talsavel.screenshot.capture.utills.AppPref;

/**
 * Run by WorkManager every 3 hours: starts FloatingViewService again when the user left it on and
 * it is not running.
 */
public class ServiceRestartWorker extends Worker {

    public ServiceRestartWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        // Both tests are needed. The preference keeps a service that the user stopped from coming
        // back, and the running check avoids sending a second start intent to a service that is
        // still alive.
        if (AppPref.getServiceOn(context) && !AppConstants.isServiceRunning(context, FloatingViewService.class)) {
            ContextCompat.startForegroundService(context, new Intent(context, FloatingViewService.class));
        }
        return Result.success();
    }
}
