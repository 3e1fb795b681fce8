/*
 * Stand-in for Helpers of Google's APK expansion downloader library (not served): expansion-file
 * names and places, and the progress text.
 */
package com.google.android.vending.expansion.downloader;

import android.content.Context;

import java.io.File;

public class Helpers {
    /** "main.<version>.<package>.obb" or "patch.<version>.<package>.obb". */
    public static String getExpansionAPKFileName(Context c, boolean mainFile, int versionCode) {
        return (mainFile ? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
    }

    /** Whether the expansion file is in the app's OBB folder. */
    public static boolean doesFileExist(Context c, String fileName) {
        // Unlike the library, the file's size is not checked.
        return new File(c.getObbDir(), fileName).isFile();
    }

    /** "<n>%", whole percent of the total done. */
    public static String getDownloadProgressPercent(long overallProgress, long overallTotal) {
        return (overallTotal == 0 ? 0 : overallProgress * 100 / overallTotal) + "%";
    }
}
