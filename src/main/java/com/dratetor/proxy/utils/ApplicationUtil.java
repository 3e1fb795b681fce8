/*
 * Static helpers for app-level actions: posting work to the main thread, ending the game process,
 * joining arrays, building the expansion file's path, opening the app's settings page, and storing
 * proxy values as string preferences through SpUtil.
 */
package com.dratetor.proxy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.io.File;
import java.util.Arrays;

public class ApplicationUtil {

    private ApplicationUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Posts the runnable to the main thread; it runs after the caller returns, even on the main
     * thread.
     */
    public static void runOnMain(Context context, Runnable runnable) {
        // A new Handler is made on each call; the context argument is not used.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void runOnMainDelayed(Context context, Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /**
     * Closes the game: the activity, then the process.
     */
    public static void exitGame(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
        // killProcess ends this process at once, so callers should not expect any code after this
        // call, or anything posted for later, to run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static <T> T[] concat(T[] first, T[] second) {
        // copyOf keeps first's runtime array type, so joining two String[] gives a String[]; for
        // example {a, b} and {c} give {a, b, c}.
        T[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * The main expansion file's path: &lt;obb dir&gt;/main.&lt;versionCode&gt;.&lt;package&gt;.obb.
     */
    public static String getObbPath(Context context) {
        // With versionCode 12 and package p.q this gives <obb dir>/main.12.p.q.obb; the File
        // returned by getObbDir becomes its path through string concatenation.
        return context.getObbDir() + File.separator + "main." + AppUtil.getAppVersionCode(context) + "."
                + context.getPackageName() + ".obb";
    }

    public static void openPermissionSettingActivity(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static String getProxyInfoByKey(Context context, String key) {
        return SpUtil.getString(context, key);
    }

    public static void saveProxyInfo(Context context, String key, String value) {
        SpUtil.setString(context, key, value);
    }
}
