/*
 * Builds the string maps sent as request parameters to the backend: a common set of app, user,
 * signing and device fields, extended for order creation, for purchase delivery or for Google
 * sign-in. Every builder starts from getFoundationParamsMap, so all requests carry the same MD5
 * sign and device fields. The order builder reads the order detail and current passport held by
 * other singletons, so SDKTools must be given a RechargeOrderDetail before it is called.
 */
package com.obbedex.google.app.tools;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zaltador.collect.utils.Utils;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.bean.RechargeOrderDetail;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.utils.SpUtil;
import com.jalvivel.foundation.utils.StringUtility;
import com.jalvivel.foundation.utils.Utility;
import com.obbedex.google.app.GoogleHelpSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Description :Google渠道SDK公共参数类
 */

public class SDKParamsTools {

    /**
     * Lazily created shared instance; getInstance checks it twice, the second time inside the
     * class lock, so concurrent first calls end up sharing one instance.
     */
    private static SDKParamsTools paramsTools;

    private static final String TAG = SDKParamsTools.class.getSimpleName();

    private SDKTools payTools = null;
    /**
     * Order detail read by the last getPaymentParams(Context) call; it is overwritten on each
     * call.
     */
    private RechargeOrderDetail rechargeOrderDetail;

    public static SDKParamsTools getInstance() {
        if (null == paramsTools) {
            synchronized (SDKParamsTools.class) {
                if (paramsTools == null) {
                    paramsTools = new SDKParamsTools();
                }
            }
        }
        return paramsTools;
    }

    /**
     * 获取SDK的公共参数封装成Map对象
     */
    public Map<String, String> getFoundationParamsMap(Context context) {
        // A new map on every call, so callers may add or overwrite entries without affecting other
        // requests.
        Map<String, String> params = new HashMap<String, String>();
        // One timestamp serves both as the vtime field and inside the sign, so the two always
        // agree.
        String vtime = String.valueOf(System.currentTimeMillis());
        String fauuid = SpUtil.getStringValue(context, "uuid", "");
        // The uuid entry is added only when a non-empty value is stored; the sign below checks
        // this same entry.
        if (!TextUtils.isEmpty(fauuid)) {
            params.put("uuid", fauuid);
        }
        if (BaseSdkTools.getInstance().getCurrentPassPort() != null) {
            params.put("token", BaseSdkTools.getInstance().getCurrentPassPort().getToken());
        }
        if (AppInfoData.appId != null) {
            params.put("appid", AppInfoData.appId);
        }
        if (AppInfoData.platformId != null) {
            params.put("platformid", AppInfoData.platformId);
        }
        params.put("vtime", vtime);
        params.put("version", Utility.getVersionName(context));
        params.put("local", GoogleHelpSDK.getInstance().getLocal());

        String signStr;
        // The sign is the MD5 of uuid (when present), appId, vtime, appKey and the app secret,
        // joined in that order; with no uuid that part is dropped rather than sent as empty text.
        if (StringUtility.isEmpty(params.get("uuid"))) {
            signStr = AppInfoData.appId + vtime + AppInfoData.appKey+AppInfoData.APP_SECRET;
        } else {
            signStr = params.get("uuid") + AppInfoData.appId + vtime + AppInfoData.appKey+AppInfoData.APP_SECRET;
        }
        params.put("sign", StringUtility.md5(signStr));

        params.put("mac", Utils.getUniqueId(context));

        String gaid = Utils.getGAID(context);
        params.put("device", gaid);

        String deviceName = Build.MODEL;
        params.put("model", deviceName);


        TimeZone tz = TimeZone.getDefault();
        // Joins the short standard-time name and the zone ID, so a zone whose ID and short name
        // are both UTC gives UTC:UTC.
        String timezone = tz.getDisplayName(false, TimeZone.SHORT)
                + ":" + tz.getID();
        params.put("timezone", timezone);

        String language = context.getResources().getConfiguration().locale
                .getLanguage();
        params.put("language", language);
        params.put("networkInfo", Utils.getSimCardCourtryCodeAndWorkCode(context));

        return params;
    }

    /**
     * 获取支付的公共参数拼装成Map对象
     */
    public Map<String, String> getPaymentParams(Context context) {
        // Taken lazily from the SDKTools singleton; the order detail must already be set there,
        // since its fields are read without a null check.
        if (null == payTools) {
            payTools = SDKTools.getInstance();
        }
        rechargeOrderDetail = payTools.getRechargeOrderDetail();
        Map<String, String> params = getFoundationParamsMap(context);
        params.put("apporderno", rechargeOrderDetail.getAppOrderNumber());
        String cash = String.valueOf(rechargeOrderDetail.getCash());
        String money = String.valueOf(rechargeOrderDetail.getMoney());
        // String.valueOf on a null object gives the text null, so a missing cash or money value is
        // sent as 0 instead.
        if (rechargeOrderDetail.getCash() == null) {
            cash = "0";
        }
        if (rechargeOrderDetail.getMoney() == null) {
            money = "0";
        }
        params.put("cash", cash);
        params.put("money", money);
        params.put("amount", String.valueOf(rechargeOrderDetail.getAmount()));
        params.put("userid", rechargeOrderDetail.getUserID());
        params.put("ext", rechargeOrderDetail.getExt());
        params.put("sendurl", rechargeOrderDetail.getSendUrl());
        params.put("channel", AppInfoData.getChannel());
        params.put("appsid", rechargeOrderDetail.getAppServerID());
        params.put("extend", rechargeOrderDetail.getExtend());
        params.put("ordertype", rechargeOrderDetail.getOrderType());
        params.put("extend2", rechargeOrderDetail.getOtherExtend());
        params.put("payid", rechargeOrderDetail.getPayID());
        // Reads the current passport without a null check, so a logged-in passport is expected;
        // passport and payuserid are added only when non-empty.
        String pp = BaseSdkTools.getInstance().getCurrentPassPort().getPp();
        if (!TextUtils.isEmpty(pp))
            params.put("passport", pp);

        String uid = rechargeOrderDetail.getUserID();
        if (!TextUtils.isEmpty(uid))
            params.put("payuserid", rechargeOrderDetail.getUserID());

        return params;
    }

    public Map<String, String> getPaymentParams(Context context, String payData) {
        // Delivery request: the common fields plus the purchase payload and the user id, which is
        // empty when no passport is current.
        Map<String, String> params = getFoundationParamsMap(context);
        params.put("payData", payData);
        PassPort passPort = BaseSdkTools.getInstance().getCurrentPassPort();
        params.put("uid", passPort == null ? "" : passPort.getUid());
        return params;
    }

    public Map<String, String> getGoogleParamsMap(Context context, String id_token, boolean isTryChange) {

        Map<String, String> params = getFoundationParamsMap(context);
        params.put("channel", AppInfoData.getChannel());
        params.put("id_token", id_token);
        params.put("ggver", "8298000");
        params.put("client_id", Utility.getMetaDataString(context, "server_client_id"));

        // With isTryChange set, changeState is 0 and the token from the common fields is replaced
        // by an empty string.
        if (isTryChange) {
            params.put("changeState", "0");
            params.put("token", "");
        }
        return params;
    }


}
