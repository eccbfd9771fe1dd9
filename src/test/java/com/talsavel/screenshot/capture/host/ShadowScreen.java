package com.talsavel.screenshot.capture.host;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of screen capture: the picture on the screen. A virtual display made from a
 * projection mirrors it into the given surface: the top half TOP, the bottom half BOTTOM.
 */
@Implements(MediaProjection.class)
public class ShadowScreen {
    public static final int TOP = Color.rgb(200, 30, 40);
    public static final int BOTTOM = Color.rgb(20, 90, 220);
    /** How many projections were stopped. */
    public static int stops;

    @Implementation
    protected void __constructor__(Context context, IMediaProjection impl, DisplayManager displayManager) {
    }

    @Implementation
    protected void registerCallback(MediaProjection.Callback callback, Handler handler) {
    }

    @Implementation
    protected void stop() {
        stops++;
    }

    @Implementation
    protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
            Surface surface, VirtualDisplay.Callback callback, Handler handler) {
        Canvas canvas = surface.lockHardwareCanvas();
        canvas.drawColor(TOP);
        Paint paint = new Paint();
        paint.setColor(BOTTOM);
        canvas.drawRect(0, height / 2f, width, height, paint);
        surface.unlockCanvasAndPost(canvas);
        return null;
    }

}
