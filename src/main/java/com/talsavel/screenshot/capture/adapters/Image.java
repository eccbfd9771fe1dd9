/*
 * Mutable holder for one int image resource id, which the pager adapter loads for each page.
 */
package com.talsavel.screenshot.capture.adapters;

public class Image {
    int imageResId;

    public Image(int imageResId) {
        this.imageResId = imageResId;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }
}
