/*
 * Stand-in for APKExpansionPolicy of Google's licensing library (LVL, not served): keeps the licence
 * server's last answer, obfuscated, in the app's preferences, and allows access only after a
 * LICENSED answer.
 */
package com.google.android.vending.licensing;

import android.content.Context;
import android.content.SharedPreferences;

public class APKExpansionPolicy implements Policy {
    private static final String PREFS_FILE = "com.google.android.vending.licensing.APKExpansionPolicy";
    private static final String PREF_LAST_RESPONSE = "lastResponse";

    private final SharedPreferences mPreferences;
    private final AESObfuscator mObfuscator;

    public APKExpansionPolicy(Context context, AESObfuscator obfuscator) {
        mPreferences = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        mObfuscator = obfuscator;
    }

    @Override
    public void processServerResponse(int response) {
        mPreferences.edit().putString(PREF_LAST_RESPONSE, mObfuscator.obfuscate(Integer.toString(response), PREF_LAST_RESPONSE)).apply();
    }

    @Override
    public boolean allowAccess() {
        String last = mPreferences.getString(PREF_LAST_RESPONSE, null);
        // Only LICENSED allows; the LVL policy also honours retry grace periods.
        return last != null && Integer.toString(LICENSED).equals(mObfuscator.unobfuscate(last, PREF_LAST_RESPONSE));
    }
}
