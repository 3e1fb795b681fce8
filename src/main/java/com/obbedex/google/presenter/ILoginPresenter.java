package com.obbedex.google.presenter;

import android.content.Context;

/**
 * Google login on the account server; the answer goes to IGoogleLogin.
 */
public interface ILoginPresenter {

    /**
     * token comes from Google sign-in. The outcome goes to IGoogleLogin's onSuccess or onError.
     */
    void requestGooglePlayLogin(Context context, String token, boolean is_purchase);
}
