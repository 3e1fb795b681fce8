package com.twitter.sdk;

/**
 * Result of TwitterLoginUtil.twitterLogin: the user id, user name, token and token secret.
 */
public interface TwitterCallBackListener {

    /**
     * The token and secret are used together for signed calls.
     */
    void loginSuccess(String userId, String userName, String token, String secret);

    void loginError(String msg);
}
