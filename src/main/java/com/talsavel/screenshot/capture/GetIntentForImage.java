/*
 * Holds one Intent behind a getter and setter. It is null until setIntent is called.
 */
package com.talsavel.screenshot.capture;

import android.content.Intent;

public class GetIntentForImage {
    Intent intent;

    public Intent getIntent() {
        return this.intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
