package com.tencent.mars.xlog;

/**
 * Stand-in for Tencent Mars xlog's Log: lines go to the Xlog set with setLogImp.
 */
public class Log {
    private static Xlog logImp;

    public static void setLogImp(Xlog imp) {
        logImp = imp;
    }

    public static void d(String tag, String msg) {
        // Without setLogImp this stub drops the line, where Mars xlog's Log falls back to logcat.
        if (logImp != null) {
            logImp.write("D", tag, msg);
        }
    }

    public static void appenderClose() {
        Xlog.appenderCloseFile();
    }
}
