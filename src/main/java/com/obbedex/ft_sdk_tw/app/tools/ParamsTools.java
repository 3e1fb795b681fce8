/*
 * Builds the request parameter maps the SDK sends to its server. getFoundationParamsMap collects
 * the common fields: identity ids, version and locale, a signed timestamp and device details. The
 * Facebook, Google and Twitter methods each start from a new map returned by it and add their own
 * login fields. The class is a lazily created singleton with no state of its own.
 */
package com.obbedex.ft_sdk_tw.app.tools;

import android.content.Context;
import android.os.Build;

import com.zaltador.collect.utils.Utils;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.utils.AccountSDFileUtil;
import com.jalvivel.foundation.utils.StringUtility;
import com.jalvivel.foundation.utils.Utility;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class ParamsTools {


    private final static String TAG = ParamsTools.class.getSimpleName();
    private static ParamsTools paramsTools;

    /**
     * Created on first call; the second null check under the class lock stops a waiting thread
     * from creating another instance.
     */
    public static ParamsTools getInstance() {
        if (paramsTools == null) {
            synchronized (ParamsTools.class) {
                if (paramsTools == null) {
                    paramsTools = new ParamsTools();
                }
            }
        }
        return paramsTools;
    }

    public Map<String, String> getFoundationParamsMap(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        //timestamp 时间戳
        String timestamp = String.valueOf(System.currentTimeMillis());

        // uuid, token, appid and platformid are each added only when available, so a request may
        // carry any subset of them.
        String uuid = AccountSDFileUtil.getInstance().dealSDKInfo(context, "uuid");
        if(uuid != ""){
            params.put("uuid", uuid);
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
        
        // The same timestamp string goes into vtime and into the sign input; taking a new time for
        // either would make them differ.
        params.put("vtime", timestamp);
        params.put("version", Utility.getVersionName(context));
        params.put("channel", AppInfoData.getLanguage());

        // Gives "us" only when the locale equals Locale.ENGLISH, which is language "en" with no
        // country. A locale such as en_US is not equal to it and gets "cn", as does every
        // non-English locale.
        if (Locale.ENGLISH.equals(context.getResources().getConfiguration().locale)) {
            params.put("local", "us");
        } else {
            params.put("local", "cn");
        }

        //sign = md5([uuid+]appID+vtime+appKey+SECRET)
        String strkey = "";
        if (StringUtility.isEmpty((params.get("uuid")))) {
            strkey = AppInfoData.appId + timestamp + AppInfoData.appKey + AppInfoData.APP_SECRET;
        } else {
            strkey = (String) params.get("uuid") + AppInfoData.appId + timestamp + AppInfoData.appKey + AppInfoData.APP_SECRET;
        }
        params.put("sign", StringUtility.md5(strkey));

        //设备唯一标识
        params.put("mac", Utils.getUniqueId(context));

        //GAID 地址
        params.put("device", Utils.getGAID(context));

        //型号
        params.put("model", Build.MODEL);

        // The default zone's short display name without daylight time, then ":" and its ID.
        params.put("timezone", (TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT) + ":" + TimeZone.getDefault().getID()));

        Locale locale = context.getResources().getConfiguration().locale;
        params.put("language", locale.getLanguage());

        params.put("networkInfo", Utils.getSimCardCourtryCodeAndWorkCode(context));
        return params;
    }

    public Map<String, String> getFacebookParamsMap(Context context, String aToken, boolean isTryChange) {
        Map<String, String> params = getFoundationParamsMap(context);
        params.put("channel", AppInfoData.getLanguage());
        params.put("accessToken", aToken);

        // With isTryChange, sends changeState "1" and the current passport's token. This needs a
        // current passport, since getCurrentPassPort is dereferenced without a check.
        if (isTryChange) {
            params.put("changeState", "1");
            params.put("token", BaseSdkTools.getInstance().getCurrentPassPort().getToken());
        }
        return params;
    }


    public Map<String, String> getGoogleParamsMap(Context context, String id_token, boolean isTryChange) {
        Map<String, String> params = getFoundationParamsMap(context);
        params.put("channel", AppInfoData.getLanguage());
        params.put("id_token", id_token);
        params.put("ggver", "8298000");
        params.put("client_id", AppInfoData.getGoogleServerClientId());

        // Unlike the Facebook and Twitter maps, a try-change Google request sends changeState "0"
        // and an empty token, replacing any token from the base map.
        if (isTryChange) {
            params.put("changeState", "0");
            params.put("token", "");
        }

        return params;
    }

    public Map<String, String> getTwitterParamsMap(Context context, String twitterUserId, String twitterUserName, String aTwitterToken, String aTwitterSecret, boolean isTryChange) {
        Map<String, String> params = getFoundationParamsMap(context);
        params.put("twitterToken", aTwitterToken);
        params.put("twitterSecret", aTwitterSecret);
        params.put("twitterUsername", twitterUserName);
        params.put("twitterUserId", twitterUserId);

        // As with Facebook, isTryChange requires a current passport.
        if (isTryChange) {
            params.put("changeState", "1");
            params.put("token", BaseSdkTools.getInstance().getCurrentPassPort().getToken());
        }

        return params;
    }

}
