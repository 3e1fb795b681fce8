package com.obbedex.ft_sdk_tw.utils;

import android.content.Context;

/**
 * The guest-upgrade warning: TryChangePage stores the upgraded account and its note under
 * "try_change_nap" (read by AccountLoginView); once the upgrade is done the note is cleared.
 */
public class WarnUtil {

    public static void clearTryWarn(Context context) {
        // Uses the same key TryChangePage writes. The value is overwritten and the key stays.
        SpUtil.setStringValue(context, "try_change_nap", "");
    }
}
