/*
 * Sends the two server calls of a Google Play purchase: creating an order before the purchase
 * flow, and delivering the product with the purchase payload afterwards. Each call builds its
 * parameters through SDKParamsTools, picks its path by channel, posts to the domain held by
 * SDKTools, and reports to the caller's listener with request code 78 for the order or 79 for
 * delivery. HTTP failures report the status code, and failures with no response report 001.
 */
package com.obbedex.google.model.impl;

import android.content.Context;
import android.text.TextUtils;

import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.utils.DialogUtil;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.google.app.tools.SDKParamsTools;
import com.obbedex.google.app.tools.SDKTools;
import com.obbedex.google.model.IPaymentModel;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.BaseResultCallbackListener;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;
import okhttp3.Call;
import okhttp3.Response;

import java.util.Map;

/**
 * description :支付模块Model接口实现类
 */

public class PaymentModelImpl implements IPaymentModel {
    private static final String TAG = PaymentModelImpl.class.getSimpleName();

    @Override
    public void createOrder(Context context, final BaseResultCallbackListener listener) {
        // Requires the order detail to be set on SDKTools first, because every order field is read
        // from it.
        Map<String, String> params = SDKParamsTools.getInstance().getPaymentParams(context);
        String channel = AppInfoData.getChannel();
        String orderPath = "/gf/pay/sdk/mobileorder.do";
        // Only the kr_googleplaynn channel uses the order.do path and adds paycurrency K; any
        // other channel, including an empty one, keeps mobileorder.do.
        if (!TextUtils.isEmpty(channel) && channel.equals("kr_googleplaynn")) {
            orderPath = "/gf/pay/sdk/order.do";
            params.put("paycurrency", "K");
        }
        try {
                HttpUtility.getInstance().execute(HttpMethod.POST, SDKTools.getInstance().getDomainUrl() + orderPath, params, new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        listener.onError(call, String.valueOf(response.code()), e, 78,
                                "/gf/pay/sdk/mobileorder.do");
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(call, "001", e, 78,
                                "/gf/pay/sdk/mobileorder.do");
                    }

                    @Override
                    public void onResponse(String response) {
                        listener.onSuccess(response, 78,
                                "/gf/pay/sdk/mobileorder.do");
                        LogProxy.i(TAG, response.toString());
                    }
                });

        } catch (Exception e) {
            // If the request cannot be started, the progress dialog is dismissed and the error
            // logged; the listener is not called.
            DialogUtil.dismissProgressDialog();
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
        }
    }

    @Override
    public void sendProduct(Context context, final BaseResultCallbackListener listener, String payData) {
        // payData is sent as given under the payData key, beside the common fields and the user
        // id.
        Map<String, String> params = SDKParamsTools.getInstance().getPaymentParams(context, payData);
        String channel = AppInfoData.getChannel();
        String orderPath = "/gf/pay/googleplay/callback.do";
        // kr_googleplaynn uses the sdk-prefixed callback path; every other channel, including an
        // empty one, uses the default path.
        if (!TextUtils.isEmpty(channel) && channel.equals("kr_googleplaynn")) {
            orderPath = "/gf/pay/sdk/googleplay/callback.do";
        }
        try {
                HttpUtility.getInstance().execute(HttpMethod.POST, SDKTools.getInstance().getDomainUrl() + orderPath, params, new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        listener.onError(call, String.valueOf(response.code()), e, 79,
                                "/gf/pay/googleplay/callback.do");
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(call, "001", e, 79,
                                "/gf/pay/googleplay/callback.do");
                    }

                    @Override
                    public void onResponse(String response) {
                        listener.onSuccess(response, 79,
                                "/gf/pay/googleplay/callback.do");
                    }
                });

        } catch (Exception e) {
            // Unlike createOrder, no dialog is dismissed here; the exception is only logged and
            // the listener is not called.
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
        }
    }
}
