/*
 * Casts an untyped handle to ListPopupWindow and returns its drag-to-open touch listener for the
 * source view.
 */
package ru.truba.touchgallery.v4.widget;

import android.view.View;
import android.widget.ListPopupWindow;

class ListPopupWindowCompatKitKat {
    public static View.OnTouchListener createDragToOpenListener(Object listPopupWindow, View src) {
        return ((ListPopupWindow) listPopupWindow).createDragToOpenListener(src);
    }
}
