/*
 * Escapes a character sequence for HTML through the platform's Html.escapeHtml.
 */
package ru.truba.touchgallery.v4.app;

import android.text.Html;

/**
 * @hide
 */
class ShareCompatJB {
    public static String escapeHtml(CharSequence text) {
        return Html.escapeHtml(text);
    }

}
