package ru.truba.touchgallery.v4.view;

import android.view.MenuItem;

/**
 * Helper for accessing features in {@link android.view.Menu}.
 */
public class MenuCompat {
    /**
     * Call {@link MenuItem#setShowAsAction(int)}
     * or the appropriate platform equivalent of the requested compatible
     * functionality.
     *
     * @param item Item to call this method on
     * @param actionEnum How the item should display. One of
     * {@link MenuItem#SHOW_AS_ACTION_ALWAYS},
     * {@link MenuItem#SHOW_AS_ACTION_IF_ROOM},
     * or {@link MenuItem#SHOW_AS_ACTION_NEVER}
     */
    @Deprecated
    public static void setShowAsAction(MenuItem item, int actionEnum) {
        // Kept only as a deprecated entry point; all work goes to MenuItemCompat, so both always
        // behave the same.
        MenuItemCompat.setShowAsAction(item, actionEnum);
    }
}
