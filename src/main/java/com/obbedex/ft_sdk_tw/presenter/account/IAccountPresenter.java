/*
 * Each method mirrors an IAccountModel request, without the listener, and returns void; the
 * outcome reaches the page through its view interface. tryPlay and loadAccountList have no model
 * counterpart with the same arguments.
 */
package com.obbedex.ft_sdk_tw.presenter.account;

import android.content.Context;

/**
 * Account actions of the pages; results go back to the page's view interface.
 */
public interface IAccountPresenter {

    void login(Context context, String userName, String passWord);

    void tryPlay(Context context);

    /**
     * AccountLoginListView passes 0 as viewFlag and the saved passport's token, or "" when that
     * token is null or empty.
     */
    void autoLogin(Context context, int viewFlag, String token);

    void loadAccountList(Context context);

    void requestFacebookLogin(Context context, String accessToken, boolean isTryChange);

    /**
     * The model's counterpart is requestGoogleLogin, which takes the flag after the listener.
     */
    void requestGooglePlayLogin(Context context, String accessToken, boolean isTryChange);

    void registerAccount(Context context, String userName, String pwd, String email);

    void emailFindPsw(Context context, String account);

    void emailResetPsw(Context context, String verifyCode, String emailKey, String pwd);

    void getAccountInfo(Context context);

    void changeAccountPwd(Context context, String oldPwd, String newPwd);

    void confirmAccountBindEmailVerifyCode(Context context, String email);

    void accountBindEmail(Context context, String verifyCode, String email);

    /**
     * newPP is the new account name that TryChangePage reads from its name field.
     */
    void tryChange(Context context, String newPP, String passWord);

    void requsetTwitterLogin(Context context, String userId, String userName, String twitterToken, String twitterSecret, boolean isTryChange);

}
