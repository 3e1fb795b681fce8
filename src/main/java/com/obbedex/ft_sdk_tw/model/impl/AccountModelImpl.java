/*
 * Sends account operations to the SDK service domain as POST requests: password login, try-key
 * login and its conversion, Facebook, Google and Twitter login, registration, account info,
 * password change, email binding, password recovery, auto login and logout. Each method starts
 * from the base parameter map ParamsTools builds, or from a social-login map, and adds its own
 * fields. It appends a fixed path to the service domain and relays the outcome to the caller's
 * listener. Every callback carries the same integer and path pair, so one listener shared across
 * several requests can tell which request answered. No state changes between calls.
 */
package com.obbedex.ft_sdk_tw.model.impl;

import android.content.Context;
import android.text.TextUtils;

import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.utils.BaseDomainUtility;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.tools.ParamsTools;
import com.obbedex.ft_sdk_tw.event.BaseResultCallbackListener;
import com.obbedex.ft_sdk_tw.model.IAccountModel;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;
import com.obbedex.http.utils.OkHttpUtils;
import okhttp3.Call;
import okhttp3.Response;

import java.util.Map;

public class AccountModelImpl implements IAccountModel {
    /**
     * Set once when the instance is constructed, as milliseconds since the epoch in decimal text;
     * it does not change per request.
     */
    final String time = String.valueOf(System.currentTimeMillis());
    /**
     * Log tag used by the catch blocks and by the Google response log.
     */
    private final String TAG = AccountModelImpl.class.getSimpleName();
    /**
     * userName must be non-null, because trim() runs before the try block and a null would throw
     * straight to the caller. The password is sent untrimmed, so surrounding spaces count as part
     * of it.
     */
    @Override
    public void login(Context context, String userName, String passWord, BaseResultCallbackListener callbackListener) {
        // Each method gets its base map from ParamsTools and then adds its own keys; put replaces
        // any value the base map already holds under the same key.
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);
        params.put("pp", userName.trim());
        params.put("pwd", passWord);
        try {
            // The URL is the configured service domain plus the endpoint path, so the domain must
            // be set up before any request is made.
            HttpUtility.getInstance().execute(HttpMethod.POST,
                    BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/pp/sdk/login.do",
                    params,
                    new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // This overload has an HTTP Response, so its status code is passed on
                            // as text, for example 500 becomes "500".
                            callbackListener.onError(call, String.valueOf(response.code()), e, 8, "/gf/pp/sdk/login.do");
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // This overload has no Response, so the fixed string "001" goes where
                            // the status text would go.
                            callbackListener.onError(call, "001", e, 8, "/gf/pp/sdk/login.do");
                        }

                        @Override
                        public void onResponse(String response) {
                            // The body is passed on as a raw string without parsing; the listener
                            // is responsible for interpreting it.
                            callbackListener.onSuccess(response, 8, "/gf/pp/sdk/login.do");
                        }
                    });

        } catch (Exception e) {
            // Only an exception thrown while starting the request lands here; it is logged and the
            // listener gets no callback, so a caller waiting on the listener hears nothing in this
            // case.
            e.printStackTrace();
            LogProxy.e(TAG,e.getMessage());
        }

    }

    /**
     * Logs in with the given try key and adds the app channel from AppInfoData next to it; the
     * results carry 43 and the trylogin path.
     */
    @Override
    public void tryLogin(Context context, String tryKey, BaseResultCallbackListener listener) {
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);
        params.put("trykey",tryKey);
        // The channel is read at request time from the static AppInfoData, not from the base map.
        params.put("channel", AppInfoData.getChannel());
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST,
                    BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/pp/sdk/trylogin.do",
                    params,
                    new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            listener.onError(call, String.valueOf(response.code()), e, 43, "/gf/pp/sdk/trylogin.do");

                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            listener.onError(call, "001", e, 43, "/gf/pp/sdk/trylogin.do");
                        }

                        @Override
                        public void onResponse(String response) {
                            listener.onSuccess(response, 43, "/gf/pp/sdk/trylogin.do");

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG,e.getMessage());
        }
    }

    /**
     * Sends the new account name and password under newPp and newPwd. Neither value is trimmed
     * here, unlike the name in login.
     */
    @Override
    public void tryChange(Context context,String userName, String passWord, BaseResultCallbackListener listener) {
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);

        params.put("newPp",userName);
        params.put("newPwd",passWord);

        try {
            HttpUtility.getInstance().execute(HttpMethod.POST,
                    BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/pp/sdk/trychange.do",
                    params,
                    new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            listener.onError(call, String.valueOf(response.code()), e, 44, "/gf/pp/sdk/trychange.do");

                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            listener.onError(call, "001", e, 44, "/gf/pp/sdk/trychange.do");
                        }

                        @Override
                        public void onResponse(String response) {
                            listener.onSuccess(response, 44, "/gf/pp/sdk/trychange.do");
                        }
                    });

        } catch (Exception e) {
        }
    }

    /**
     * Uses ParamsTools' Facebook map, which takes the access token and the isTryChange flag,
     * instead of the base map plus put calls.
     */
    @Override
    public void requestFacebookLogin(Context context, String accessToken, boolean isTryChange, BaseResultCallbackListener listener) {
        Map<String, String> params = ParamsTools.getInstance().getFacebookParamsMap(context, accessToken, isTryChange);

        try {
            HttpUtility.getInstance().execute(HttpMethod.POST,
                    BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/pp/sdk/facebooklogin.do",
                    params,
                    new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            listener.onError(call, String.valueOf(response.code()), e, 51, "/gf/pp/sdk/facebooklogin.do");
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            listener.onError(call, "001", e, 51, "/gf/pp/sdk/facebooklogin.do");
                        }

                        @Override
                        public void onResponse(String response) {
                            listener.onSuccess(response, 51, "/gf/pp/sdk/facebooklogin.do");
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG,e.getMessage());
        }
    }

    /**
     * The listener comes before isTryChange here, unlike the Facebook and Twitter methods where
     * the flag comes first, so callers must keep this argument order.
     */
    @Override
    public void requestGoogleLogin(Context context, String accesstoken, BaseResultCallbackListener listener,boolean isTryChange) {
        Map<String, String> params = ParamsTools.getInstance().getGoogleParamsMap(context, accesstoken,isTryChange);
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST,
                    BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/pp/sdk/googlelogin.do",
                    params,
                    new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            listener.onError(call, String.valueOf(response.code()), e, 52, "/gf/pp/sdk/googlelogin.do");
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            listener.onError(call, "001", e, 52, "/gf/pp/sdk/googlelogin.do");
                        }

                        @Override
                        public void onResponse(String response) {
                            // Logs the full response body at info level before passing it on;
                            // other methods forward the body without logging it.
                            LogProxy.i(TAG, "requestGoogleLogin : onResponse = " + response);
                            listener.onSuccess(response, 52, "/gf/pp/sdk/googlelogin.do");
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG,e.getMessage());
        }
    }

    /**
     * Adds name, password, email and channel to the base map. userName is trimmed and must be
     * non-null, because trim() runs outside the try block.
     */
    @Override
    public void registerAccount(Context context, String userName, String passWord, String email, BaseResultCallbackListener callbackListener) {
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);
        params.put("pp", userName.trim());
        params.put("pwd", passWord);
        params.put("email", email);
        params.put("channel", AppInfoData.getChannel());
        try {
            // Uses OkHttpUtils' builder instead of HttpUtility so it can set its own timeouts of
            // 20000 ms, that is 20 seconds, for read, write and connect.
            OkHttpUtils.getInstance().post().url(BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/pp/sdk/register.do")
                    .params(params)
                    .build()
                    .readTimeOut(20000)
                    .writeTimeOut(20000)
                    .connTimeOut(20000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            callbackListener.onError(call, String.valueOf(response.code()), e, 3, "/gf/pp/sdk/register.do");
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            callbackListener.onError(call, "001", e, 3, "/gf/pp/sdk/register.do");
                        }

                        @Override
                        public void onResponse(String response) {
                            callbackListener.onSuccess(response, 3, "/gf/pp/sdk/register.do");
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG,e.getMessage());
        }
    }

    /**
     * Sends only the base parameters; the response carries 16 and the info path.
     */
    @Override
    public void getAccountInfo(Context context, BaseResultCallbackListener callbackListener) {
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST,
                    BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/pp/sdk/info.do",
                    params,
                    new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            callbackListener.onError(call, String.valueOf(response.code()), e, 16, "/gf/pp/sdk/info.do");
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            callbackListener.onError(call, "001", e, 16, "/gf/pp/sdk/info.do");
                        }

                        @Override
                        public void onResponse(String response) {
                            callbackListener.onSuccess(response, 16, "/gf/pp/sdk/info.do");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG,e.getMessage());
        }
    }

    /**
     * Sends the old and new password as given, with no local check that they differ or are
     * non-empty.
     */
    @Override
    public void changeAccountPwd(Context context, String oldPwd, String newPwd, BaseResultCallbackListener callbackListener) {
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);
        params.put("oldPwd", oldPwd);
        params.put("newPwd", newPwd);
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST,
                    BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/pp/sdk/changePwd.do",
                    params,
                    new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            callbackListener.onError(call, String.valueOf(response.code()), e, 15, "/gf/pp/sdk/changePwd.do");
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            callbackListener.onError(call, "001", e, 15, "/gf/pp/sdk/changePwd.do");
                        }

                        @Override
                        public void onResponse(String response) {
                            callbackListener.onSuccess(response, 15, "/gf/pp/sdk/changePwd.do");
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG,e.getMessage());
        }
    }

    /**
     * Submits the email together with a verification code, under the keys email and verifyCode.
     */
    @Override
    public void accountBindEmail(Context context, String verifyCode, String email, BaseResultCallbackListener callbackListener) {
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);
        params.put("email", email);
        params.put("verifyCode", verifyCode);
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST,
                    BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/pp/sdk/emailBind.do",
                    params,
                    new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            callbackListener.onError(call, String.valueOf(response.code()), e, 45, "/gf/pp/sdk/emailBind.do");
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            callbackListener.onError(call, "001", e, 45, "/gf/pp/sdk/emailBind.do");
                        }

                        @Override
                        public void onResponse(String response) {
                            callbackListener.onSuccess(response, 45, "/gf/pp/sdk/emailBind.do");
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG,e.getMessage());
        }
    }

    /**
     * Sends only the email address, with no code; results are tagged 59 and the emailBindKey path.
     */
    @Override
    public void confirmAccountBindEmailVerifyCode(Context context, String email, BaseResultCallbackListener callbackListener) {
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);
        params.put("email", email);
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST,
                    BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/pp/sdk/emailBindKey.do",
                    params,
                    new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            callbackListener.onError(call, String.valueOf(response.code()), e, 59, "/gf/pp/sdk/emailBindKey.do");
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            callbackListener.onError(call, "001", e, 59, "/gf/pp/sdk/emailBindKey.do");
                        }

                        @Override
                        public void onResponse(String response) {
                            callbackListener.onSuccess(response, 59, "/gf/pp/sdk/emailBindKey.do");
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG,e.getMessage());
        }
    }

    /**
     * Passes the Twitter user id, name, token, secret and isTryChange flag to ParamsTools, which
     * builds the whole parameter map.
     */
    @Override
    public void requestTwitterLogin(Context context, String userId, String userName, String twitterToken, String twitterSecret, boolean isTryChange, BaseResultCallbackListener listener) {
        Map<String, String> params = ParamsTools.getInstance().getTwitterParamsMap(context, userId, userName, twitterToken, twitterSecret, isTryChange);
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST,
                    BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/pp/sdk/twitterlogin.do",
                    params,
                    new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            listener.onError(call, String.valueOf(response.code()), e, 62, "/gf/pp/sdk/twitterlogin.do");
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            listener.onError(call, "001", e, 62, "/gf/pp/sdk/twitterlogin.do");
                        }

                        @Override
                        public void onResponse(String response) {
                            listener.onSuccess(response, 62, "/gf/pp/sdk/twitterlogin.do");
                        }
                    });

        } catch (Exception e) {
        }
    }

    /**
     * A token is optional: when it is missing, the request goes out with only the base parameters.
     */
    @Override
    public void autoLogin(Context context, String token, BaseResultCallbackListener listener) {
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);

        // TextUtils.isEmpty covers both null and "", so either value leaves the token key out
        // instead of sending an empty one.
        if (!TextUtils.isEmpty(token)){//token可能为空
            params.put("token", token);
        }

        try {
            HttpUtility.getInstance().execute(HttpMethod.POST,
                    BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/pp/sdk/autoLogin.do",
                    params,
                    new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            listener.onError(call, String.valueOf(response.code()), e, 9, "/gf/pp/sdk/autoLogin.do");
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            listener.onError(call, "001", e, 9, "/gf/pp/sdk/autoLogin.do");
                        }

                        @Override
                        public void onResponse(String response) {
                            listener.onSuccess(response, 9, "/gf/pp/sdk/autoLogin.do");
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG,e.getMessage());
        }
    }

    /**
     * Sends the account name under pp as given, untrimmed, and asks the emailFindPwd endpoint to
     * start recovery.
     */
    @Override
    public void emailFindPsw(Context context, String account,  BaseResultCallbackListener listener) {
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);

        params.put("pp", account);
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST,
                    BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/pp/sdk/emailFindPwd.do",
                    params,
                    new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            listener.onError(call, String.valueOf(response.code()), e, 46, "/gf/pp/sdk/emailFindPwd.do");
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            listener.onError(call, "001", e, 46, "/gf/pp/sdk/emailFindPwd.do");
                        }

                        @Override
                        public void onResponse(String response) {
                            listener.onSuccess(response, 46, "/gf/pp/sdk/emailFindPwd.do");
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG,e.getMessage());
        }
    }

    /**
     * Each of the three inputs is sent only when it is non-null and non-empty, so a caller can
     * supply any subset of them.
     */
    @Override
    public void emailResetPsw(Context context, String verificationCode, String emailKey, String pwd, BaseResultCallbackListener listener) {
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);
        // For example, with emailKey "" and verificationCode "1234", only verifyCode is added and
        // the emailKey key is absent from the request.
        if (emailKey != null && !emailKey.equals("")) {
            params.put("emailKey", emailKey);
        }

        if (verificationCode != null && !verificationCode.equals("")) {
            params.put("verifyCode", verificationCode);
        }

        if (pwd != null && !pwd.equals("")) {
            params.put("pwd", pwd);
        }

        try {
            HttpUtility.getInstance().execute(HttpMethod.POST,
                    BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/pp/sdk/emailResetPwd.do",
                    params,
                    new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            listener.onError(call, String.valueOf(response.code()), e, 10, "/gf/pp/sdk/emailResetPwd.do");
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            listener.onError(call, "001", e, 10, "/gf/pp/sdk/emailResetPwd.do");
                        }

                        @Override
                        public void onResponse(String response) {
                            listener.onSuccess(response, 10, "/gf/pp/sdk/emailResetPwd.do");
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG,e.getMessage());
        }
    }


    /**
     * Sends only the base parameters to the logout endpoint; it does not clear any local session
     * state.
     */
    @Override
    public void logout(Context context, BaseResultCallbackListener listener) {
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST,
                    BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/pp/sdk/logout.do",
                    params,
                    new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            listener.onError(call, String.valueOf(response.code()), e, 12, "/gf/pp/sdk/logout.do");
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            listener.onError(call, "001", e, 12, "/gf/pp/sdk/logout.do");
                        }

                        @Override
                        public void onResponse(String response) {
                            listener.onSuccess(response, 12, "/gf/pp/sdk/logout.do");
                        }
                    });

        } catch (Exception e) {
        }
    }
}
