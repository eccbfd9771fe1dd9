package com.talsavel.screenshot.capture.FloatingView;

import android.content.Context;
import android.graphics.Rect;

/**
 * Keeps the floating views' settings for FloatingViewService (trash icons, the display cutout's
 * safe area). The service adds its overlays to the WindowManager itself and takes them off there.
 */
public class FloatingViewManager {
    private final Context context;
    private final FloatingViewListener listener;
    private int fixedTrashIconId;
    private int actionTrashIconId;
    private final Rect safeInsetRect = new Rect();

    public FloatingViewManager(Context context, FloatingViewListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setFixedTrashIconImage(int resId) {
        fixedTrashIconId = resId;
    }

    public void setActionTrashIconImage(int resId) {
        actionTrashIconId = resId;
    }

    /**
     * A null rect means no cutout: the safe area is then empty.
     */
    public void setSafeInsetRect(Rect rect) {
        if (rect == null) {
            safeInsetRect.setEmpty();
        } else {
            safeInsetRect.set(rect);
        }
    }

    /**
     * This manager puts no view on the window, so it has none to take off.
     */
    public void removeAllViewToWindow() {
    }

    public static class Options {
        /**
         * How far, in pixels, a floating view may go past the screen's edge.
         */
        public int overMargin;
    }
}
