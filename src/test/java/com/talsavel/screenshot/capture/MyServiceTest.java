/*
 * Drives MyService as an accessibility service. After connection, its stored info must carry the
 * expected event mask and a 100 ms notification timeout. A fixed series of events and gestures
 * must then produce a given list of global actions, which Robolectric's service shadow records in
 * call order.
 */
package com.talsavel.screenshot.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.view.accessibility.AccessibilityEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class MyServiceTest {

    /**
     * Builds an event with the given type and action set, the two fields the service's event
     * handling is tested on.
     */
    private static AccessibilityEvent event(int type, int action) {
        AccessibilityEvent event = AccessibilityEvent.obtain(type);
        event.setAction(action);
        return event;
    }

    @Test
    public void connectSetsItsInfoAndEventsAndGesturesLeadToGlobalActions() {
        MyService service = Robolectric.buildService(MyService.class).create().bind().get();
        service.onServiceConnected();
        AccessibilityServiceInfo info = ReflectionHelpers.getField(service, "mInfo");
        assertEquals(64 | 2097152, info.eventTypes);
        assertEquals(100L, info.notificationTimeout);

        service.onAccessibilityEvent(event(2097152, 1));
        service.onAccessibilityEvent(event(2097152, 2));
        service.onAccessibilityEvent(event(2097152, 3));
        service.onAccessibilityEvent(event(2097152, 7));
        service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_VIEW_CLICKED, 1));
        assertTrue(service.onGesture(15));
        assertFalse(service.onGesture(1));

        // Four actions are expected from five events and two gestures, so not every input performs
        // one; the list order is the order of the calls that did.
        assertEquals(Arrays.asList(2, 1, 6, 15), shadowOf(service).getGlobalActionsPerformed());
    }
}
