/*
 * Callback run after an app-open ad, told whether it earned.
 */
package com.talsavel.screenshot.capture.utills;

public interface adAppOpenListener {
    void afterEventAction(boolean adEarn);
}
