/*
 * Stand-in for Policy of Google's licensing library (LVL, not served): decides from the licence
 * server's answers whether the app may be used.
 */
package com.google.android.vending.licensing;

public interface Policy {
    int LICENSED = 0x0100;
    int NOT_LICENSED = 0x0231;

    void processServerResponse(int response);

    boolean allowAccess();
}
