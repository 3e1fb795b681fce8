/*
 * Returns the platform's storage state string for the volume holding the given path.
 */
package ru.truba.touchgallery.v4.os;

import android.os.Environment;

import java.io.File;

class EnvironmentCompatKitKat {
    public static String getStorageState(File path) {
        return Environment.getStorageState(path);
    }
}
