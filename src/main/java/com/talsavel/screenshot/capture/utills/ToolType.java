/*
 * The editing tools a caller can pick from.
 */
package com.talsavel.screenshot.capture.utills;

public enum ToolType {
    SHAPE,
    TEXT,
    ERASER,
    FILTER,
    EMOJI,
    STICKER
}
