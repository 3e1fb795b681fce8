/*
 * Stand-in for AppsFlyerLib of the AppsFlyer SDK 4.x (not served). There is no AppsFlyer server:
 * it keeps what it is given (the dev key, the tracked events with their values, the uninstall
 * token) and logs each event under the tag "AppsFlyer", so that a run shows them. The AppsFlyer id
 * is made on first use and kept in the app's preferences, as the SDK keeps it.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private final List<String> events = new ArrayList<>();
    private String devKey;
    private String uninstallToken;
    private boolean tracking;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setDebugLog(boolean debug) {
        Log.i(TAG, "debug log " + debug);
    }

    /**
     * The listener is not kept, so no conversion callback ever comes; the SDK reports conversion
     * data to it.
     */
    public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        Log.i(TAG, "init dev key " + key);
        return this;
    }

    public void startTracking(Application application) {
        tracking = devKey != null && devKey.length() > 0;
        Log.i(TAG, tracking ? "tracking started" : "no dev key: tracking not started");
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        String event = eventName + " " + eventValues;
        events.add(event);
        Log.i(TAG, "event " + event);
    }

    public void updateServerUninstallToken(Context context, String token) {
        uninstallToken = token;
        Log.i(TAG, "uninstall token " + token);
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new Random().nextLong());
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    /** The events tracked so far ("name {values}"), oldest first. */
    public List<String> events() {
        return events;
    }

    public String uninstallToken() {
        return uninstallToken;
    }

    public boolean isTracking() {
        return tracking;
    }
}
