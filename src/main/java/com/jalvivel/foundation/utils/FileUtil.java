package com.jalvivel.foundation.utils;

import android.os.Environment;

/**
 * Where the SDK keeps files that outlive the app (the device's shared storage).
 */
public class FileUtil {
    /**
     * Read once, when the class loads. It ends in "/", so a file name can be appended directly.
     */
    public static String SDCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
}
