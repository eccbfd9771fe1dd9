/*
 * Two callbacks: onCancel receives the Dialog object, and onOk takes no arguments.
 */
package com.talsavel.screenshot.capture.utills;

import android.app.Dialog;

public interface DialogListener {
    public void onCancel(Dialog dialog);

    public void onOk();
}
