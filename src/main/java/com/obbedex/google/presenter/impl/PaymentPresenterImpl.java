/*
 * Handles the server replies in a Google Play payment flow and passes results to an
 * IGooglePayUtils view. createOrder and sendProduct both go through a PaymentModelImpl with this
 * object as callback, and the reply's session event picks the branch. A reply for event 78 carries
 * payInfo and productId for the view, and a reply for event 79 carries money and orderId. Failures
 * go to the view and are reported with code "110", "112" or "105". Event-79 failures and
 * non-mobileorder network failures also call sendProductRequestFailed on the GooglePayUtils
 * singleton.
 */
package com.obbedex.google.presenter.impl;

import android.content.Context;

import com.zaltador.collect.tools.AcquisitionTools;
import com.jalvivel.foundation.bean.RechargeOrderDetail;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.google.app.tools.SDKTools;
import com.obbedex.google.model.IPaymentModel;
import com.obbedex.google.model.impl.PaymentModelImpl;
import com.obbedex.google.presenter.IPaymentPresenter;
import com.obbedex.google.ui.IGooglePayUtils;
import com.obbedex.google.ui.impl.GooglePayUtils;
import com.obbedex.http.bean.BackResultBean;
import com.obbedex.http.callback.BaseResultCallbackListener;
import okhttp3.Call;

import java.util.Map;

/**
 * 支付逻辑的处理部分
 */
public class PaymentPresenterImpl implements IPaymentPresenter, BaseResultCallbackListener {
    private static final String TAG = PaymentPresenterImpl.class.getSimpleName();
    private IPaymentModel paymentModel;
    private IGooglePayUtils googlePayUtils;
    private Context context;
    /**
     * Set by sendProduct and used as the key in event-79 failure reports and in onError reports
     * for paths other than mobileorder.do; empty until sendProduct is called.
     */
    private String mPurchaseOrderId = "";//google订单号
    public PaymentPresenterImpl(Context context, IGooglePayUtils googlePayUtils) {
        this.context=context;
        this.googlePayUtils = googlePayUtils;
        paymentModel = new PaymentModelImpl();
    }

    @Override
    public void sendProduct(Context context, String mPackageName, String mPurchaseOrderId) {
        // Stored before the request so the failure callbacks, which only receive the server reply,
        // can still report which purchase failed.
        this.mPurchaseOrderId = mPurchaseOrderId;
        paymentModel.sendProduct(context, this, mPackageName);

    }

    @Override
    public void createOrder(Context context) {
        paymentModel.createOrder(context, this);
    }

    @Override
    public void onSuccess(Object resultJSON, int sessionEvent, String apiName) {
        try {
            BackResultBean backResultBean = JSON.parseObject((String) resultJSON, BackResultBean.class);
            switch (sessionEvent) {
                case 78:
                    if (backResultBean.getCode() == 0) {
                        // obj is parsed again for each key; a missing payInfo or productId key
                        // makes toString throw, and the catch block turns that into a "105"
                        // report.
                        String mPayInfo = JSON.parseObject(backResultBean.getObj(), Map.class).get("payInfo").toString();
                        String productId = JSON.parseObject(backResultBean.getObj(), Map.class).get("productId").toString();
                        LogProxy.i(TAG, "payInfo = " + mPayInfo + "; productId = " + productId);

                        // An empty payInfo counts as a failure: the view gets the server message
                        // and a "110" report keyed by the app order number is sent.
                        if (mPayInfo != null && !mPayInfo.equals("")) {
                            googlePayUtils.onSuccess(productId, mPayInfo);
                        } else {
                            googlePayUtils.onError(backResultBean.getMsg());
                            AcquisitionTools.getInstance().collectNetWorkError(context, SDKTools.getInstance().getRechargeOrderDetail().getAppOrderNumber(), "110", String.valueOf(backResultBean.getCode()), "payinfo is null");
                        }
                    } else {
                        googlePayUtils.onError(backResultBean.getMsg());
                        AcquisitionTools.getInstance().collectNetWorkError(context, SDKTools.getInstance().getRechargeOrderDetail().getAppOrderNumber(), "110", String.valueOf(backResultBean.getCode()), backResultBean.getMsg());
                    }
                    break;
                case 79:
                    if (backResultBean.getCode() == 0) {
                        String money = "";
                        // money and orderId are optional: a missing money stays an empty string
                        // and a missing orderId becomes placeholder text that is only logged.
                        if (JSON.parseObject(backResultBean.getObj(), Map.class).get("money") != null) {
                            money = JSON.parseObject(backResultBean.getObj(), Map.class).get("money").toString();
                        }
                        LogProxy.i(TAG, "money is  =" + money);

                        String orderId = "";
                        if (JSON.parseObject(backResultBean.getObj(), Map.class).get("orderId") != null) {
                            orderId = JSON.parseObject(backResultBean.getObj(), Map.class).get("orderId").toString();
                        } else {
                            orderId = "orderId is null";
                        }
                        LogProxy.i(TAG, "orderId = " + orderId);
                        // showOrderId is given the money amount; orderId is only written to the
                        // log.
                        googlePayUtils.showOrderId(money);
                    } else {
                        googlePayUtils.onError(backResultBean.getMsg());
                        RechargeOrderDetail orderDetail = SDKTools.getInstance().getRechargeOrderDetail();
                        // The purchase order id is the report key here, and the app order number,
                        // or an empty string when no order detail exists, fills the message slot.
                        AcquisitionTools.getInstance().collectNetWorkError(context, mPurchaseOrderId, "112",String.valueOf(backResultBean.getCode()),  (orderDetail!=null)?orderDetail.getAppOrderNumber():"");
                        GooglePayUtils.getInstance().sendProductRequestFailed();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
            googlePayUtils.onError(e.getMessage());
            AcquisitionTools.getInstance().collectNetWorkError(context, apiName, "105", "", (e != null) ? e.getMessage() : "");
            // Only event 79 also calls sendProductRequestFailed, as its normal failure path does.
            if (79 == sessionEvent) {
                GooglePayUtils.getInstance().sendProductRequestFailed();
            }
        }
    }

    @Override
    public void onError(Call call, String errorCode, Exception e, int sessionEvent, String apiName) {
        googlePayUtils.onError(e.getMessage());
        // A network failure carries no payload, so apiName decides the branch. The mobileorder.do
        // path is reported with "110" and the app order number. Every other path is reported with
        // "112" and the stored purchase order id, followed by a sendProductRequestFailed call.
        if (apiName.equals("/gf/pay/sdk/mobileorder.do")) {
            AcquisitionTools.getInstance().collectNetWorkError(context, SDKTools.getInstance().getRechargeOrderDetail().getAppOrderNumber(), "110", String.valueOf(errorCode), (e != null) ? e.getMessage() : "");
        } else {
            AcquisitionTools.getInstance().collectNetWorkError(context, mPurchaseOrderId, "112", String.valueOf(errorCode), (e != null) ? e.getMessage() : "");
            GooglePayUtils.getInstance().sendProductRequestFailed();
        }
    }
}
