/*
 * Forwards a child's request to send an accessibility event to the parent ViewGroup, returning
 * whether the event may be sent.
 */
package ru.truba.touchgallery.v4.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * @hide
 */
class ViewGroupCompatIcs {
    public static boolean onRequestSendAccessibilityEvent(ViewGroup group, View child,
            AccessibilityEvent event) {
        return group.onRequestSendAccessibilityEvent(child, event);
    }
}
