package com.obbedex.ft_sdk_tw.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Account input: keeps printable ASCII characters other than spaces, so no blank, CJK character
 * or emoji gets into an account name.
 */
public class BJMInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Stays null until the first rejected character; returning null keeps the input unchanged.
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // Rejects space, control characters, DEL and all non-ASCII.
            boolean ok = c > ' ' && c < 127;
            if (!ok && kept == null) {
                // Starts with the accepted characters before the first rejected one; "ab c" gives
                // "abc".
                kept = new StringBuilder(source.subSequence(start, i));
            } else if (ok && kept != null) {
                kept.append(c);
            }
        }
        return kept;
    }
}
