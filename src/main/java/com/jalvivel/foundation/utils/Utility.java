/*
 * Static helpers for the SDK's pages and the device: strings by resource name, a double-click
 * guard, view sizes, dp conversion, the app's version and manifest meta-data, connectivity, an
 * emulator guess from build values, and the Wi-Fi MAC and IMEI. The string lookups give "" when
 * the value is absent or cannot be read.
 */
package com.jalvivel.foundation.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Small helpers of the SDK's pages: strings by name, the double-click guard, sizes, the app's
 * version and meta-data, and device values.
 */
public class Utility {
    /**
     * One timestamp is shared by every caller, so a click on any view within 500 ms of the last
     * accepted click counts as a double click.
     */
    private static long lastClickTime;

    /** The app's string of that name; "" when there is none. */
    public static String getString(String name, Context context) {
        // A name that is not found gives id 0; the check keeps getString from being called with 0.
        int id = ReflectResourcer.getStringId(context, name);
        return id == 0 ? "" : context.getString(id);
    }

    /** True for a click within 500 ms of the last one. */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // Example: last accepted click at 10000, new click at 10300 gives 300 < 500, so it returns
        // true and keeps 10000. Rapid repeats are therefore measured from the first accepted
        // click. A click at 10500 returns false and becomes the new mark.
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean stringIsEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** {width, height} of a view, measured when it has not been laid out yet. */
    public static int[] getViewSize(View view) {
        // A zero width or height is taken to mean the view has not been laid out yet. Measuring it
        // with UNSPECIFIED gives the size it asks for, with no parent limit.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
        }
        return new int[]{view.getWidth(), view.getHeight()};
    }

    public static int dip2px(Context context, float dp) {
        // The added 0.5 rounds to the nearest pixel before truncation: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.0, so 5 rather than 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the info is null, which counts as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getMetaDataString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // The null check keeps String.valueOf from turning a missing key into "null". A
            // numeric value comes back as its text, so 123 gives "123".
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isEmulator(Context context) {
        // Any one matching build value is enough to return true.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
    }

    /** The Wi-Fi MAC address; "" when it can't be read. */
    public static String getMac(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 is read; when none exists the loop ends and "" is
                // returned.
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    // A wlan0 that has no hardware address ends the search with "".
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two upper-case hex digits and a colon; for a byte
                    // argument, %X prints the unsigned value.
                    sb.append(String.format("%02X:", b));
                }
                if (sb.length() > 0) {
                    // This removes the trailing colon, so six bytes give 17 characters.
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The phone's IMEI; "" without the permission or a phone. */
    public static String getDeviceIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can throw without the phone-state permission; the catch turns that into
            // "".
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
