/*
 * Casts an untyped handle to OverScroller and returns its current velocity.
 */
package ru.truba.touchgallery.v4.widget;

import android.widget.OverScroller;

/**
 * @hide
 */
class ScrollerCompatIcs {
    public static float getCurrVelocity(Object scroller) {
        return ((OverScroller) scroller).getCurrVelocity();
    }
}
