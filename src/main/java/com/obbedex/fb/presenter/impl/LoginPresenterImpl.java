/*
 * Connects a Facebook LoginButton to the SDK server's login. initFacebookLogin creates a
 * CallbackManager and stores it in FBHelper's CallbackManagerInfo so activity results can reach
 * the button. A successful Facebook login then calls requestFacebookTryChange, which sends the
 * captured arguments through the model and returns the server's answer unparsed. Cancel and error
 * end in onFail.
 */
package com.obbedex.fb.presenter.impl;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.obbedex.fb.FBHelper;
import com.obbedex.fb.callback.FBRequestLoginCallback;
import com.obbedex.fb.model.ILoginModel;
import com.obbedex.fb.model.impl.LoginModelImpl;
import com.obbedex.fb.presenter.ILoginPresenter;
import com.obbedex.http.callback.BaseResultCallbackListener;

import java.util.Map;

import okhttp3.Call;

/**
 * Facebook login through the SDK: the button's login result (fed through
 * loginWithSDKCallbackManager) goes to facebooklogin.do, whose answer goes to the callback.
 */
public class LoginPresenterImpl implements ILoginPresenter {

    /**
     * Every login request made here carries this same code.
     */
    private static final int REQUEST_CODE = 51;
    private final ILoginModel model = new LoginModelImpl();

    @Override
    public void initFacebookLogin(LoginButton loginButton, final String url, final String passportToken, final boolean isChange,
                                  final String channel, final Map<String, String> baseFoundationParamsMap,
                                  final FBRequestLoginCallback callback) {
        // A new manager is made on each call and replaces the stored one, so only the most
        // recently set-up button receives results.
        CallbackManager manager = CallbackManager.Factory.create();
        // This must be in place before the login starts, because activity results are fed to the
        // manager stored here.
        FBHelper.getDefaultInstance().getCallbackManagerInfo().loginWithSDKCallbackManager = manager;
        loginButton.registerCallback(manager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The LoginResult itself is not forwarded; the server call gets only the arguments
                // captured at setup.
                requestFacebookTryChange(url, passportToken, isChange, channel, baseFoundationParamsMap, callback);
            }

            @Override
            public void onCancel() {
                // A cancelled login is reported as a failure with the text "user cancel".
                callback.onFail("user cancel");
            }

            @Override
            public void onError(FacebookException error) {
                callback.onFail("fb login exception :" + error.getMessage());
            }
        });
    }

    @Override
    public void requestFacebookTryChange(String url, String token, boolean isChange, String channel,
                                         Map<String, String> params, final FBRequestLoginCallback callback) {
        model.requestFacebookLogin(url, token, isChange, channel, params, REQUEST_CODE, new BaseResultCallbackListener<String>() {
            @Override
            public void onSuccess(String result, int sessionEvent, String apiName) {
                // The raw server text is passed on without checking any code field.
                callback.onSuccess(result);
            }

            @Override
            public void onError(Call call, String errorCode, Exception e, int sessionEvent, String apiName) {
                // The errorCode is sent when there is no exception.
                callback.onFail(e == null ? errorCode : e.getMessage());
            }
        });
    }
}
