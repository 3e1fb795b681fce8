/*
 * Helper functions for SDK dialogs and data. They look up string resources by name, show the
 * account change dialog after a delay and decide whether an open dialog blocks a new one. They
 * also check server version data against the installed version, map language numbers to codes and
 * report third-party login failures. Page types are plain ints, and the dialog last created here
 * is kept in one shared static field.
 */
package com.obbedex.ft_sdk_tw.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.zaltador.collect.config.ViewConstants;
import com.zaltador.collect.tools.AcquisitionTools;
import com.jalvivel.foundation.bean.UpdateBean;
import com.jalvivel.foundation.utils.Utility;
import com.jalvivel.foundation.widget.dialog.BJMGFDialog;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.congfig.LanguageCode;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFExDialog;

/**
 * @ClassName: SdkUtils
 */
public class SdkUtils {

    private static final String TAG = SdkUtils.class.getCanonicalName();
    /**
     * Shared across showTryChangeDialog calls; it holds the dialog passed in, then the new change
     * dialog once that is created.
     */
    private static BJMGFDialog ftDialog;

    public static String getString(Context mContext , String resData) {
        // ReflectResourceId turns the resource name into an id, which is then read from the
        // current resources.
        return mContext.getResources().getString(ReflectResourceId.getStringId(mContext, resData));
    }


    public static void showTryChangeDialog(final Activity activity, int delayTime, BJMGFDialog baseDialog) {
        // Posting to the activity's main looper runs the dialog code on the UI thread after
        // delayTime milliseconds.
        Handler handler = new Handler(activity.getMainLooper());
        ftDialog = baseDialog;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 8: account change page
                if (!checkDialogType(ftDialog, 8)) {
                    // checkDialogType returns false for type 8, so this branch always builds and
                    // shows a new change dialog.
                    ftDialog = new BJMGFExDialog(activity, activity, 8);
                    ftDialog.show();
                }
            }
        }, delayTime);
    }

    /**
     * Page types: 1 init, 2 logout, 7 login, 8 account change.
     */
    public static boolean checkDialogType(BJMGFDialog baseDialog, int currentType) {

        boolean flag = false;
        // A null dialog and the types 1, 7 and 8 are never blocked. For other types, a dialog of
        // the same type blocks whether it is shown or not. A different dialog that is showing
        // blocks only if it is init or login, and a showing logout dialog is dismissed without
        // blocking.
        if (baseDialog != null && currentType != 1 && currentType != 7 && currentType != 8) {
            if (baseDialog.getPageType() == currentType) {
                LogProxy.i(TAG, "has open same dialog " + currentType);
                flag = true;
            } else if (baseDialog.isShowing()) {
                if (baseDialog.getPageType() == 1) {
                    LogProxy.i(TAG, "has open init dialog");
                    flag = true;
                } else if (baseDialog.getPageType() == 7) {
                    LogProxy.i(TAG, "has open login dialog");
                    flag = true;
                } else if (baseDialog.getPageType() == 2) {
                    LogProxy.i(TAG, "has open logout dialog");
                    baseDialog.dismiss();
                }

            }
        }
        return flag;
    }

    /**
     * Returns the parsed bean only when the server version is higher than the local version name;
     * null or empty input, or an equal or lower version, returns null. Parse errors and null
     * versions propagate as exceptions.
     */
    public static UpdateBean isUpdateVersion(Context context, String result1) throws Exception {
        UpdateBean updateBean = null;
        if (result1 != null && !result1.equals("")) {
            updateBean = JSON.parseObject(result1, UpdateBean.class);
            LogProxy.d(TAG, "server back version" + updateBean.getVersion() + "; local version" + Utility.getVersionName(context));
            if (compareVersion(Utility.getVersionName(context), updateBean.getVersion()) > 0) {
                return updateBean;
            }
        }
        return null;
    }

    /**
     * @param currentVersion
     * @param targetVersion
     * @return a positive value if targetVersion is higher than currentVersion, 0 if equal, otherwise a negative value.
     */
    public static int compareVersion(String currentVersion, String targetVersion) throws Exception {
        if (targetVersion == null || currentVersion == null) {
            throw new Exception("compareVersion error:illegal params.");
        } else {
            String[] versionArray1 = targetVersion.split("\\.");// 注意此处为正则匹配，不能用.或.   
            String[] versionArray2 = currentVersion.split("\\.");

            int idx = 0;
            int minLength = Math.min(versionArray1.length, versionArray2.length);
            int diff = 0;
            // Each segment is compared first by length, then by string order, so numeric segments
            // without leading zeros compare as numbers. For example, target "1.2.10" against
            // current "1.2.9" stops at the third segment with a length difference of 1, a positive
            // result.
            while (idx < minLength && (diff = versionArray1[idx].length() - versionArray2[idx].length()) == 0 && (diff = versionArray1[idx].compareTo(versionArray2[idx])) == 0) {
                ++idx;
            }
            // If all shared segments match, the version with more segments wins: target "1.2.0"
            // against "1.2" gives 3 - 2 = 1, so an extra trailing zero still counts as newer.
            diff = (diff != 0) ? diff : versionArray1.length - versionArray2.length;
            return diff;
        }
    }

    public static String getLocalStr(int language) {
        String localString = "";
        // Any number other than 0, 1 or 2 leaves the empty string.
        switch (language) {
            case 0:
                localString = LanguageCode.CN.name().toLowerCase();
                break;
            case 2:
                localString = LanguageCode.US.name().toLowerCase();
                break;        
            case 1:
                localString = LanguageCode.TW.name().toLowerCase();
                break;        
        }
        
        return localString;
    }
    
    public static void collectLoginErrors(Context context ,String uId ,int requestType ,String errMsg){
        // Only the four listed request types are reported, all under the splash page name; other
        // types are ignored.
        switch (requestType) {
            case 51://Facebook
                AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_splash_page", ViewConstants.Facebook_failure, errMsg);
                break;
            case 52://google
                AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_splash_page", ViewConstants.google_failure, errMsg);
                break;
            case 62://twitter
                AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_splash_page", ViewConstants.twitter_failure, errMsg);
                break;
            case 43://游客登陆
                AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_splash_page", ViewConstants.guest_failure, errMsg);
                break;
            default:
                break;
        }
    }
}
