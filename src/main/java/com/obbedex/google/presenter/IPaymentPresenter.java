package com.obbedex.google.presenter;

import android.content.Context;

/**
 * A Google Play payment's server side: the order, then the purchase report.
 */
public interface IPaymentPresenter {

    /**
     * Called after createOrder, with the package name and the Play order id of the purchase.
     */
    void sendProduct(Context context, String mPackageName, String mPurchaseOrderId);

    void createOrder(Context context);
}
