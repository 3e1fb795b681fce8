package ru.truba.touchgallery.v4.view;

import android.view.MenuItem;

/**
 * Helper for accessing features in {@link MenuItem}.
 */
public class MenuItemCompat {
    /**
     * Call {@link MenuItem#setShowAsAction(int)}.
     */
    public static void setShowAsAction(MenuItem item, int actionEnum) {
        // There is no version check; the call goes straight to MenuItem.
        item.setShowAsAction(actionEnum);
    }
}
