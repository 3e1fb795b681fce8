/*
 * Stand-in for LicenseCheckerCallback of Google's licensing library (LVL, not served): the outcome
 * of a licence check.
 */
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {
    void allow(int reason);

    void dontAllow(int reason);
}
