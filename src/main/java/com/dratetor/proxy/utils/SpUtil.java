/*
 * Reads and writes string values in one private SharedPreferences file named by spName, so every
 * method shares the same key space. getStringWithSave combines a read with a write-back of the
 * default, and setString is the only writer.
 */
package com.dratetor.proxy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SP的工具方法
 */
public class SpUtil {

    private final static String spName = "ft_sdk_info";

    private SpUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        String str = sp.getString(key, "");
        return str;
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        String str = sp.getString(key, defValue);
        return str;
    }

    public static String getStringWithSave(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        String str = sp.getString(key, "");
        // An empty stored value counts as absent: with "" stored and defValue "abc", "abc" is
        // saved and returned, and later calls read it back.
        if (StringUtil.isEmpty(str)) {
            str = defValue;
            setString(context, key, str);
        }
        return str;
    }

    public static void setString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is on disk before getStringWithSave returns.
        editor.commit();
    }
}
