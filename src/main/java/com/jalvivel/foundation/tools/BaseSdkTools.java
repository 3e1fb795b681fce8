package com.jalvivel.foundation.tools;

import android.content.Context;
import android.text.TextUtils;

import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.config.NetWorkEnvConstants;
import com.jalvivel.foundation.utils.AccountSDFileUtil;
import com.jalvivel.foundation.utils.SpUtil;
import com.jalvivel.foundation.utils.ToastUtil;
import com.obbedex.ft_logger.LogProxy;

import java.util.UUID;

/**
 * The SDK's shared state: the player's current passport, the screen orientation, the guest key and
 * the project's first request domains.
 */
public class BaseSdkTools {
    private static final String TAG = "BaseSdkTools";
    /**
     * Created lazily by getInstance.
     */
    private static BaseSdkTools instance;

    /**
     * setCurrentPassPort never leaves this null, but writing the public field directly skips that
     * rule.
     */
    public PassPort currentPassPort = new PassPort();

    /**
     * Empty rather than null until set, so callers can loop over them before the project supplies
     * domains. The setters do accept null.
     */
    private String[] sdkFirstRequestUrlsForProduce = new String[0];
    private String[] sdkFirstRequestUrlsForTest = new String[0];

    /**
     * synchronized, so two threads cannot each create an instance.
     */
    public static synchronized BaseSdkTools getInstance() {
        if (instance == null) {
            instance = new BaseSdkTools();
        }
        return instance;
    }

    /** http or https for the SDK's server calls. */
    public static void setNetWorkProxyEnv(NetWorkEnvConstants env) {
        AppInfoData.setNetWorkEnvConstants(env);
    }

    public PassPort getCurrentPassPort() {
        return currentPassPort;
    }

    public void setCurrentPassPort(PassPort passPort) {
        currentPassPort = passPort != null ? passPort : new PassPort();
    }

    /** 0 landscape, 1 portrait, as the game gave it. */
    public int getScreenOrientation() {
        return AppInfoData.getScreenOrientation();
    }

    /**
     * The guest key: the one kept in the preferences or on the shared storage (each copy fills the
     * other), or a new one saved to both.
     */
    public String getNewTryKey(Context context) {
        String tryKey = AccountSDFileUtil.getInstance().dealSDKInfo(context, "trykey");
        // A new key is made only when none is stored. It is saved to both places so that later
        // calls return the same one.
        if (TextUtils.isEmpty(tryKey)) {
            // 36 characters minus 4 dashes: 32 lowercase hex digits.
            tryKey = UUID.randomUUID().toString().replace("-", "");
            SpUtil.setStringValue(context, "trykey", tryKey);
            AccountSDFileUtil.getInstance().savaSDKConfigForKey(context, "trykey", tryKey);
        }
        LogProxy.i(TAG, "trykey=" + tryKey);
        return tryKey;
    }

    /** A server error the page does not handle itself: shown to the player. */
    public void dealErrorCode(Context context, String message, int errorCode) {
        LogProxy.i(TAG, "error " + errorCode + ": " + message);
        // The message is shown exactly as given; errorCode goes only to the log.
        ToastUtil.showMessage(context, message);
    }

    public String[] getSdkFirstRequestUrlsForProduce() {
        return sdkFirstRequestUrlsForProduce;
    }

    public void setSdkFirstRequestUrlsForProduce(String[] urls) {
        // The array is kept, not copied, so later changes the caller makes to it show here.
        sdkFirstRequestUrlsForProduce = urls;
    }

    public String[] getSdkFirstRequestUrlsForTest() {
        return sdkFirstRequestUrlsForTest;
    }

    public void setSdkFirstRequestUrlsForTest(String[] urls) {
        sdkFirstRequestUrlsForTest = urls;
    }
}
