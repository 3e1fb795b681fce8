/*
 * Tests a device screen feature through PackageManager.hasSystemFeature and, when present, fills
 * the shared static padding fields. Callers must call isComprehensiveScreen before reading the
 * paddings, which otherwise keep their previous values, 0 initially.
 */
package com.jalvivel.foundation.utils;

import android.content.Context;

public class ComprehensiveScreenUtil {
    private final String TAG = ComprehensiveScreenUtil.class.getSimpleName();
    public static int paddingTop;
    public static int paddingBottom;
    public static int paddingLeft;
    public static int paddingRight;
    /**
     * 判断是否为全面屏手机
     *
     * return true:是，false：不是
     */
    public static boolean isComprehensiveScreen(Context context) {
        boolean isComprehensive = false;

        if (context.getPackageManager().hasSystemFeature(
                "com.oppo.feature.screen.heteromorphism")) {
            paddingTop = 80;
            paddingBottom = 0;
            paddingLeft = 80;
            paddingRight = 80;
            isComprehensive = true;
        }

        return isComprehensive;
    }

}
