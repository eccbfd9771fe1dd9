package com.talsavel.screenshot.capture.activities;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import com.talsavel.screenshot.capture.GetIntentForImage;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows nothing of its own: asks for screen-capture consent and posts the answer on EventBus, the
 * result data when the user agrees or a null intent when not, then finishes.
 */
public class ScreenshotRequestActivity extends Activity {
    private static final int REQUEST_SCREENSHOT = 59706;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_SCREENSHOT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCREENSHOT) {
            GetIntentForImage message = new GetIntentForImage();
            message.setIntent(resultCode == RESULT_OK ? data : null);
            EventBus.getDefault().post(message);
            finish();
        }
    }
}
