package com.talsavel.screenshot.capture;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

public class MyService extends AccessibilityService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Dismissing the notification shade needs API 31, so older releases skip it and only run
        // the default start handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            performGlobalAction(GLOBAL_ACTION_DISMISS_NOTIFICATION_SHADE);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        Log.e("MyAccessibilityService ", "home");
        // Only TYPE_TOUCH_INTERACTION_END events reach the switch. Every other type returns after
        // the first log line.
        if (event.getEventType() != AccessibilityEvent.TYPE_TOUCH_INTERACTION_END) {
            return;
        }
        Log.e("MyAccessibilityService ", "home");
        // Action codes are not global action numbers: case 1 requests home and case 2 back.
        // Unlisted codes do nothing.
        switch (event.getAction()) {
            case 1:
                Log.e("MyAccessibilityService ", "home");
                performGlobalAction(GLOBAL_ACTION_HOME);
                break;
            case 2:
                Log.e("MyAccessibilityService ", "back");
                performGlobalAction(GLOBAL_ACTION_BACK);
                break;
            case 3:
                Log.e("MyAccessibilityService ", "power");
                performGlobalAction(GLOBAL_ACTION_POWER_DIALOG);
                break;
            case 4:
                Log.e("MyAccessibilityService ", "noti");
                performGlobalAction(GLOBAL_ACTION_NOTIFICATIONS);
                break;
            case 15:
                Log.e("MyAccessibilityService ", "notiDiss");
                performGlobalAction(GLOBAL_ACTION_DISMISS_NOTIFICATION_SHADE);
                break;
        }
    }

    @Override
    public void onInterrupt() {
        Log.e("MyAccessibilityService ", "Intter home");
    }

    @Override
    public boolean onGesture(int gestureId) {
        Log.d("MyAccessibilityService", "Performing gesture.");
        // Returning true consumes this gesture. Any other id returns false and is left unhandled.
        switch (gestureId) {
            case GESTURE_SWIPE_DOWN_AND_LEFT:
                Log.d("MyAccessibilityService", "Performing gesture.");
                performGlobalAction(GLOBAL_ACTION_DISMISS_NOTIFICATION_SHADE);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onServiceConnected() {
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        // setServiceInfo replaces the service configuration, so these values apply from here on.
        info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED | AccessibilityEvent.TYPE_TOUCH_INTERACTION_END;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_ALL_MASK;
        // Events of one type are delivered at most once per 100 ms.
        info.notificationTimeout = 100L;
        setServiceInfo(info);
        Log.d("TAG", "MyAccessibilityService : onServiceConnected: ");
        super.onServiceConnected();
    }
}
