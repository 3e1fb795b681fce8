/*
 * Stand-in for Twitter Kit 3.x (com.twitter.sdk.android), which is not served: only the members the
 * code calls. Sign-in is the activity result (request code 140) that the Twitter app gives, with
 * extras tk, ts, screen_name and user_id; there is no Twitter server behind it.
 */
package com.twitter.sdk.android.core;

public class SessionManager<T> {
    private T activeSession;

    public T getActiveSession() {
        return activeSession;
    }

    public void setActiveSession(T session) {
        activeSession = session;
    }

    public void clearActiveSession() {
        activeSession = null;
    }
}
