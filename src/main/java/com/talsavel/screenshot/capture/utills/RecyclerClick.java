/*
 * Callback that passes a clicked DiaryImageData item to its listener.
 */
package com.talsavel.screenshot.capture.utills;

import com.talsavel.screenshot.capture.adapters.DiaryImageData;

public interface RecyclerClick {
    void onClick(DiaryImageData item);
}
