/*
 * A static writer, replaced by each appenderOpen, receives every timestamped line and flushes it
 * at once.
 */
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for Tencent Mars xlog's Xlog (the early 1.0.x API, native in the real library): the
 * appender writes each log line as plain text to <logDir>/<prefix>_yyyyMMdd.xlog, and closing it
 * closes the file.
 */
public class Xlog {
    private static Writer writer;
    private static boolean consoleLogOpen;

    /**
     * Ignores level, mode and cacheDir, unlike the real appender, which drops lines below level.
     */
    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir, String nameprefix) {
        appenderCloseFile();
        try {
            new File(logDir).mkdirs();
            String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
            writer = new FileWriter(new File(logDir, nameprefix + "_" + day + ".xlog"), true);
        } catch (IOException e) {
            e.printStackTrace();
            writer = null;
        }
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }

    static synchronized void appenderCloseFile() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            writer = null;
        }
    }

    synchronized void write(String level, String tag, String msg) {
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " " + level + "/" + tag + ": " + msg;
        if (consoleLogOpen) {
            System.out.println("xlog " + line);
        }
        if (writer != null) {
            try {
                writer.write(line + "\n");
                writer.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
