package com.obbedex.ft_logger;

import android.util.Log;

/**
 * The maker's logger: info and debug lines only in debug mode, errors always; each tag carries the
 * prefix set with setPrefixName.
 */
public class LogProxy {
    /**
     * Info and debug lines are written only while this is true; errors are written regardless of
     * it.
     */
    private static boolean debugMode = false;
    private static String prefixName = "";

    private LogProxy() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setPrefixName(String name) {
        // A null name becomes "", so tags never start with "null".
        prefixName = name == null ? "" : name;
    }

    public static void i(String tag, String msg) {
        if (debugMode) {
            // String.valueOf logs a null message as "null".
            Log.i(prefixName + tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (debugMode) {
            Log.d(prefixName + tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        // Errors are written whether or not debug mode is on.
        Log.e(prefixName + tag, String.valueOf(msg));
    }
}
