/*
 * Callback for a dialog's two buttons, with a retry flag on OK.
 */
package com.talsavel.screenshot.capture.utills;

public interface TwoButtonDialogListener {
    void onOk(boolean isRetry);

    void onCancel();
}
