/*
 * Stand-in for FirebaseInstanceId of firebase-iid 17 (not served). There is no Firebase server:
 * the instance token is made on first use and kept in the app's preferences, as the library keeps
 * the token it was issued. The library is set up with the app's context (Firebase does it at app
 * start; here FirebaseInstanceIdService does it); before that getInstance gives null.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private final Context context;

    private FirebaseInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new FirebaseInstanceId(context);
        }
    }

    public static synchronized FirebaseInstanceId getInstance() {
        return instance;
    }

    /**
     * Never null here; the library gives null until a token arrives.
     */
    public String getToken() {
        SharedPreferences prefs = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
