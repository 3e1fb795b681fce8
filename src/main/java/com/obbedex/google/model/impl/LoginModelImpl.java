/*
 * Sends the Google sign-in request: builds parameters from the ID token through SDKParamsTools,
 * posts them to the login path under the domain held by SDKTools, and reports the outcome to the
 * caller's listener. Each callback passes the login request code and path, so one listener can
 * tell which request finished. An exception thrown while starting the request is only logged, and
 * the listener is not called then.
 */
package com.obbedex.google.model.impl;

import android.content.Context;

import com.obbedex.ft_logger.LogProxy;
import com.obbedex.google.app.tools.SDKParamsTools;
import com.obbedex.google.app.tools.SDKTools;
import com.obbedex.google.config.GoogleSysConstants;
import com.obbedex.google.model.ILoginModel;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.BaseResultCallbackListener;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;
import okhttp3.Call;
import okhttp3.Response;

import java.util.Map;

/**
 * Description : 登陆Model接口实现类
 */

public class LoginModelImpl implements ILoginModel {

    private static final String TAG = LoginModelImpl.class.getSimpleName();

    @Override
    public void requestGoogleLogin(Context context, String accesstoken, final BaseResultCallbackListener listener, boolean isTryChange) {
        // isTryChange is passed through, so in that case the map carries changeState 0 and an
        // empty token.
        Map<String, String> params = SDKParamsTools.getInstance().getGoogleParamsMap(context, accesstoken, isTryChange);
        try {
                HttpUtility.getInstance().execute(HttpMethod.POST, SDKTools.getInstance().getDomainUrl() + "/gf/pp/sdk/googlelogin.do", params, new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // When the server answered, its HTTP status code is reported as the error
                        // code.
                        listener.onError(
                                call,
                                String.valueOf(response.code()),
                                e,
                                GoogleSysConstants.REQUEST_GOOGLE_LOGIN,
                                "/gf/pp/sdk/googlelogin.do");
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Without a response, as when the connection fails, the fixed code 001 is
                        // reported instead.
                        listener.onError(
                                call,
                                "001",
                                e,
                                GoogleSysConstants.REQUEST_GOOGLE_LOGIN,
                                "/gf/pp/sdk/googlelogin.do");
                    }

                    @Override
                    public void onResponse(String response) {
                        // The raw body goes to the log before the listener parses it.
                        LogProxy.i(TAG, "requestGoogleLogin : onResponse = " + response);
                        listener.onSuccess(
                                response,
                                GoogleSysConstants.REQUEST_GOOGLE_LOGIN,
                                "/gf/pp/sdk/googlelogin.do"
                        );
                    }
                });

        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
        }
    }
}
