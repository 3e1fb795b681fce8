/*
 * Stand-in for Twitter Kit 3.x (com.twitter.sdk.android), which is not served: only the members the
 * code calls. Sign-in is the activity result (request code 140) that the Twitter app gives, with
 * extras tk, ts, screen_name and user_id; there is no Twitter server behind it.
 */
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    public static final int DEFAULT_AUTH_REQUEST_CODE = 140;
    private final String consumerKey;
    private final String consumerSecret;

    /**
     * A null key or secret is kept here, where Twitter Kit throws IllegalArgumentException.
     */
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public String getConsumerSecret() {
        return consumerSecret;
    }

    public int getRequestCode() {
        return DEFAULT_AUTH_REQUEST_CODE;
    }
}
