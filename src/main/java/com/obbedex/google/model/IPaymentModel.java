package com.obbedex.google.model;

import android.content.Context;

import com.obbedex.http.callback.BaseResultCallbackListener;

/**
 * The order (mobileorder.do) and the purchase report (googleplay/callback.do), reported through
 * the listener.
 */
public interface IPaymentModel {

    void createOrder(Context context, BaseResultCallbackListener listener);

    /**
     * payData is the purchase sent to googleplay/callback.do. The order from createOrder comes
     * first.
     */
    void sendProduct(Context context, BaseResultCallbackListener listener, String payData);
}
