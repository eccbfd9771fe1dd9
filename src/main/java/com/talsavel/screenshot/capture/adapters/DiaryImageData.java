package com.talsavel.screenshot.capture.adapters;

/**
 * One saved screenshot: where it is (a file path or a content Uri string), its name and when it
 * was taken, in milliseconds.
 */
public class DiaryImageData {
    String path;
    String name;
    long time;

    public DiaryImageData(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }
}
