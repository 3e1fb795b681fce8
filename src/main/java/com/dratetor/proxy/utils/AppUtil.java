/*
 * Static helpers that read device and app facts: locale, device and Wi-Fi identifiers, phone
 * number, version name and code, manifest meta-data and target SDK. Most of these lookups catch
 * any exception and return an empty string instead of throwing, or "0" for the version code, so
 * callers get a non-null string they can concatenate directly.
 */
package com.dratetor.proxy.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class AppUtil {

    private AppUtil() {
        // Blocks instances even when the private constructor is reached by reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The system language and country, e.g. "zh-TW".
     */
    public static String getSystemLanguageWithArea() {
        Locale locale = Locale.getDefault();
        // getCountry is empty when the locale has no region, which gives a value such as "en-".
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * The IMEI when the phone permission allows it, else the Android id.
     */
    public static String getDeviceImei(Context context) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can throw SecurityException without the phone permission, or return
            // null; both cases lead to the Android id fallback below.
            imei = tm.getDeviceId();
        } catch (Exception e) {
            LogUtil.i("no imei : " + e.getMessage());
        }
        if (StringUtil.isEmpty(imei)) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Settings.Secure.getString can return null, so null becomes "" here.
        return imei == null ? "" : imei;
    }

    public static String getMac(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm.getLine1Number();
            return number == null ? "" : number;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            // Gives "0" on failure, so ApplicationUtil.getObbPath then builds a name of the form
            // main.0.<package>.obb.
            return "0";
        }
    }

    /**
     * A meta-data value of the application, as a string; "" when absent.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all. Non-string values
            // pass through String.valueOf, so an integer 5 comes back as "5".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }
}
