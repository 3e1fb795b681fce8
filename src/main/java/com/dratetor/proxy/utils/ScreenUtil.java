/*
 * Reads an activity's current configuration and display metrics. screenOrientation returns false
 * for portrait and for an undefined orientation alike, and getScreen gives a value such as
 * "1080*1920".
 */
package com.dratetor.proxy.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class ScreenUtil {

    private ScreenUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * True when the activity is in landscape.
     */
    public static boolean screenOrientation(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The screen size as "width*height" in pixels.
     */
    public static String getScreen(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }
}
