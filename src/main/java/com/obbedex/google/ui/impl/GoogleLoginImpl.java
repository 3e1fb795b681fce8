/*
 * Starts a Google sign-in behind a progress dialog and forwards the outcome to a
 * GoogleLoginCallBack supplied by the caller. One lazily created instance is shared, so each
 * googleLogin call overwrites the stored context, callback and presenter. googleLogin shows the
 * dialog, builds a LoginPresenterImpl with this object as its view, then asks GoogleLoginPlusUtil
 * to sign in. A Google success or failure dismisses the dialog and is passed to the caller.
 * onSuccess and onError receive the presenter's server-login result and become the caller's
 * game-login success or failure.
 */
package com.obbedex.google.ui.impl;

import android.content.Context;

import com.zaltador.collect.tools.AcquisitionTools;
import com.jalvivel.foundation.utils.DialogUtil;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.google.presenter.ILoginPresenter;
import com.obbedex.google.presenter.impl.LoginPresenterImpl;
import com.obbedex.google.ui.IGoogleLogin;
import com.obbedex.google.utils.GoogleLoginPlusUtil;
import com.obbedex.google.utils.google.GoogleLoginCallBack;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

/**
 *  点击google登录按钮的事件
 */

public class GoogleLoginImpl implements IGoogleLogin {
    private GoogleLoginCallBack googleLoginCallBack;
    private Context mContext;
    private static GoogleLoginImpl googleLogin = null;
    private static final String TAG = GoogleLoginImpl.class.getSimpleName();
    private GoogleSignInResult result1;
    private String token1;
    private ILoginPresenter iLoginPresenter;
    public static GoogleLoginImpl getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating one.
        if (googleLogin == null) {
            synchronized (GoogleLoginImpl.class) {
                if (googleLogin == null) {
                    googleLogin = new GoogleLoginImpl();
                }
            }
        }
        return googleLogin;
    }


    @Override
    public void onSuccess() {
        DialogUtil.dismissProgressDialog();
        // googleLogin must have run first so that googleLoginCallBack is set; it is the callback
        // from the most recent call.
        googleLoginCallBack.onGameLoginSuccess();
        LogProxy.d("GoogleLoginImpl", "success");

    }

    @Override
    public void onError(String err) {
        googleLoginCallBack.onGameLoginFail(err);
        DialogUtil.dismissProgressDialog();
        LogProxy.d("GoogleLoginImpl", "error");
    }

    public void googleLogin(Context context, final GoogleLoginCallBack googleLoginCallBack) {
        mContext = context;
        DialogUtil.showProgressDialog(context);
        this.googleLoginCallBack = googleLoginCallBack;
        iLoginPresenter = new LoginPresenterImpl(context, GoogleLoginImpl.this);
        GoogleLoginPlusUtil.getInstance().signIn(new GoogleLoginCallBack() {
            @Override
            public void onGameLoginSuccess() {
                LogProxy.d(TAG, "onGameLoginSuccess");
            }

            @Override
            public void onGameLoginFail(String err) {
                LogProxy.d(TAG, "onGameLoginFail");
            }

            @Override
            public void onGoogleLoginSuccess(String token) {
                LogProxy.d(TAG, "onGoogleLoginSuccess");
                DialogUtil.dismissProgressDialog();
                googleLoginCallBack.onGoogleLoginSuccess(token);
            }

            @Override
            public void onGoogleLoginFail(String result) {
                LogProxy.d(TAG, "onGoogleLoginFail result =" + result);
                // The failure is reported under the label "callgooglelogin" with the result text
                // as its message.
                AcquisitionTools.getInstance().collectNetWorkError(mContext, "callgooglelogin", "3", "", result.toString());
                DialogUtil.dismissProgressDialog();
                googleLoginCallBack.onGoogleLoginFail(result);
            }
        });
    }

}
