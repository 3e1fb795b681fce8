/*
 * Declares the account requests to the server: password, guest, token and Facebook, Google and
 * Twitter sign-in, registration, account info, password change and reset by email, email binding
 * and logout. Every method takes a Context first and a listener, either last or next to last, and
 * returns void. Callers therefore learn the outcome only from the listener, never from a return
 * value.
 */
package com.obbedex.ft_sdk_tw.model;

import android.content.Context;

import com.obbedex.ft_sdk_tw.event.BaseResultCallbackListener;

/**
 * Account server calls; each reports only through the listener, tagged with its session event.
 */
public interface IAccountModel {

    void login(Context context, String userName, String passWord, BaseResultCallbackListener callbackListener);

    void tryLogin(Context context, String tryKey, BaseResultCallbackListener listener);

    void tryChange(Context context, String userName, String passWord, BaseResultCallbackListener listener);

    void requestFacebookLogin(Context context, String accessToken, boolean isTryChange, BaseResultCallbackListener listener);

    /**
     * The argument order differs from requestFacebookLogin: here the listener comes before
     * isTryChange, so check the order when calling.
     */
    void requestGoogleLogin(Context context, String accesstoken, BaseResultCallbackListener listener, boolean isTryChange);

    void registerAccount(Context context, String userName, String passWord, String email, BaseResultCallbackListener callbackListener);

    void getAccountInfo(Context context, BaseResultCallbackListener callbackListener);

    void changeAccountPwd(Context context, String oldPwd, String newPwd, BaseResultCallbackListener callbackListener);

    void accountBindEmail(Context context, String verifyCode, String email, BaseResultCallbackListener callbackListener);

    /**
     * This takes only the address, while accountBindEmail sends the verifyCode together with the
     * email.
     */
    void confirmAccountBindEmailVerifyCode(Context context, String email, BaseResultCallbackListener callbackListener);

    void requestTwitterLogin(Context context, String userId, String userName, String twitterToken, String twitterSecret, boolean isTryChange, BaseResultCallbackListener listener);

    void autoLogin(Context context, String token, BaseResultCallbackListener listener);

    void emailFindPsw(Context context, String account, BaseResultCallbackListener listener);

    /**
     * emailKey is the value that ISendEmailView.showSendEmailSuccess receives after emailFindPsw,
     * and pwd is the new password.
     */
    void emailResetPsw(Context context, String verificationCode, String emailKey, String pwd, BaseResultCallbackListener listener);

    void logout(Context context, BaseResultCallbackListener listener);

}
