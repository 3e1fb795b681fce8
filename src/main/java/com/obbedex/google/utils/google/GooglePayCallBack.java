package com.obbedex.google.utils.google;

import com.google.pay.utils.google.Purchase;

/**
 * The end of a Google Play payment.
 */
public interface GooglePayCallBack {

    void onPaySuccess(boolean isConsume, Purchase purchase, String result);

    void onPayError(String error);

    /**
     * A cancel is reported apart from errors and carries no message.
     */
    void onPayCancel();
}
