/*
 * Casts an untyped handle to PopupMenu and returns its drag-to-open touch listener.
 */
package ru.truba.touchgallery.v4.widget;

import android.view.View;
import android.widget.PopupMenu;

class PopupMenuCompatKitKat {
    public static View.OnTouchListener getDragToOpenListener(Object popupMenu) {
        return ((PopupMenu) popupMenu).getDragToOpenListener();
    }
}
