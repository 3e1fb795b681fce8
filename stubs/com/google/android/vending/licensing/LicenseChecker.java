/*
 * Stand-in for LicenseChecker of Google's licensing library (LVL, not served), with the licence
 * server's stand-in in it: Google Play's licensing service can't be had, and the stand-in always
 * refuses (NOT_LICENSED). Its answer reaches the policy, which decides, and comes back later on the
 * main thread, as a server's answer would.
 */
package com.google.android.vending.licensing;

import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {
    private final Policy mPolicy;

    public LicenseChecker(Policy policy) {
        mPolicy = policy;
    }

    public void checkAccess(final LicenseCheckerCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mPolicy.processServerResponse(Policy.NOT_LICENSED);
                if (mPolicy.allowAccess()) {
                    callback.allow(Policy.LICENSED);
                } else {
                    callback.dontAllow(Policy.NOT_LICENSED);
                }
            }
        });
    }
}
