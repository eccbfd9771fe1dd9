/*
 * Callback that hands a chosen PhotoFilter to its implementer.
 */
package com.talsavel.screenshot.capture.utills;

import ja.burhanrashid52.photoeditor.PhotoFilter;

public interface FilterListener {
    void onFilterSelected(PhotoFilter photoFilter);
}
