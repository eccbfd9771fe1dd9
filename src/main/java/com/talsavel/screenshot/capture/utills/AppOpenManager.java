package com.talsavel.screenshot.capture.utills;

/**
 * Holds the app-open ad state for MyApp. The ads service is a stand-in here (see README), and no
 * screen shows an app-open ad, so it only keeps the application it serves.
 */
public class AppOpenManager {
    private final MyApp myApplication;

    public AppOpenManager(MyApp myApplication) {
        this.myApplication = myApplication;
    }
}
