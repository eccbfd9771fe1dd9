package com.talsavel.screenshot.capture;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

public class MyService extends AccessibilityService {

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Global action 15 needs API 31, so older releases skip it and only run the default start
        // handling.
        if (Build.VERSION.SDK_INT >= 31) {
            // Global action 15 dismisses the notification shade
            performGlobalAction(15);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override // android.accessibilityservice.AccessibilityService
    public void onAccessibilityEvent(AccessibilityEvent event) {
        Log.e("MyAccessibilityService ", "home");
        // Only events of type 2097152 reach the switch. Every other type returns after the first
        // log line.
        if (event.getEventType() != 2097152) {
            return;
        }
        Log.e("MyAccessibilityService ", "home");
        // Action codes are not global action numbers. Case 1 logs "home" but requests action 2,
        // and case 2 logs "back" but requests 1. Unlisted codes do nothing.
        switch (event.getAction()) {
            case 1:
                Log.e("MyAccessibilityService ", "home");
                performGlobalAction(2);
                break;
            case 2:
                Log.e("MyAccessibilityService ", "back");
                performGlobalAction(1);
                break;
            case 3:
                Log.e("MyAccessibilityService ", "power");
                performGlobalAction(6);
                break;
            case 4:
                Log.e("MyAccessibilityService ", "noti");
                performGlobalAction(4);
                break;
            case 15:
                Log.e("MyAccessibilityService ", "notiDiss");
                performGlobalAction(15);
                break;
        }
    }

    @Override // android.accessibilityservice.AccessibilityService
    public void onInterrupt() {
        Log.e("MyAccessibilityService ", "Intter home");
    }

    @Override // android.accessibilityservice.AccessibilityService
    public boolean onGesture(int gestureId) {
        Log.d("MyAccessibilityService", "Performing gesture.");
        // Returning true consumes gesture 15. Any other id returns false and is left unhandled.
        switch (gestureId) {
            case 15:
                Log.d("MyAccessibilityService", "Performing gesture.");
                performGlobalAction(15);
                return true;
            default:
                return false;
        }
    }

    @Override // android.accessibilityservice.AccessibilityService
    protected void onServiceConnected() {
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        // setServiceInfo replaces the service configuration, so these values apply from here on.
        info.eventTypes = 64 | 2097152;
        // -1 sets every bit, asking for all feedback types.
        info.feedbackType = -1;
        // Events of one type are delivered at most once per 100 ms.
        info.notificationTimeout = 100L;
        setServiceInfo(info);
        Log.d("TAG", "MyAccessibilityService : onServiceConnected: ");
        super.onServiceConnected();
    }
}
