package com.obbedex.google.ui;

/**
 * The Google login view: the account server's answer to googlelogin.do.
 */
public interface IGoogleLogin {

    void onSuccess();

    /**
     * err describes the failure. onSuccess carries no data.
     */
    void onError(String err);
}
