package com.obbedex.google.utils;

import android.content.Context;

import com.zaltador.collect.utils.Utils;

/**
 * Google Play services helpers of the channel: the advertising id (GAID), looked up in the
 * background and kept where the collection SDK reads it.
 */
public class GoogleUtils {

    public static void doGAIDTaskForGooglePlayServices(Context context) {
        // The lookup runs in the collection SDK, which also keeps the result.
        Utils.doGAIDTask(context);
    }
}
