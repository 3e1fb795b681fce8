/*
 * Stand-in for Twitter Kit 3.x (com.twitter.sdk.android), which is not served: only the members the
 * code calls. Sign-in is the activity result (request code 140) that the Twitter app gives, with
 * extras tk, ts, screen_name and user_id; there is no Twitter server behind it.
 */
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;
    public final Object response;

    public Result(T data, Object response) {
        this.data = data;
        this.response = response;
    }
}
