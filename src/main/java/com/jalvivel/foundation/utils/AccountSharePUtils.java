/*
 * Stores each account under its uid in one private preferences file, as the passport JSON followed
 * by a comma and a time in milliseconds. getLocalAccountList reads every entry back and splits it
 * at the last comma. It then parses the passport and sorts the passports by that time, newest
 * first.
 */
package com.jalvivel.foundation.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jalvivel.foundation.bean.PassPort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The accounts used on this device: uid -> "passport JSON,time" in a preferences file, the list
 * newest first.
 */
public class AccountSharePUtils {
    public static final String SP_NAME = "BJMGF_SDK_USER";

    public static void put(Context context, String uid, String value) {
        // commit writes synchronously, so the value is stored when put returns.
        sp(context, SP_NAME).edit().putString(uid, value).commit();
    }

    public static void remove(Context context, String uid) {
        sp(context, SP_NAME).edit().remove(uid).commit();
    }

    public static Map<String, ?> getAll(Context context) {
        return getAll(context, SP_NAME);
    }

    public static Map<String, ?> getAll(Context context, String spName) {
        // The result is a new HashMap, so callers can change it without touching the preferences.
        return new HashMap<>(sp(context, spName).getAll());
    }

    /** The saved passports, newest first; null when there is none. */
    public static List<PassPort> getLocalAccountList(Context context) {
        final Map<String, Long> times = new HashMap<>();
        List<PassPort> list = new ArrayList<>();
        for (Map.Entry<String, ?> entry : getAll(context).entrySet()) {
            String value = String.valueOf(entry.getValue());
            // The last comma is used because the JSON itself holds commas. For example,
            // {"uid":"7","n":1},1500 splits into the JSON and 1500. An entry with no comma at all
            // is skipped.
            int comma = value.lastIndexOf(',');
            if (comma < 0) {
                continue;
            }
            try {
                PassPort passPort = JSON.parseObject(value.substring(0, comma), PassPort.class);
                if (passPort == null) {
                    continue;
                }
                // A passport without a uid takes the preference key, so the time map below has an
                // entry for it.
                if (TextUtils.isEmpty(passPort.getUid())) {
                    passPort.setUid(entry.getKey());
                }
                // A time that is not a number throws here, before the add, so that entry is
                // dropped and only its stack trace is printed.
                times.put(passPort.getUid(), Long.parseLong(value.substring(comma + 1).trim()));
                list.add(passPort);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Callers get null, not an empty list, when no entry parsed.
        if (list.isEmpty()) {
            return null;
        }
        Collections.sort(list, new Comparator<PassPort>() {
            @Override
            public int compare(PassPort a, PassPort b) {
                // Comparing b to a gives descending times, so newer accounts come first. Two
                // passports with the same uid share one time: the last one put.
                return Long.compare(times.get(b.getUid()), times.get(a.getUid()));
            }
        });
        return list;
    }

    private static SharedPreferences sp(Context context, String name) {
        return context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
