/*
 * Wraps Google sign-in and Play billing helpers behind one lazily created singleton. The init
 * methods record which feature was started and the latest Activity. The lifecycle forwarders
 * onStart, onStop and onDestroy pass events on only to features that were started, while
 * onActivityResult routes by request code alone. rechargeProduct stores an order detail in
 * SDKTools and then starts the pay helper without passing it any arguments.
 * queryGoogleShopInfoBySkuList turns price details for the requested SKUs into a JSON string keyed
 * by SKU, and Builder pushes the local and domain settings into this singleton and SDKTools.
 */
package com.obbedex.google.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.bean.RechargeOrderDetail;
import com.jalvivel.foundation.utils.CurrencyUtils;
import com.jalvivel.foundation.utils.DialogUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.google.app.tools.SDKTools;
import com.obbedex.google.ui.impl.GoogleLoginImpl;
import com.obbedex.google.ui.impl.GooglePayUtils;
import com.obbedex.google.utils.GoogleLoginPlusUtil;
import com.obbedex.google.utils.google.GoogleLoginCallBack;
import com.obbedex.google.utils.google.GooglePayCallBack;
import com.obbedex.google.utils.google.GoogleShopInfoCallback;
import com.google.pay.utils.google.SkuDetails;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GoogleHelpSDK {

    private static final String TAG = GoogleHelpSDK.class.getSimpleName();
    private static GoogleHelpSDK paymentSdk = null;
    /**
     * Fetched once, when the singleton is constructed.
     */
    private GooglePayUtils googlePay = GooglePayUtils.getInstance();
    /**
     * Set to true by initGoolePay and rechargeProduct and never reset here, so every later
     * onDestroy call still reaches the pay helper.
     */
    private boolean isOpenPayFlag = false;
    /**
     * Set to true by initGoogleLogin; it gates onStart, onStop and the login part of onDestroy.
     */
    private boolean isOpenLoginFlag = false;

    /**
     * Stays "" until Builder.build runs; build stores null if local() was never called.
     */
    private String local = "";
    /**
     * Overwritten by whichever init method ran last, and stays null until one of them runs. The
     * SKU query uses it as its Activity.
     */
    private Activity mActivity;

    private GoogleLoginCallBack googleLoginCallBack;
    public GoogleShopInfoCallback mGoogleShopInfoCallback;

    public static GoogleHelpSDK getInstance() {
        if (paymentSdk == null) {
            synchronized (GoogleHelpSDK.class) {
                if (paymentSdk == null) {
                    paymentSdk = new GoogleHelpSDK();
                }
            }
        }
        return paymentSdk;
    }

    public void initGoolePay(Activity activity, GooglePayCallBack mGooglePayCallBack) {
        this.isOpenPayFlag = true;
        this.mActivity = activity;
        googlePay.initGooglePay(activity, mGooglePayCallBack);
        LogProxy.d(TAG, "init google pay");
    }

    public void initGoogleLogin(Activity activity) {
        this.isOpenLoginFlag = true;
        this.mActivity = activity;
        GoogleLoginPlusUtil.getInstance().initGoogleLogin(activity);
    }

    /****
     * 充值
     * <p/>
     * catePrice       价格
     * buyNum          数量
     * productId       商品ID
     * productName     商品名称
     * orderNumber     订单号
     * serverId        区服ID
     * userPid         用户ID
     * userExt         扩展字段
     * sendUrl         通知地址
     * channel         渠道名
     * userRoleId      角色ID
     */
    public void rechargeProduct(final Activity activity, BigDecimal catePrice, int buyNum,
                                String productId, String productName,
                                String orderNumber, String serverId, String userPid,
                                String userExt, String sendUrl, String channel, String userRoleId) {
        // Setting the flag here means onDestroy tears down the pay helper even when initGoolePay
        // was never called.
        this.isOpenPayFlag = true;

        // Nothing in this method dismisses the progress dialog.
        DialogUtil.showProgressDialog(activity);
        LogProxy.d(TAG, "cash = " + catePrice + "amount = " + buyNum + "productId = " + productId + "productName = " + productName + "orderId = " + orderNumber + "serverId = " + serverId + "userId = " + userPid + "ext = " + userExt + "sendUrl = " + sendUrl + "channel = " + channel + "mobile = " + userRoleId);
        LogProxy.d(TAG, "ft_sdk_jp_initprogressbar_loading in recharge>>>>>>>>>>>>>>");

        // The order type is "1" unless the channel equals exactly "kr_googleplaynn", in which case
        // it is "2"; a null or empty channel keeps "1".
        String orderType = "1";
        if (!TextUtils.isEmpty(channel) && channel.equals("kr_googleplaynn")) {
            orderType = "2";
        }
        RechargeOrderDetail mOrderDetail;
        // The same catePrice fills both consecutive price arguments.
        mOrderDetail = new RechargeOrderDetail(orderNumber,
                catePrice,
                catePrice,
                buyNum,
                userPid,
                userExt,
                sendUrl,
                channel,//channel
                serverId,//serid
                productId,
                orderType,
                userRoleId,
                "150",
                productName);

        // The order must be stored before pay() runs, because pay() takes no arguments.
        SDKTools.getInstance().setRechargeOrderDetail(mOrderDetail);

        GooglePayUtils.getInstance().pay();
    }


    public void onDestroy() {
        if (this.isOpenPayFlag) {
            LogProxy.d(TAG, "onDestroy() pay");
            googlePay.onDestroy();
        }
        if (this.isOpenLoginFlag) {
            LogProxy.d(TAG, "onDestroy() login");
            GoogleLoginPlusUtil.getInstance().onDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogProxy.d(TAG, "onActivityResult(int requestCode, int resultCode, Intent data)");
        // Routes only by request code; any other code is ignored, and none of the open flags is
        // checked here.
        switch (requestCode) {

            case 100000001:
                LogProxy.d(TAG, "onActivityResult pay");
                googlePay.onActivityResult(requestCode, resultCode, data);
                break;

            case 9001:
                LogProxy.d(TAG, "onActivityResult login");
                GoogleLoginPlusUtil.getInstance().onActivityResult(requestCode, resultCode, data);
                break;

            default:
                break;
        }
    }

    public void onStart(Context context) {
        if (this.isOpenLoginFlag) {
            LogProxy.d(TAG, "onStartlogin");
            GoogleLoginPlusUtil.getInstance().onStart(context);
        }
    }

    public void onStop() {
        if (this.isOpenLoginFlag) {
            LogProxy.d(TAG, "onStop login");
            GoogleLoginPlusUtil.getInstance().onStop();
        }
    }

    public void setDebugModel(boolean flag) {
        LogProxy.setDebugMode(flag);
    }


    public void queryUnCompleteOrder() {
        LogProxy.d(TAG, "queryUnCompleteOrder");
        googlePay.getUnCompleteOrder("");
    }

    public void queryGoogleShopInfoBySkuList(String[] skuGameInfos, String skuType, GoogleShopInfoCallback googleShopInfoCallback) {
        try {
            LogProxy.d(TAG, "queryGoogleShopInfoBySku, type:" + skuType);
            this.mGoogleShopInfoCallback = googleShopInfoCallback;
            // The callback is stored and dereferenced before anything else, so it must not be
            // null; an empty or null SKU array ends the call with an error.
            if (skuGameInfos == null || skuGameInfos.length == 0) {
                mGoogleShopInfoCallback.onError("", "sku is empty");
                return;
            }
            if (!AppInfoData.isConnectGoogle()) {
                LogProxy.d(TAG, "current devices is not connect google");
                mGoogleShopInfoCallback.onError("", "not connect google");
            }
            ArrayList<String> gameSkuList = new ArrayList<>();
            for (int i = 0; i < skuGameInfos.length; i++) {
                gameSkuList.add(skuGameInfos[i]);
            }
            // Each returned string is parsed into a SkuDetails object below.
            List<String> skuList = googlePay.getSkuDetails(this.mActivity, skuType, gameSkuList);
            LogProxy.d(TAG, "sku list:" + skuList);
            if (skuList != null) {
                if (skuList.size() > 0) {
                    // Result shape: {"shopItems":{sku:{currency, symbol, priceStr, price}}};
                    // priceStr and price hold the same formatted price string, and a repeated SKU
                    // overwrites its earlier entry.
                    JSONObject childJsonObj = new JSONObject();
                    for (String s : skuList) {
                        SkuDetails skuDetails = new SkuDetails(s);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("currency", skuDetails.getPriceCurrencyCode());
                        jsonObject.put("symbol", CurrencyUtils.getCurrencySymbol(skuDetails.getPriceCurrencyCode()));

                        jsonObject.put("priceStr", skuDetails.getPrice());
                        jsonObject.put("price", skuDetails.getPrice());
                        childJsonObj.put(skuDetails.getSku(), jsonObject);
                    }
                    JSONObject rootObj = new JSONObject();
                    rootObj.put("shopItems", childJsonObj);
                    String result = JSON.toJSONString(rootObj);
                    LogProxy.d(TAG, "back to game sku list:" + result);
                    mGoogleShopInfoCallback.onSuccess(result);
                } else {
                    // A null result and an empty result both report the same "sku is empty" error.
                    mGoogleShopInfoCallback.onError("", "sku is empty");
                }
            } else {
                mGoogleShopInfoCallback.onError("", "sku is empty");
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so the callback is not notified in that case.
            e.printStackTrace();
        }
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Unlike googleLoinFlow, this method skips the Play services check.
     */
    public void googleLogin(Activity activity, GoogleLoginCallBack googleLoginCallBack) {
        LogProxy.d(TAG, "googleLogin");
        this.googleLoginCallBack = googleLoginCallBack;
        GoogleLoginImpl.getInstance().googleLogin(activity, googleLoginCallBack);
    }

    /**
     * Pushes both values into the live helper singletons and also into AppInfoData.
     */
    public void setClientIdAnd64Key(String serverClientId, String googlePayKey) {
        LogProxy.d(TAG, "clientId : " + serverClientId + ",base64key:" + googlePayKey);
        GoogleLoginPlusUtil.getInstance().mClientId = serverClientId;
        GooglePayUtils.getInstance().BASE64_PUBLIC_KEY = googlePayKey;

        AppInfoData.setGoogleServerClientId(serverClientId);
        AppInfoData.setGooglePayKey(googlePayKey);
    }

    //调用google 登录
    public void googleLoinFlow(Activity activity, GoogleLoginCallBack googleLoginCallBack) {
        LogProxy.d(TAG, " call googleLoginFlow");
        this.googleLoginCallBack = googleLoginCallBack;
        // Checks Play services first; if they are unsupported, the failure is reported
        // synchronously through the callback and no login starts.
        if (GoogleLoginPlusUtil.getInstance().checkGoogleServices(activity)) {
            GoogleLoginImpl.getInstance().googleLogin(activity, googleLoginCallBack);
        } else {
            googleLoginCallBack.onGoogleLoginFail("current devices google services not support");
        }
    }

    public void signOut() {
        LogProxy.d(TAG, "signOut");
        GoogleLoginPlusUtil.getInstance().signOut();
    }

    public String getLocal() {
        return local;
    }

    /**
     * build writes directly into the singleton and SDKTools; any setter not called leaves its
     * field null, and build passes that null on.
     */
    public static class Builder {
        private String local;
        private String domainUrl;

        public Builder domainUrl(String domainUrl) {
            this.domainUrl = domainUrl;
            return this;
        }

        public Builder local(String local) {
            this.local = local;
            return this;
        }

        public void build() {
            GoogleHelpSDK.getInstance().local = this.local;
            SDKTools.getInstance().setDomainUrl(domainUrl);
        }
    }
}
