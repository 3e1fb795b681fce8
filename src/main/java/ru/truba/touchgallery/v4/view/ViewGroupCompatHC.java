/*
 * Turns splitting of multi-touch events across a ViewGroup's children on or off; the class has no
 * instances.
 */
package ru.truba.touchgallery.v4.view;

import android.view.ViewGroup;

/**
 * @hide
 */
class ViewGroupCompatHC {
    private ViewGroupCompatHC() {}

    public static void setMotionEventSplittingEnabled(ViewGroup group, boolean split) {
        group.setMotionEventSplittingEnabled(split);
    }
}
