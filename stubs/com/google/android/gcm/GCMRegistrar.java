/*
 * Stand-in for GCMRegistrar of the legacy GCM client library (gcm.jar, not served), with the GCM
 * service's stand-in in it: Google's GCM service (in Google Services Framework) can't be had. A
 * register call is answered as the service answers it, with a REGISTRATION broadcast to the app
 * carrying the app's registration id (one id per app and senders); the app's GCMBroadcastReceiver
 * hands it to its GCMBaseIntentService, which stores it and calls onRegistered.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class GCMRegistrar {
    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String ACTION_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
    private static final String PREFERENCES = "com.google.android.gcm";
    /** The GCM service's side: the ids it has issued, by package and senders. */
    private static final Map<String, String> issued = new HashMap<>();

    private GCMRegistrar() {
    }

    public static void checkDevice(Context context) {
        if (Build.VERSION.SDK_INT < 8) {
            throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of " + Build.VERSION.SDK_INT + ")");
        }
    }

    /** The app must declare its C2D_MESSAGE permission and a receiver for each GCM action. */
    public static void checkManifest(Context context) {
        PackageManager pm = context.getPackageManager();
        String pkg = context.getPackageName();
        String permission = pkg + ".permission.C2D_MESSAGE";
        try {
            pm.getPermissionInfo(permission, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Application does not define permission " + permission);
        }
        for (String action : new String[]{ACTION_REGISTRATION, ACTION_MESSAGE}) {
            if (pm.queryBroadcastReceivers(new Intent(action).setPackage(pkg), 0).isEmpty()) {
                throw new IllegalStateException("No receiver allowed to receive " + action);
            }
        }
    }

    public static void register(Context context, String... senderIds) {
        String pkg = context.getPackageName();
        String key = pkg + ":" + TextUtils.join(",", senderIds);
        String regId;
        synchronized (issued) {
            regId = issued.get(key);
            if (regId == null) {
                regId = "APA91b" + UUID.randomUUID().toString().replace("-", "");
                issued.put(key, regId);
            }
        }
        context.sendBroadcast(new Intent(ACTION_REGISTRATION).setPackage(pkg).addCategory(pkg)
                .putExtra("registration_id", regId));
    }

    public static String getRegistrationId(Context context) {
        // There is no app-version check; gcm.jar gives "" once the app's version code changes.
        return prefs(context).getString("regId", "");
    }

    static void setRegistrationId(Context context, String regId) {
        prefs(context).edit().putString("regId", regId).apply();
    }

    public static boolean isRegisteredOnServer(Context context) {
        return prefs(context).getBoolean("onServer", false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
