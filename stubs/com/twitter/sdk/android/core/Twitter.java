/*
 * Stand-in for Twitter Kit 3.x (com.twitter.sdk.android), which is not served: only the members the
 * code calls. Sign-in is the activity result (request code 140) that the Twitter app gives, with
 * extras tk, ts, screen_name and user_id; there is no Twitter server behind it.
 */
package com.twitter.sdk.android.core;

public class Twitter {
    private static TwitterConfig config;

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }

    static TwitterAuthConfig authConfig() {
        return config == null ? null : config.authConfig;
    }
}
