package com.talsavel.screenshot.capture.FloatingView;

import android.content.Intent;

/**
 * What a FloatingViewManager tells the service that owns it.
 */
public interface FloatingViewListener {
    void onFinishFloatingView();

    void onTouchFinished(boolean isFinishing, int x, int y);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
