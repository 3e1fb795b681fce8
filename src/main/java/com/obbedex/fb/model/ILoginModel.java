/*
 * Declares the call to facebooklogin.do at url, carrying the passport token, change flag, channel
 * and base parameters; the answer reaches callbackListener.
 */
package com.obbedex.fb.model;

import com.obbedex.http.callback.BaseResultCallbackListener;

import java.util.Map;

/**
 * facebooklogin.do on the account server.
 */
public interface ILoginModel {

    void requestFacebookLogin(String url, String passportToken, boolean isChange, String channel,
                              Map<String, String> baseFoundationParamsMap, int requestCode,
                              BaseResultCallbackListener callbackListener);
}
