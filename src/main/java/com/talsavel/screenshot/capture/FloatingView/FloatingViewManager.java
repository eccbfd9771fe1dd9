package com.talsavel.screenshot.capture.FloatingView;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the floating views' settings for FloatingViewService (trash icons, the display cutout's
 * safe area) and takes off the window the views it put there.
 */
public class FloatingViewManager {
    private final Context context;
    private final FloatingViewListener listener;
    private final WindowManager windowManager;
    private final List<View> floatingViews = new ArrayList<>();
    private int fixedTrashIconId;
    private int actionTrashIconId;
    private final Rect safeInsetRect = new Rect();

    public FloatingViewManager(Context context, FloatingViewListener listener) {
        this.context = context;
        this.listener = listener;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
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

    public void removeAllViewToWindow() {
        for (View view : floatingViews) {
            if (view.isAttachedToWindow()) {
                windowManager.removeViewImmediate(view);
            }
        }
        floatingViews.clear();
    }

    public static class Options {
        /**
         * How far, in pixels, a floating view may go past the screen's edge.
         */
        public int overMargin;
    }
}
