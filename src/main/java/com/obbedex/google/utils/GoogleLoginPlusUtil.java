/*
 * Wraps Play services sign-in as an app-wide singleton. initGoogleLogin must give it the activity
 * first. signIn then stores the callback and starts the sign-in intent from that activity, and the
 * activity must forward its onActivityResult here so that the id token or a failure reaches the
 * callback. The GoogleSignInClient is built lazily once and kept until onDestroy; it requests the
 * id token only when mClientId is set.
 */
package com.obbedex.google.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.google.utils.google.GoogleLoginCallBack;

/**
 * Google sign-in through Play services: the sign-in activity is started for result 9001, and its
 * answer gives the id token (for the server client id) to the callback.
 */
public class GoogleLoginPlusUtil {

    private static final String TAG = "GoogleLoginPlusUtil";
    public static final int RC_SIGN_IN = 9001;
    private static GoogleLoginPlusUtil instance;
    /**
     * The server client id for the id token. It must be set before the first client() call,
     * because the built client is cached and a later value is not used until onDestroy drops it.
     */
    public String mClientId = "";
    private Activity mActivity;
    private GoogleSignInClient mClient;
    private GoogleLoginCallBack mCallBack;

    public static GoogleLoginPlusUtil getInstance() {
        if (instance == null) {
            synchronized (GoogleLoginPlusUtil.class) {
                if (instance == null) {
                    instance = new GoogleLoginPlusUtil();
                }
            }
        }
        return instance;
    }

    private GoogleLoginPlusUtil() {
    }

    public void initGoogleLogin(Activity activity) {
        mActivity = activity;
    }

    private GoogleSignInClient client() {
        if (mClient == null) {
            GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail();
            // Without requestIdToken the account's getIdToken is null, so the success callback
            // receives null.
            if (mClientId != null && !mClientId.isEmpty()) {
                builder.requestIdToken(mClientId);
            }
            mClient = GoogleSignIn.getClient(mActivity, builder.build());
        }
        return mClient;
    }

    public boolean checkGoogleServices(Activity activity) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
    }

    public void signIn(GoogleLoginCallBack callBack) {
        mCallBack = callBack;
        // Needs initGoogleLogin first, since mActivity is null otherwise; the result comes back to
        // that activity's onActivityResult with RC_SIGN_IN.
        mActivity.startActivityForResult(client().getSignInIntent(), RC_SIGN_IN);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or with no pending signIn, are left to other handlers.
        if (requestCode != RC_SIGN_IN || mCallBack == null) {
            return;
        }
        // A null intent is reported as "sign in cancelled"; any other failure passes the status as
        // text.
        GoogleSignInResult result = data == null ? null : Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        if (result != null && result.isSuccess() && result.getSignInAccount() != null) {
            mCallBack.onGoogleLoginSuccess(result.getSignInAccount().getIdToken());
        } else {
            mCallBack.onGoogleLoginFail(result == null ? "sign in cancelled" : String.valueOf(result.getStatus()));
        }
    }

    public void signOut() {
        // Before initGoogleLogin there is no activity to build a client with, so this does
        // nothing.
        if (mActivity != null) {
            client().signOut();
        }
    }

    public void onStart(Context context) {
        LogProxy.d(TAG, "onStart");
    }

    public void onStop() {
        LogProxy.d(TAG, "onStop");
    }

    public void onDestroy() {
        // Dropping the client makes the next sign-in build a new one that picks up a changed
        // mClientId; mActivity and mCallBack are kept.
        mClient = null;
    }
}
