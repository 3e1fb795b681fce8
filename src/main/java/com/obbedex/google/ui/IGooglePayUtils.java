/*
 * Callbacks through which the payment presenter reports order results and errors.
 */
package com.obbedex.google.ui;

/**
 * 支付需要处理的事件
 */
public interface IGooglePayUtils {
    void onSuccess(String productID, String mPayInfo);

    void onError(String msg);

    void showOrderId(String orderId);
}
