package com.jalvivel.foundation.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored values (uuid, trykey, the config JSON, tokens, ...), one preferences file shared
 * by the foundation, the account SDK and collection.
 */
public class SpUtil {
    public static final String FILE_NAME = "bjmgf_sdk_info";

    private static SharedPreferences sp(Context context) {
        // Every caller reaches the same file, whatever context it passes.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringValue(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void setStringValue(Context context, String key, String value) {
        // commit writes synchronously, blocking the calling thread until the write is done. Its
        // result is not checked.
        sp(context).edit().putString(key, value).commit();
    }
}
