/*
 * No-argument, single-method callback, so callers can pass it as a lambda.
 */
package com.talsavel.screenshot.capture.utills;

public interface AfterAdActionListener {
    void afterAdAction();
}
