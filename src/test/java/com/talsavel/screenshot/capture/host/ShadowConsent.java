/*
 * A Robolectric shadow of MediaProjectionManager for capture tests. getMediaProjection gives a
 * projection only when consent came back RESULT_OK with data, and null otherwise. projection()
 * builds a MediaProjection through its non-public constructor with null internals. That works only
 * because ShadowScreen replaces that constructor and the capture calls. Tests also call
 * projection() to put a projection in place without the consent step.
 */
package com.talsavel.screenshot.capture.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's part of screen capture: the system hands out a projection when the user said yes.
 */
@Implements(MediaProjectionManager.class)
public class ShadowConsent {

    /** A projection on the screen that ShadowScreen paints. */
    public static MediaProjection projection() {
        // Reflection is used because the constructor is not public. The null arguments are
        // harmless because ShadowScreen's constructor ignores them.
        return ReflectionHelpers.callConstructor(MediaProjection.class,
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()),
                ClassParameter.from(IMediaProjection.class, null),
                ClassParameter.from(DisplayManager.class, null));
    }

    @Implementation
    protected MediaProjection getMediaProjection(int resultCode, Intent resultData) {
        return resultCode == Activity.RESULT_OK && resultData != null ? projection() : null;
    }
}
