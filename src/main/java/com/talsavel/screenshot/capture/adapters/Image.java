package com.talsavel.screenshot.capture.adapters;

public class Image {
    /**
     * Passed as-is to Glide's load(int), so it holds a resource id.
     */
    int ImageName;

    public Image(int imageName) {
        ImageName = imageName;
    }

    public int getImageName() {
        return ImageName;
    }

    public void setImageName(int position) {
        ImageName = position;
    }
}
