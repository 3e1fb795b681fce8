/*
 * Reads single values from the configuration JSON kept in the preferences under CDN_JSON_KEY. Each
 * getter passes its own key to get, which loads and parses the whole stored text on every call. A
 * change to that text is therefore seen by the next call. Absent text, an absent key, a null value
 * and JSON that fails to parse all give "", so callers test for "" rather than null.
 */
package com.jalvivel.foundation.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obbedex.ft_logger.LogProxy;

/**
 * Values of the SDK's downloaded configuration (clientConf.json), kept in the preferences under
 * BJGMSDK_CDN_JSON. Each getter gives the value of its key as text, "" when the key is absent.
 */
public class BaseDomainUtility {
    private static final String TAG = "BaseDomainUtility";
    public static final String CDN_JSON_KEY = "BJGMSDK_CDN_JSON";
    private static BaseDomainUtility instance;

    /**
     * Lazy creation under the class lock. The instance holds no fields of its own, so every call
     * still reads the preferences.
     */
    public static synchronized BaseDomainUtility getInstance() {
        if (instance == null) {
            instance = new BaseDomainUtility();
        }
        return instance;
    }

    private String get(Context context, String key) {
        // There is no cache, so a getter called in a loop reads and parses the stored JSON each
        // time.
        String json = SpUtil.getStringValue(context, CDN_JSON_KEY, "");
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        try {
            JSONObject config = JSON.parseObject(json);
            // A null parse result and a key with no value both end as "".
            String value = config == null ? null : config.getString(key);
            return value == null ? "" : value;
        } catch (Exception e) {
            LogProxy.e(TAG, "bad config json: " + e);
            return "";
        }
    }

    public String getServiceSDKDomain(Context context) {
        return get(context, "serviceSDKDomain");
    }

    public String getAccountAndPasswordRule(Context context) {
        return get(context, "accountAndPasswordRule");
    }

    public String getFAQVersion(Context context) {
        return get(context, "faqVersion");
    }

    public String getFAQDomain(Context context) {
        return get(context, "faqDomain");
    }

    public String getCustomeServiceDomain(Context context) {
        return get(context, "customeServiceDomain");
    }

    public String getQueryRoleUrl(Context context) {
        return get(context, "queryRoleUrl");
    }

    public String getHotQuestionType(Context context) {
        return get(context, "hotQuestionType");
    }

    public String getImageResDomain(Context context) {
        return get(context, "imageResDomain");
    }

    /** "0" hides the small close button of the account pages. */
    public String getIsSmallButtonClose(Context context) {
        // The text is returned as stored, so a test for "0" must compare strings exactly; "" means
        // the key is absent.
        return get(context, "isSmallButtonClose");
    }

    public String getIsOpenCheckDomain(Context context) {
        return get(context, "isOpenCheckDomain");
    }

    /**
     * Returned raw: splitting the list is left to the caller.
     */
    public String getCheckDomainList(Context context) {
        return get(context, "checkDomainList");
    }

    /** Comma list of the Facebook read permissions. */
    public String getFacebookPermission(Context context) {
        // Returned as one string; the caller splits it at the commas.
        return get(context, "facebookPermission");
    }

    public String getGameDownloadList(Context context) {
        return get(context, "gameDownloadList");
    }

    public String getGameStartList(Context context) {
        return get(context, "gameStartList");
    }

    public String getIsOpenBehaviourGameList(Context context) {
        return get(context, "isOpenBehaviourGameList");
    }

    public String getIsOpenSdkCollectBehaviour(Context context) {
        return get(context, "isOpenSdkCollectBehaviour");
    }

    public String getMainXLogSwitch(Context context) {
        return get(context, "mainXLogSwitch");
    }

    public String getSdkRequestApis(Context context) {
        return get(context, "sdkRequestApis");
    }

    public String getSdkSelfEventPages(Context context) {
        return get(context, "sdkSelfEventPages");
    }

    public String getXlogCreateRule(Context context) {
        return get(context, "xlogCreateRule");
    }
}
