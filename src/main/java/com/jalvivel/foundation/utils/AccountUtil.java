/*
 * Guards the calls into AccountSharePUtils. Saving appends the current time to the passport JSON,
 * so that account sorts first. Removing needs a uid, and lookup scans the sorted list for a
 * matching uid.
 */
package com.jalvivel.foundation.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jalvivel.foundation.bean.PassPort;

import java.util.List;

/**
 * One account of the device's list: saved with the time of saving (so it comes first), removed,
 * or found by uid.
 */
public class AccountUtil {

    public static void saveAccount(Context context, String uid, String passPortJson) {
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(passPortJson)) {
            // An empty uid or empty JSON saves nothing. Saving an existing uid overwrites it with
            // a new time.
            AccountSharePUtils.put(context, uid, passPortJson + "," + System.currentTimeMillis());
        }
    }

    public static void remove(Context context, String uid) {
        if (!TextUtils.isEmpty(uid)) {
            AccountSharePUtils.remove(context, uid);
        }
    }

    public static PassPort getPassportByUid(Context context, String uid) {
        List<PassPort> list = AccountSharePUtils.getLocalAccountList(context);
        // null when there are no accounts, uid is null or nothing matches. The first match in
        // newest-first order wins.
        if (list != null && uid != null) {
            for (PassPort passPort : list) {
                if (uid.equals(passPort.getUid())) {
                    return passPort;
                }
            }
        }
        return null;
    }
}
