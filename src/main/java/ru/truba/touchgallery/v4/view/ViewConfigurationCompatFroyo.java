/*
 * Reads the density-scaled paging touch slop, in pixels, from a ViewConfiguration.
 */
package ru.truba.touchgallery.v4.view;

import android.view.ViewConfiguration;

/**
 * @hide
 */
class ViewConfigurationCompatFroyo {
    public static int getScaledPagingTouchSlop(ViewConfiguration config) {
        return config.getScaledPagingTouchSlop();
    }
}
