package com.obbedex.ft_sdk_tw.model;

import android.content.Context;

import com.obbedex.ft_sdk_tw.event.BaseResultCallbackListener;

/**
 * Contract for the SDK start-up calls; each method reports its outcome only through the callback
 * listener passed in, not through a return value.
 */
public interface IInitSDKModel {

    /**
     * SDK initialization
     * @param context
     * @param callbackListener
     */
    void initSDK(Context context, BaseResultCallbackListener callbackListener);

    /**
     * APP code check
     * @param context
     * @param callbackListener
     */
    void appCheck(Context context, BaseResultCallbackListener callbackListener);

    /**
     * Get game configuration
     * @param context
     * @param isInit
     * @param callbackListener
     */
    void getAppCollocation(Context context,boolean isInit,BaseResultCallbackListener callbackListener);
}
