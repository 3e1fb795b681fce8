/*
 * Declares the Google login request; its answer arrives later through the listener, not as a
 * return value.
 */
package com.obbedex.google.model;

import android.content.Context;

import com.obbedex.http.callback.BaseResultCallbackListener;

/**
 * googlelogin.do, reported through the listener.
 */
public interface ILoginModel {

    void requestGoogleLogin(Context context, String accesstoken, BaseResultCallbackListener listener, boolean isTryChange);
}
