package com.obbedex.fb.presenter;

import com.facebook.login.widget.LoginButton;
import com.obbedex.fb.callback.FBRequestLoginCallback;

import java.util.Map;

/**
 * Facebook login through the SDK server: the login button's result goes to facebooklogin.do.
 */
public interface ILoginPresenter {

    /**
     * This only registers the button's callback. The server request runs once the Facebook login
     * succeeds.
     */
    void initFacebookLogin(LoginButton loginButton, String url, String passportToken, boolean isChange,
                           String channel, Map<String, String> baseFoundationParamsMap, FBRequestLoginCallback callback);

    /**
     * Goes straight to facebooklogin.do, with no Facebook login step of its own.
     */
    void requestFacebookTryChange(String url, String token, boolean isChange, String channel,
                                  Map<String, String> params, FBRequestLoginCallback callback);
}
