package com.obbedex.fb.callback;

/**
 * A Facebook login: the access token (or the SDK server's answer), or why it failed.
 */
public interface FBRequestLoginCallback {

    /**
     * LoginPresenterImpl passes the facebooklogin.do answer on without parsing.
     */
    void onSuccess(String result);

    void onFail(String msg);
}
