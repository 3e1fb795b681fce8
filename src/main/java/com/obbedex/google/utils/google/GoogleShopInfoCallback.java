package com.obbedex.google.utils.google;

/**
 * The SKU details of the shop items, as JSON text.
 */
public interface GoogleShopInfoCallback {

    void onSuccess(String result);

    /**
     * errorCode is text, and each error comes with a message.
     */
    void onError(String errorCode, String msg);
}
