package com.obbedex.google.utils.google;

/**
 * Google sign-in (the id token) and the game login that follows it.
 */
public interface GoogleLoginCallBack {

    /**
     * accessToken holds the id token of the Google account that signed in.
     */
    void onGoogleLoginSuccess(String accessToken);

    void onGoogleLoginFail(String error);

    void onGameLoginSuccess();

    void onGameLoginFail(String error);
}
