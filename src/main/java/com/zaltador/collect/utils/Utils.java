/*
 * Collects device, network and install-state values for an analytics collector and turns its
 * remote switch strings into flags. init caches identifiers, model, OS version and screen size in
 * static fields, which getDeviceInfo and the getDaq*Params helpers then read, so init must run
 * before those helpers give fresh values. First-install and first-startup answers come from
 * comparing a per-process id with a flag file on external storage and with values in the "config"
 * SharedPreferences. Domain checks start one NetPingTask per domain; the tasks share static
 * counters and a builder, and one network report is sent once the count of reports reaches the
 * number of domains, while the V2 path adds a traceroute per domain. A random unique id and an
 * advertising id are kept in preferences, the unique id also mirrored to a file shared under
 * localFileRoot.
 */
package com.zaltador.collect.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import bjm.traceroute.TraceInfo;

import com.zaltador.collect.ZaltadorCollect;
import com.zaltador.collect.config.LocalEnvConstants;
import com.zaltador.collect.info.impl.ActivateInfo;
import com.zaltador.collect.info.impl.BaseParamsForGameBehaviour;
import com.zaltador.collect.info.impl.CheckDomainResultInfo;
import com.zaltador.collect.info.impl.GameStartInfo;
import com.zaltador.collect.info.impl.NetWorkErrorInfo;
import com.zaltador.collect.info.impl.StartInfo;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.collection.FoundationCollection;
import com.jalvivel.foundation.utils.NetworkUtil;
import com.jalvivel.foundation.utils.PermissionUtils;
import com.jalvivel.foundation.utils.PingUtils;
import com.jalvivel.foundation.utils.SpUtil;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;
import com.dratetor.tracepath.TraceRoute;
import com.dratetor.tracepath.TraceRouteManger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Utils {
    private static final String TAG = Utils.class.getSimpleName();
    /**
     * Set by checkDomain and checkDomainV2 and read later by buildAndSendPingResult, which runs
     * after those methods return, so it holds the last context passed to either.
     */
    public static Context mContext = null;
    /**
     * Identifier caches filled by init and read by getDeviceInfo, getDaqMacParams and
     * getDaqImeiParams; they keep their values between calls, so a later init that skips a step
     * leaves the earlier value in place.
     */
    private static String imei = null;
    private static String model = null;
    private static String version = null;
    private static String screen = null;
    private static String mac = null;
    private static String androidId = null;
    /**
     * Builder that NetPingTask.doInBackground appends each domain result to; checkDomain and
     * checkDomainV2 assign a new one for every domain before starting its task.
     */
    private static StringBuilder sbResult=null;
    public static StartInfo startInfo;
    /**
     * Holds the values from setGameBehaviourBaseParams; it stays null until that method first
     * runs, and until then getBaseDataForGameBehaviour leaves out the seven related keys.
     */
    public static BaseParamsForGameBehaviour baseParamsForGameBehaviour;
    /**
     * "0" means no id has been made in this process yet; getProcessId replaces it once with the
     * current time in milliseconds, and the value then lives as long as the class stays loaded.
     */
    public static String processId = "0";
    /**
     * Name of the SharedPreferences file shared by writeData, getNativeData,
     * getIsFirstStartupParams, getProcessId and the version helpers.
     */
    public static final String FILE_NAME = "config";
    private static final String KEY_VERSION = "oldcode";
    public static final String KEY_SDK = "sdkcode";
    private static final String KEY_AD = "adid";
    private static final String KEY_GAME_VERSION = "oldgamecode";
    private static final String KEY_PRODUCT = "productId";
    public static final String LOCAL_GAID_ID = "LOCAL_GAID_ID";
    public static final String LOCAL_UUID = "LOCAL_UUID";
    private static final String FIRST_PROCESSID = "FIRST_PROCESSID";
    private static final String LAST_APP_VERSION = "LAST_APP_VERSION";
    /**
     * Keys used by getDeviceInfo and getDeviceInfoV2 when filling the caller's map.
     */
    public static final String DEVICE_MAC = "m";
    public static final String DEVICE_IMEI = "i";
    private static final String DEVICE_MODEL = "mm";
    public static final String DEVICE_SCREEN = "sc";
    private static final String DEVICE_SYSTEM_VERSION = "ms";
    private static final String NETWORK_DETAIL = "tt";
    private static final String PRODUCT_VERSION = "v";
    public static String GAID = "";
    /**
     * Written only when init receives an Activity; any other context updates screen but not this
     * field.
     */
    public static String globalScreen = "";
    private static File sdCardDir = Environment.getExternalStorageDirectory();//获取SDCard目录
    /**
     * Root folder on external storage; the per-package flag file lives in a subfolder named after
     * the package, and the unique-id file sits directly in it. Both paths are fixed when the class
     * loads.
     */
    private static String localFileRoot = sdCardDir + File.separator + "obbedex" + File.separator;
    private static String localFileName = "daq.obbedex";
    private static String localUUIDFileName = "ids.wt";
    public static String mGAID = "";
    /**
     * Works with countStep so buildAndSendPingResult reports once per round: countStep rises by
     * one per reported ping and the report goes out when it equals the domain count stored here.
     */
    private static int checkDomainListSize = 0;
    private static String currentSdkVersin = "";

    /**
     * Reset to zero by checkDomain and after each sent report; checkDomainV2 leaves it as it is.
     */
    private static int countStep = 0;

    /**
     * Fills the identifier caches from the given context; a null context returns at once and
     * leaves them as they were. The IMEI is read only in the domestic environment and the Android
     * ID in any environment other than overseas. Screen size is stored as width*height in pixels,
     * for example 1080*2340. At the end the five identifier strings are turned from null into "",
     * so readers do not see null after a full run.
     */
    @SuppressLint("NewApi")
    private static void init(Context ct) {
        if (ct == null) {
            return;
        }
        try {
            // Any exception here, such as a refused telephony permission, is printed and skips the
            // rest of the block, so mac can keep its earlier value.
            if (ZaltadorCollect.getInstance().getLocalEnvConstants() == LocalEnvConstants.DOMESTIC) {
                TelephonyManager tm = (TelephonyManager) ct.getSystemService(Context.TELEPHONY_SERVICE);
                imei = tm.getDeviceId();
            }
            WifiManager wm = (WifiManager) ct.getSystemService(Context.WIFI_SERVICE);
            wm.getConnectionInfo();
            mac = MacUtils.getMac();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // An Activity gives the metrics through its own window manager; any other context goes
        // through the window service.
        final DisplayMetrics metrics = new DisplayMetrics();
        if (ct instanceof Activity) {
            ((Activity) ct).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screen = metrics.widthPixels + "*" + metrics.heightPixels;
            globalScreen = screen;
            LogProxy.d(TAG, "into windowManager.getDefaultDisplay");
        } else {
            WindowManager windowManager = (WindowManager) ct.getSystemService(Context.WINDOW_SERVICE);

            windowManager.getDefaultDisplay().getMetrics(metrics);
            screen = metrics.widthPixels + "*" + metrics.heightPixels;
            LogProxy.d(TAG, "into windowManager getSystemService");
        }


        // A null IMEI becomes "", an empty one is replaced by the MAC, and any other value is
        // kept. Because imei is static, a second run outside the domestic environment finds the ""
        // left by the first run and takes the MAC.
        imei = imei == null ? "" : (imei.isEmpty() ? mac : imei);
        version = Build.VERSION.RELEASE;
        model = Build.MODEL;

        if (ZaltadorCollect.getInstance().getLocalEnvConstants() != LocalEnvConstants.OVERSEAS) {
            androidId = Settings.Secure.getString(ct.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

        mac = getString(mac);
        imei = getString(imei);
        model = getString(model);
        version = getString(version);
        androidId = getString(androidId);

        Log.i("通用参数", "Mac:" + mac + " imei:" + imei + "androidId:" + androidId + "model:" + model + " version:" + version);
    }

    /**
     * @desc 判断网络是否连接
     */

    private static boolean isNetworkAvailable(Context context) {
        // Only the active network counts; a null context or no active network gives false.
        boolean available = false;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                Log.i(TAG, "\u7f51\u7edc\u8fde\u63a5\u72b6\u6001\u05f4\u032c:" + info.isAvailable());
                available = info.isAvailable();
            }
        }
        return available;
    }

    /**
     * True only when the Wi-Fi network info exists and reports connected. A null context gives
     * false.
     */
    public static boolean isWifiAvailable(Context context) {
        boolean available = false;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null) {
                Log.i(TAG, "WIFI\u8fde\u63a5\u72b6\u6001\u032c:" + info.isAvailable());
                available = info.isConnected();
            }
        }
        return available;
    }


    /**
     * Maps the mobile network subtype code to a label, e.g. subtype 13 gives "LTE". Codes outside
     * 1 to 15 give "unknow", while a missing or unavailable mobile network keeps the starting
     * "unkonw", so callers comparing these labels must handle both spellings.
     */
    private static String getMobileNetTypeName(Context context) {
        String typeName = "unkonw";
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (info != null && info.isAvailable()) {
            switch (info.getSubtype()) {
                case 1:
                    typeName = "GPRS";
                    break;
                case 2:
                    typeName = "EDGE";
                    break;
                case 3:
                    typeName = "UMTS";
                    break;
                case 4:
                    typeName = "CDMA";
                    break;
                case 5:
                    typeName = "EVD0_0";
                    break;
                case 6:
                    typeName = "EVDO_A";
                    break;
                case 7:
                    typeName = "1xRTT";
                    break;
                case 8:
                    typeName = "HADPA";
                    break;
                case 9:
                    typeName = "HSUPA";
                    break;
                case 10:
                    typeName = "HSPA";
                    break;
                case 11:
                    typeName = "IDEN";
                    break;
                case 12:
                    typeName = "EVDO_B";
                    break;
                case 13:
                    typeName = "LTE";
                    break;
                case 14:
                    typeName = "EHRPD";
                    break;
                case 15:
                    typeName = "HSPAP";
                    break;
                default:
                    typeName = "unknow";
                    break;
            }
        }
        return typeName;
    }

    /**
     * Three outcomes: "unknow" when no active network is available, "WIFI" when Wi-Fi is
     * connected, and otherwise the mobile subtype label from getMobileNetTypeName.
     */
    private static String getNetType(Context context) {
        String typeName = "";
        typeName = isNetworkAvailable(context) ? (isWifiAvailable(context) ? "WIFI" : getMobileNetTypeName(context)) : "unknow";
        return typeName;
    }


    //根据当前的Androidmanifest.xml获取本APP的版本号
    public static String getAppVersionName(Context context) {
        // Returns "" when the package lookup throws or the manifest has no version name, so
        // callers can compare the result without a null check.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName == null ? "" : versionName;
    }


    /**
     * Records activation data on the first call and reports whether the app version changed. With
     * no stored version, all five keys are written and true is returned. Later, the same version
     * returns false, and a different one overwrites only the stored version and returns true; ad
     * id, product and SDK code keep their first values. Example: stored "1.0", a call with "1.1"
     * stores it and returns true, and a second call with "1.1" returns false. An empty version on
     * the first call leaves the key empty, so the next call counts as first again.
     */
    @SuppressLint("CommitPrefEdits")
    public static boolean writeData(Context context, ActivateInfo activateInfo) {
        boolean flag = true;
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, context.MODE_PRIVATE);
        if (sp.getString(KEY_VERSION, "").equals("")) {
            SharedPreferences.Editor ed = sp.edit();
            ed.putString(KEY_VERSION, activateInfo.getAppVersion());
            ed.putString(KEY_AD, activateInfo.getAdvertisementId());
            ed.putString(KEY_PRODUCT, activateInfo.getProductId());
            ed.putString(KEY_SDK, activateInfo.getSdkChannelCode());
            ed.putString(LAST_APP_VERSION, getAppVersionName(context));
            // commit writes synchronously, so the values are on disk before the method returns.
            ed.commit();
        } else {
            if (sp.getString(KEY_VERSION, "").equals(activateInfo.getAppVersion()))
                flag = false;
            else {
                SharedPreferences.Editor edd = sp.edit();
                edd.putString(KEY_VERSION, activateInfo.getAppVersion());
                edd.commit();
            }

        }
        return flag;
    }


    /**
     * Returns the version saved by writeData or setLastVersion when it differs from the current
     * version name, else "". Example: saved "1.0" while running "1.1" gives "1.0"; saved "1.1"
     * gives "". It only reads; setLastVersion records the current version.
     */
    public static String getLastOrderVersion(Context context) {
        String result= "";
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, context.MODE_PRIVATE);
        String lastversion = sp.getString(LAST_APP_VERSION, "");
        LogProxy.d(TAG, "lastversion :"+lastversion);
        if (!lastversion.equals(getAppVersionName(context))) {
            result = lastversion;
        }

        return result;
    }

    public static void setLastVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(LAST_APP_VERSION, getAppVersionName(context));
        ed.commit();

    }

    /**
     * Picks the first non-empty of the cached IMEI, Android ID and MAC, in that order, or "" when
     * all are empty. It reads what init cached, so before init has run it gives empty or stale
     * values.
     */
    public static String getDaqMacParams(){
        String result = "";
        if (!TextUtils.isEmpty(imei)){
            result = imei;
        }else if (!TextUtils.isEmpty(androidId)){
            result = androidId;
        }else if (!TextUtils.isEmpty(mac)){
            result = mac;
        }
        LogProxy.d(TAG, "last mac result="+result);
        return result;
    }

    /**
     * Returns the cached MAC, except that an empty MAC or one equal to the fixed value below is
     * replaced by the cached IMEI.
     */
    public static String getDaqImeiParams(){
        String result = mac;
        if (!TextUtils.isEmpty(mac) ) {
            if (mac.equals("02:00:00:00:00:00")){
                result = imei;
            }
        } else {
            result = imei;
        }
        return result;
    }



    /**
     * Runs init first so the caches are fresh, then writes device, network and app-version values
     * into the caller's map and returns that same map; entries already under these keys are
     * overwritten.
     */
    public static Map<String, String> getDeviceInfo(Context context, Map<String, String> params) {
        init(context);
        params.put(DEVICE_MAC, getDaqMacParams());
        params.put(DEVICE_IMEI, getDaqImeiParams());
        params.put(DEVICE_MODEL, model);
        params.put(DEVICE_SYSTEM_VERSION, version);
        params.put(DEVICE_SCREEN, screen);
        params.put(NETWORK_DETAIL, getNetType(context));
        params.put(PRODUCT_VERSION, getAppVersionName(context));
        return params;
    }

    /**
     * Same as getDeviceInfo except that the network type goes under "nt" instead of the key in
     * NETWORK_DETAIL.
     */
    public static Map<String, String> getDeviceInfoV2(Context context, Map<String, String> params) {
        init(context);
        params.put(DEVICE_MAC, getDaqMacParams());
        params.put(DEVICE_IMEI, getDaqImeiParams());
        params.put(DEVICE_MODEL, model);
        params.put(DEVICE_SYSTEM_VERSION, version);
        params.put(DEVICE_SCREEN, screen);
        params.put("nt", getNetType(context));
        params.put(PRODUCT_VERSION, getAppVersionName(context));
        return params;
    }

    /**
     * Copies the four values writeData stored into the caller's map, each "" when absent,
     * overwriting any values already there.
     */
    public static Map<String, String> getNativeData(Context context, Map<String, String> params) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, context.MODE_PRIVATE);
        params.put("ad", sp.getString(Utils.KEY_AD, ""));
        params.put("th", sp.getString(Utils.KEY_VERSION, ""));
        params.put("a", sp.getString(Utils.KEY_PRODUCT, ""));
        params.put("si", sp.getString(Utils.KEY_SDK, ""));
        return params;
    }

    /**
     * Unlike getNativeData, fills only the ad, product and SDK entries that are missing or empty,
     * keeps any value the caller set, and does not add the stored version. A null context returns
     * the map unchanged.
     */
    public static Map<String, String> getNativeData1(Context context, Map<String, String> params){
        if (context != null){
            SharedPreferences sp = context.getSharedPreferences(FILE_NAME, context.MODE_PRIVATE);
            if (sp != null){
                if (TextUtils.isEmpty(params.get("ad"))){
                    params.put("ad", sp.getString(Utils.KEY_AD,""));
                }
                if (TextUtils.isEmpty(params.get("a"))){
                    params.put("a", sp.getString(Utils.KEY_PRODUCT, ""));
                }
                if (TextUtils.isEmpty(params.get("si"))){
                    params.put("si", sp.getString(Utils.KEY_SDK, ""));
                }
            }
        }
       return params;
    }

    /**
     * 游戏行为接口需传参数统一出口，参数通过SDK赋值
     */
    public static Map<String, String> getBaseDataForGameBehaviour(Context context, Map<String, String> params) {
        //通过SDK赋值参数
        try {
            // Builds the common parameters for game behaviour events: time in milliseconds,
            // install and startup flags, process id and, once set, the seven SDK-supplied values
            // with null turned into "". Order matters: "fs" and "fst" compare against processId as
            // it stands before the "pi" step, whose getProcessId call can assign it. An exception
            // stops the filling, but the partly filled map is still returned.
            params.put("t", String.valueOf(System.currentTimeMillis()));
            params.put("fs", getIsFirstInstallParams(context));
            params.put("fst", getIsFirstStartupParams(context, TextUtils.isEmpty(getAppVersionName(context)) ? "" : getAppVersionName(context)));
            params.put("pi", getProcessId(context));
            if (baseParamsForGameBehaviour != null) {
                params.put("sv", baseParamsForGameBehaviour.getSdkVersion() != null ? baseParamsForGameBehaviour.getSdkVersion() : "");
                params.put("p", baseParamsForGameBehaviour.getUserId() != null ? baseParamsForGameBehaviour.getUserId() : "");
                params.put("s", baseParamsForGameBehaviour.getServerId() != null ? baseParamsForGameBehaviour.getServerId() : "");
                params.put("r", baseParamsForGameBehaviour.getRoleId() != null ? baseParamsForGameBehaviour.getRoleId() : "");
                params.put("rl", baseParamsForGameBehaviour.getRoleLevel() != null ? baseParamsForGameBehaviour.getRoleLevel() : "");
                params.put("vo", baseParamsForGameBehaviour.getRoleVocation() != null ? baseParamsForGameBehaviour.getRoleVocation() : "");
                params.put("ui", baseParamsForGameBehaviour.getUnionId() != null ? baseParamsForGameBehaviour.getUnionId() : "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 游戏行为接口需传参数出口，参数通过SDK赋值
     */
    public static void setGameBehaviourBaseParams(String sdkVersion, String userId, String serverId, String roleId, String roleLevel, String roleVo, String unionId) {
        LogProxy.d(TAG, "set gamebehaviour paramssdkversion:" + sdkVersion + ",userId:" + userId + ",serverId:" + serverId + ",roleId:" + roleId + ",roleLevel:" + roleLevel + ",roleVo:" + roleVo + ",unionid:" + unionId);
        // Creates the holder on first use and then overwrites all seven fields, nulls included;
        // getBaseDataForGameBehaviour turns those nulls into "" when reading.
        if (baseParamsForGameBehaviour == null) {
            baseParamsForGameBehaviour = new BaseParamsForGameBehaviour();
        }
        baseParamsForGameBehaviour.setSdkVersion(sdkVersion);
        baseParamsForGameBehaviour.setServerId(serverId);
        baseParamsForGameBehaviour.setUserId(userId);
        baseParamsForGameBehaviour.setRoleId(roleId);
        baseParamsForGameBehaviour.setRoleLevel(roleLevel);
        baseParamsForGameBehaviour.setRoleVocation(roleVo);
        baseParamsForGameBehaviour.setUnionId(unionId);
    }

    /**
     * Removes the single character at index 4, e.g. "abcdefg" becomes "abcdfg". Null or empty
     * input returns null, and a non-empty string shorter than five characters makes deleteCharAt
     * throw StringIndexOutOfBoundsException.
     */
    public static String replaceRquestStrProyHeader(String resultStr) {
        String result = null;
        if (TextUtils.isEmpty(resultStr)) {
            return result;
        }
        StringBuilder sb = new StringBuilder(resultStr);
        sb.deleteCharAt(4);
        String newresultstr = sb.toString();
        result = newresultstr;
        return result;
    }

    /**
     * Maps null to "" and returns any other value unchanged.
     */
    public static String getString(String val) {
        return val == null ? "" : val;
    }

    /**
     * Returns "1" for a first start and "" otherwise, updating the stored game version as it goes.
     * The first call ever stores appVersion and gives "1"; a later call with the same version
     * gives "", and one with a new version stores it and gives "". After that, the result is
     * forced to "1" whenever processId equals FIRST_PROCESSID, so every call in the process that
     * first recorded that id answers "1". An empty appVersion is stored as empty, so the next call
     * counts as first again.
     */
    public static String getIsFirstStartupParams(Context context, String appVersion) {
        String result = "";
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, context.MODE_PRIVATE);
        if (sp.getString(KEY_GAME_VERSION, "").equals("")) {
            SharedPreferences.Editor ed = sp.edit();
            ed.putString(KEY_GAME_VERSION, appVersion);
            ed.commit();
            //第一次启动游戏
            result = "1";
        } else {
            if (sp.getString(KEY_GAME_VERSION, "").equals(appVersion))
                //第二次启动游戏
            {
                result = "";
            } else  //外网版本更新
            {
                SharedPreferences.Editor edd = sp.edit();
                edd.putString(KEY_GAME_VERSION, appVersion);
                edd.commit();
                result = "";
            }


        }
        // FIRST_PROCESSID is written only by getProcessId, and only when the flag file exists;
        // with no stored id, or processId still "0", this check cannot match.
        if (processId.equals(sp.getString(FIRST_PROCESSID, ""))) {
            //第一次启动游戏
            result = "1";
        }
        return result;
    }

    /**
     * Gives "1" when getIsFirstInstall is true, else "".
     */
    public static String getIsFirstInstallParams(Context context) {
        String result = "";
		if (getIsFirstInstall(context))
        {
		   result = "1";
        }
        return result;
    }

    /**
     * Answers from the flag file on external storage: false when storage is not mounted or an
     * exception is thrown, true when no flag file exists at either path, and otherwise true only
     * when the file holds the current processId, that is, it was written in this process.
     */
    public static boolean getIsFirstInstall(Context context) {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                final File file = new File(sdCardDir, getCurrentAppPackageName(context) + ".obbedex");
                // A flag file at the card root named after the package is moved into the
                // obbedex/<package>/ folder.
                if (file.exists()) {
                    File nemeFile = new File(localFileRoot + getCurrentAppPackageName(context) );
                    if (!nemeFile.exists()) {
                        nemeFile.mkdirs();
                    }
                    // If the move fails, the read below finds no file at the new path, gets "" and
                    // so returns false.
                    file.renameTo(new File(nemeFile, localFileName));
                    return getFirstInstallFileFlag(context, new File(nemeFile, localFileName));
                } else {
                    final File appFile = new File(localFileRoot + getCurrentAppPackageName(context), localFileName);
                    if (appFile.exists()) {
                        return getFirstInstallFileFlag(context, appFile);
                    }
                    // No file at either path counts as a first install.
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True only when getIsFirstStartupParams gives "1"; calling it also stores the current version
     * as that method does.
     */
    public static boolean getIsFirstStartUp(Context context){
        boolean result = false;
        String firstStartUp = getIsFirstStartupParams(context, getAppVersionName(context));
        if (!TextUtils.isEmpty(firstStartUp)&& firstStartUp.equals("1")){
            result = true;
        }
        return result;
    }

    /**
     * Compares the file content with the in-memory processId; the context is not used. A missing
     * file reads as "", which does not equal any id getProcessId makes.
     */
    public static boolean getFirstInstallFileFlag(Context context, File file) {
        String localProcessId = getFlagByFile(file);
        LogProxy.d(TAG, "local file processId:" + localProcessId);
        return processId.equals(localProcessId);
    }

    /**
     * Writes the process id into the per-package flag file, after which getIsFirstInstall answers
     * true for the rest of this process and false in later ones, since they get a new processId
     * and getProcessId leaves a non-empty file alone.
     */
    public static void setFirstInstallFlag(Context context) {
        writeFile(context);
    }


    /**
     * Overwrites obbedex/<package>/daq.obbedex with the process id, creating the folder if
     * needed. Nothing is written when external storage is not mounted, and errors are only
     * printed.
     */
    public static void writeFile(Context context) {
        Log.d(TAG, "start write file");
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File rootDir = new File(localFileRoot + getCurrentAppPackageName(context));
                if (!rootDir.exists()) {
                    rootDir.mkdirs();
                }
                File saveFile = new File(localFileRoot + getCurrentAppPackageName(context), Utils.localFileName);
                // FileOutputStream truncates, so the file ends up holding only the id;
                // getProcessId may create that id right here if none exists yet.
                FileOutputStream forWrite = new FileOutputStream(saveFile);
                String contentStr = getProcessId(context);
                forWrite.write(contentStr.getBytes());
                forWrite.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Returns "" for a null context or when the lookup throws; flag-file paths built from it then
     * point at localFileRoot itself.
     */
    public static String getCurrentAppPackageName(Context context) {
        String result = "";
        if (context != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo;
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                result = packageInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Gives the id for this process, creating it on the first call from System.currentTimeMillis.
     * Only on that first call, and only when the per-package flag file already exists, it writes
     * the id into the file if the file is empty and saves it as FIRST_PROCESSID if none is stored
     * yet, so FIRST_PROCESSID keeps the id of the first process that found the file. When the file
     * is missing nothing is persisted.
     */
    public static String getProcessId(Context context) {
        if (processId.equals("0")) {
            processId = String.valueOf(System.currentTimeMillis());
            File appFile = new File(localFileRoot + getCurrentAppPackageName(context), Utils.localFileName);
            if (appFile.exists()) {
                if (getFlagByFile(appFile).equals("")) {
                    FileOutputStream forWrite = null;
                    try {
                        forWrite = new FileOutputStream(appFile);
                        forWrite.write(processId.getBytes());
                        forWrite.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                SharedPreferences sp = context.getSharedPreferences(FILE_NAME, context.MODE_PRIVATE);
                if (sp.getString(FIRST_PROCESSID, "").equals("")) {
                    SharedPreferences.Editor edd = sp.edit();
                    edd.putString(FIRST_PROCESSID, processId);
                    edd.commit();
                }

            }
        }
        return processId;
    }

    /**
     * Reads the whole file as text with line breaks dropped, e.g. lines "ab" and "cd" give "abcd".
     * A missing file or a read error gives "" and is only logged.
     */
    public static String getFlagByFile(File file) {
        String result = "";
        try {
            InputStream instream = new FileInputStream(file);
            if (instream != null) {
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";
                //分行读取
                while ((line = buffreader.readLine()) != null) {
                    result += line;
                }
                instream.close();
            }
        } catch (FileNotFoundException e) {
            LogProxy.d(TAG, "The File doesn't not exist.");
        } catch (IOException e) {
            LogProxy.d(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Registers a JVM shutdown hook that closes the log through UpLoadUtils. Each call adds
     * another hook, so two calls close it twice at shutdown.
     */
    public static void monitorExit() {
        try {
            Runtime.getRuntime().addShutdownHook(new Thread(new Runnable(){

                @Override
                public void run() {
                    LogProxy.d(TAG, "exit in");
                    UpLoadUtils.getInstance().closeXLog();
                }

            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a game start event into report fields with event type "4"; null input returns null
     * rather than an empty map. Getter values go in as they are, nulls included, which HashMap
     * allows.
     */
    public static Map<String, String> gameStartInfoToMap(Context context, GameStartInfo startInfo) {
        Map<String, String> map = null;
        if (startInfo == null) {
            return map;
        }
        map = new HashMap<String, String>();
        map.put("et", "4");
        map.put("ep", startInfo.getEventId());
        map.put("ae", startInfo.getErrorCode());
        map.put("epa", startInfo.getExtraParams());
        return map;
    }

    /**
     * Same pattern for network errors with event type "sdk03"; null input returns null.
     */
    public static Map<String, String> exceptionInfoToMap(Context context, NetWorkErrorInfo info) {
        Map<String, String> map = null;
        if (info == null) {
            return map;
        }
        map = new HashMap<String, String>();
        map.put("et", "sdk03");
        map.put("at", info.getAskType());
        map.put("au", info.getAskUrl());
        map.put("ae", info.getErrorCode());
        map.put("ei", info.getErrorMsg());
        map.put("epa", info.getExtraParams());
        return map;
    }

    /**
     * Returns the country code of the configuration locale, or "" when the locale has none;
     * language and display names are only logged.
     */
    public static String getLocalCountry(Context context) {
        String country = "";
        String language = "";
        String countrydis = "";
        String languagedis = "";

        country = context.getResources().getConfiguration().locale.getCountry();
        language = context.getResources().getConfiguration().locale.getLanguage();
        LogProxy.d(TAG, "country:" + country+ "language:"+language);
        countrydis = context.getResources().getConfiguration().locale.getDisplayCountry();
        languagedis = context.getResources().getConfiguration().locale.getDisplayLanguage();
        LogProxy.d(TAG, "countrydis:" + countrydis + "languagedis:" + languagedis);

        return country;
    }

    /**
     * Only in the domestic environment: joins the SIM country ISO and the operator code with
     * "%26", the URL-encoded ampersand, e.g. "xx%2612345". It gives "" when both parts are empty,
     * outside the domestic environment, or when a call throws, for example for a missing phone
     * permission. If only one part is empty the separator is still added.
     */
    public static String getSimCardCourtryCodeAndWorkCode(Context context){
        String result = "";
        if (ZaltadorCollect.getInstance().getLocalEnvConstants() == LocalEnvConstants.DOMESTIC) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                telephonyManager.getSimCountryIso();
                LogProxy.d(TAG,
                        "countrycode:" + telephonyManager.getSimCountryIso() + ",network operator:" + telephonyManager.getSimOperator() + ",network name:" + telephonyManager.getSimOperatorName() +
                                ",network serialnum:" + telephonyManager.getSimSerialNumber());
                if (telephonyManager.getSimCountryIso().isEmpty() && telephonyManager.getSimOperator().isEmpty()) {
                    result = "";
                } else {
                    result = telephonyManager.getSimCountryIso() + "%26" + telephonyManager.getSimOperator();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Reads the system hosts file into one string, sizing the buffer with available() and using a
     * single read; any exception is printed and gives "".
     */
    public static String getLocalHosts(Context context) {
        File file = null;
        FileInputStream is = null;
        String text = "";
        try {
            file = new File("/system/etc/hosts");
            is = new FileInputStream(file);
            byte[] b = new byte[is.available()];
            is.read(b);
            text = new String(b);
            LogProxy.d(TAG, "local hosts:" + text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Scans interfaces in the order the platform lists them and returns the first IPv4 address
     * that is not loopback, or "" when none is found or listing fails.
     */
    private static String getLocalIP4Address(Context context) {
        String hostAddress = "";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        hostAddress = inetAddress.getHostAddress();
                        return hostAddress;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return hostAddress;
    }


    /**
     * Returns null when neither mobile nor Wi-Fi is connected or connecting. A mobile connection
     * gives the interface IPv4 address, and an active Wi-Fi connection then replaces it with the
     * Wi-Fi address, so Wi-Fi wins when both are up. If Wi-Fi is reported connected while
     * disabled, this call turns Wi-Fi on.
     */
    public static String getIPAddress(Context context) {
        String temp = null;
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
            temp = getLocalIP4Address(context);
        }
        if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (!wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(true);

            }
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            // getIpAddress packs the address with the first octet in the low byte, so bytes are
            // read from low to high; e.g. 0x0100A8C0 gives 192.168.0.1.
            temp = (ipAddress & 0xFF) + "." +
                    ((ipAddress >> 8) & 0xFF) + "." +
                    ((ipAddress >> 16) & 0xFF) + "." +
                    (ipAddress >> 24 & 0xFF);
        }

        LogProxy.d(TAG, "ipaddress:" + temp);
        return temp;
    }

    /**
     * Runs only when the switch is exactly "1" and the comma list is non-empty. It stores the
     * domain count, SDK version and context for buildAndSendPingResult, resets countStep, and
     * starts one NetPingTask per domain with two parameters, which makes each task report through
     * buildAndSendPingResult. AsyncTask.execute queues the tasks on its serial executor, so the
     * pings run one after another.
     */
    public static void checkDomain(Context context, String isOpenCheckDomain, String checkDomainList, String sdkVersion) {
        mContext = context;
        if (!TextUtils.isEmpty(isOpenCheckDomain) && !TextUtils.isEmpty(checkDomainList)){
            if (isOpenCheckDomain.equals("1")) {
                // split drops trailing empty strings, so a trailing comma adds no task, but an
                // empty entry between two commas still becomes its own task.
                String[] domainParams = checkDomainList.split(",");
                if (domainParams.length > 0) {
                    checkDomainListSize = domainParams.length;
                    currentSdkVersin = sdkVersion;
                    countStep = 0;
                    for (int i = 0; i < domainParams.length; i++) {
                        sbResult = new StringBuilder();
                        NetPingTask netPingTask = new NetPingTask();
                        netPingTask.execute(domainParams[i], String.valueOf(domainParams.length));
                    }
                }
            }
        }

    }

    /**
     * Same setup as checkDomain, but each task gets a third parameter so it skips
     * buildAndSendPingResult, and countStep is not reset. When a ping finishes, onPostExecute on
     * the main thread starts a traceroute to the same domain and sends one CheckDomainResultInfo
     * per domain with the hop list, the ping result and the version from AppInfoData.
     */
    public static void checkDomainV2(final Context context, String isOpenCheckDomain, String checkDomainList, String sdkVersion) {
        mContext = context;
        if (!TextUtils.isEmpty(isOpenCheckDomain) && !TextUtils.isEmpty(checkDomainList)){
            if (isOpenCheckDomain.equals("1")) {
                String[] domainParams = checkDomainList.split(",");
                if (domainParams.length > 0) {
                    checkDomainListSize = domainParams.length;
                    currentSdkVersin = sdkVersion;
                    for (int i = 0; i < domainParams.length; i++) {
                        sbResult = new StringBuilder();
                        // Copied to a final local so the anonymous task and its listener still see
                        // this domain after the loop moves on.
                        final String domain = domainParams[i];
                        NetPingTask netPingTask = new NetPingTask() {
                            @Override
                            protected void onPostExecute(final String result) {
                        TraceRouteManger.getInstance().startTracepath(context, domain, new TraceRoute.TracepathListener() {
                            @Override
                            public void end(List<TraceInfo> list) {
                                try {
                                    LogProxy.d(TAG, "router info:" + JSON.toJSONString(list));
                                    CheckDomainResultInfo checkDomainResultInfo = buildDomainInfo(list);
                                    // result has the form domain%26ip%26delay. The ip is taken
                                    // only when there are more than two parts, and the delay only
                                    // when there are exactly three.
                                    String[] domainInfoParams = result.split("%26");
                                    if (domainInfoParams != null || domainInfoParams.length > 0){
                                        checkDomainResultInfo.setDomain(domainInfoParams[0]);
                                        checkDomainResultInfo.setDomainIP(domainInfoParams.length > 2 ? domainInfoParams[1] :"");
                                        checkDomainResultInfo.setDelayTime(domainInfoParams.length == 3 ? domainInfoParams[2] : "");
                                        checkDomainResultInfo.setSdkVersion(AppInfoData.getVersion());
                                    }
                                    ZaltadorCollect.getInstance().collectDomainInfo(context,checkDomainResultInfo);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                            }
                        };
                        netPingTask.execute(domain, String.valueOf(domainParams.length), "V2");
                    }
                }
            }
        }
    }

    /**
     * Pings one domain in the background. params[0] is the domain; exactly two parameters also
     * make it append a trailing "%26" to the shared builder and pass that text to
     * buildAndSendPingResult, while any other count only returns the text.
     */
    public static class NetPingTask extends AsyncTask<String, String, String> {


        @Override
        protected String doInBackground(String... params) {
            // Builds the domain, the DNS text and the ping time joined by "%26", each later part
            // added only when non-empty; e.g. a domain with a DNS result and a 12 ms reply gives
            // three parts ending in "12ms".
            StringBuilder stringBuilder = new StringBuilder(params[0]);
            try {
                List<String> pingList = NetworkUtil.pingDomain(params[0]);
                // Index 0 of pingList holds the ping status and index 1 the address, as
                // getPingTimeStr reads them; a list shorter than two throws here and the task
                // reports nothing.
                LogProxy.d(TAG, "ping list:" + pingList.get(0) + "," + pingList.get(1));
                if (!PingUtils.getDomainDNS(String.valueOf(pingList.get(1))).isEmpty()) {
                    stringBuilder.append("%26" + PingUtils.getDomainDNS(String.valueOf(pingList.get(1))));
                }
                if (!getPingTimeStr(pingList).isEmpty()) {
                    stringBuilder.append("%26" + getPingTimeStr(pingList));
                }
                // The returned text is this domain's part alone, while sbResult also holds
                // whatever was appended to that builder before.
                sbResult.append(stringBuilder);
                LogProxy.d(TAG, "info:" + sbResult.toString());
                if (params.length == 2){
                    sbResult.append("%26");
                    LogProxy.d(TAG, "info:" + sbResult.toString());
                    buildAndSendPingResult(sbResult.toString());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // After an exception no report is made for this domain, so countStep does not reach
            // the domain count in that round and checkDomain sends no report.
            return stringBuilder.toString();
        }


        @Override
        protected void onPostExecute(String result) {

        }
    }

    /**
     * Status "0" gives the first value from PingUtils.getPingTime plus "ms", cut at the decimal
     * point, e.g. "12.345ms" becomes "12ms". Any other status gives the first failure value for
     * the address when there is one, and "" when the address is empty.
     */
    private static String getPingTimeStr(List<String> pingList) {
        //pingList 0:istrue 1:ipaddrss
        String result;
        if (pingList.get(0).equals(String.valueOf(0))) {
            result = (String) PingUtils.getPingTime(pingList.get(1)).get(0) + "ms";
            if (result.indexOf(".") > -1) {
                result = result.substring(0, result.indexOf(".")) + "ms";
            }
        } else if (!pingList.get(1).isEmpty()) {
            result = (String) PingUtils.getPingFaildTime(pingList.get(1)).get(0);
        } else {
            result = "";
        }
        return result;
    }

    /**
     * Counts one finished ping per call and, when the count equals the domain count, sends a
     * single network error report of type "6" and resets the count; earlier calls only build and
     * log. The text before the last "%26" is the ping result, and the context part joins local IP,
     * SIM codes and signal strength with "%26", each left out when empty or when its lookup
     * throws. An empty result builds and sends nothing, though it still counts.
     */
    public static void buildAndSendPingResult(String result) {
        countStep++;
        StringBuilder sbUrl;
        if (!result.isEmpty()) {
            // Cuts the trailing separator NetPingTask appends, e.g. "a%26b%26" becomes "a%26b";
            // text without any "%26" would make substring throw.
            String s = result.substring(0, result.lastIndexOf("%26"));
            LogProxy.d(TAG, "last errorinfo: "+s);
            sbUrl = new StringBuilder();
            try {
                // getIPAddress can give null; the exception that follows is caught, so the IP is
                // simply left out.
                if (!getIPAddress(mContext).isEmpty()) {
                    sbUrl.append(getIPAddress(mContext));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (!getSimCardCourtryCodeAndWorkCode(mContext).isEmpty()) {
                    sbUrl.append("%26" + getSimCardCourtryCodeAndWorkCode(mContext));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (!NetworkUtil.getMobileDbm(mContext).isEmpty()) {
                    sbUrl.append("%26" + NetworkUtil.getMobileDbm(mContext));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogProxy.d(TAG, "last url:" +sbUrl);
            if (countStep == checkDomainListSize) {
                countStep = 0;
                // A ContextWrapper is unwrapped to its base context, which need not be an Activity.
                if (mContext instanceof Activity){
                    ZaltadorCollect.getInstance().collectNetWorkError((Activity)mContext, new NetWorkErrorInfo("6",sbUrl.toString(), "", currentSdkVersin, "", s.toString()));
                }else if (mContext instanceof ContextWrapper){
                    ZaltadorCollect.getInstance().collectNetWorkError(((ContextWrapper)mContext).getBaseContext(), new NetWorkErrorInfo("6",sbUrl.toString(), "", currentSdkVersin, "", s.toString()));
                }
            }
        }

    }

    /**
     * Sets the game behaviour flag to true when currentAppId equals one of the comma-separated
     * ids, e.g. rule "a1,b2" with "b2" gives true, and to false when no entry matches. A null or
     * empty rule leaves the flag unchanged.
     */
    public static void isOpenBehaviourCollect(String rule, String currentAppId){
        if (!TextUtils.isEmpty(rule)) {
            LogProxy.d(TAG, "rule list:" + rule + ",currentAppid:" + currentAppId);
            String[] ruleList = rule.split(",");
            for (int i = 0; i < ruleList.length; i++) {
                if (ruleList[i].equals(currentAppId)) {
                    ZaltadorCollect.getInstance().isOpenGameBehaviour = true;
                    break;
                } else {
                    ZaltadorCollect.getInstance().isOpenGameBehaviour = false;
                }
            }
        }
    }

    /**
     * Splits a comma-separated rule into a list, e.g. "1,6,12" becomes three entries, and hands it
     * to UpLoadUtils; a null or empty rule makes no call.
     */
    public static void getXlogCreateTaskRule(String timeRule){
        if (!TextUtils.isEmpty(timeRule)){
            String[] times = timeRule.split(",");
             List<String> xlogRuleList = new ArrayList<>();
            for (int i =0 ; i< times.length; i++){
                xlogRuleList.add(times[i]);
            }
            LogProxy.d(TAG, "xlog task rule:"+ JSON.toJSONString(xlogRuleList));
            UpLoadUtils.getInstance().settingTaskRule(xlogRuleList);
        }
    }

    /**
     * Same matching as isOpenBehaviourCollect, applied to the game start flag.
     */
    public static void isOpenGameStartCollect(String appIdListStr, String currentAppId){
        if (!TextUtils.isEmpty(appIdListStr)) {
            LogProxy.d(TAG, "Appid list:" + appIdListStr + ",currentAppid:" + currentAppId);
            String[] ruleList = appIdListStr.split(",");
            for (int i = 0; i < ruleList.length; i++) {
                if (ruleList[i].equals(currentAppId)) {
                    ZaltadorCollect.getInstance().isOpenGameStart = true;
                    break;
                } else {
                    ZaltadorCollect.getInstance().isOpenGameStart = false;
                }
            }

        }
    }

    /**
     * Same matching as isOpenBehaviourCollect, applied to the game download flag.
     */
    public static void isOpenGameDownloadCollect(String appIdListStr, String currentAppId){
        if (!TextUtils.isEmpty(appIdListStr)){
            LogProxy.d(TAG, "Appid list:" + appIdListStr + ",currentAppid:" + currentAppId);
            String[] ruleList = appIdListStr.split(",");
            for (int i = 0; i < ruleList.length; i++) {
                if(ruleList[i].equals(currentAppId)){
                    ZaltadorCollect.getInstance().isOpenGameDownload = true;
                    break;
                }else {
                    ZaltadorCollect.getInstance().isOpenGameDownload = false;
                }
            }
        }
    }

    /**
     * Can only turn the main log switch off: null, empty or "0" sets it false, and any other value
     * leaves it as it was, so this method does not turn it back on.
     */
    public static void isOpenMainXlogSwitch(String switchStr){
        LogProxy.d(TAG, "mainxlog switch:" + switchStr);
        if (TextUtils.isEmpty(switchStr) || switchStr.equals("0")){
            ZaltadorCollect.getInstance().isOpenMainXlogSwitch = false;
        }
    }

    /**
     * Same one-way rule, applied to the init-API behaviour switch.
     */
    public static void isOpenBehaviourSwitchForInitApi(String switchStr){
        LogProxy.d(TAG, "openBehaviourSwitchForInitApi switch:" + switchStr);
        if (TextUtils.isEmpty(switchStr) || switchStr.equals("0")){
            ZaltadorCollect.getInstance().isOpenBehaviourSwitchForInitApi = false;
        }
    }

    /**
     * Does nothing while the main log switch is off. With it on, an open init-API switch turns SDK
     * behaviour collection on regardless of the list; otherwise the comma list decides, "1" on a
     * match and "0" when none matches, and an empty list changes nothing. Call it after
     * isOpenMainXlogSwitch and isOpenBehaviourSwitchForInitApi, since it reads both flags.
     */
    public static void isOpenSdkBehaviourSwitch(String switchStr, String currentAppId){
        LogProxy.d(TAG, "openSdkBehaviourSwitch:" + switchStr);
        if (ZaltadorCollect.getInstance().isOpenMainXlogSwitch) {
            if (ZaltadorCollect.getInstance().isOpenBehaviourSwitchForInitApi) {
                FoundationCollection.getInstance().setIsOpenSdkBehaviourCollect("1");
            } else {
                if (!TextUtils.isEmpty(switchStr)){
                    String[] appParams = switchStr.split(",");
                    for (int i = 0; i < appParams.length; i++) {
                        if (appParams[i].equals(currentAppId)) {
                            FoundationCollection.getInstance().setIsOpenSdkBehaviourCollect("1");
                            break;
                        } else {
                            FoundationCollection.getInstance().setIsOpenSdkBehaviourCollect("0");
                        }
                    }
                }
            }
        }
    }

    /**
     * True when pageId equals one of the comma-separated names in the collector's page rule; the
     * context is not used.
     */
    public static boolean isOpenSdkViewEvent(Context context, String pageId){
        boolean result = false;
        String layoutRule =  ZaltadorCollect.getInstance().sdkSelfEventPages;
        LogProxy.d(TAG, "layoutPages:"+layoutRule);
        String[] pageNames = layoutRule.split(",");
        for (int i = 0; i < pageNames.length; i++) {
            if (pageId.equals(pageNames[i])) {
                result = true;
                break;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Same lookup as isOpenSdkViewEvent, made against the collector's request API rule.
     */
    public static boolean isOpenSdkNetworkInterface(Context context, String interfaceName){
        boolean result = false;
        String interFacesRule = ZaltadorCollect.getInstance().sdkSelfEventRequestApies;
        LogProxy.d(TAG, "interfaceRules:"+interFacesRule);
        String[] interFaceNames = interFacesRule.split(",");
        for (int i = 0; i < interFaceNames.length; i++) {
            if (interfaceName.equals(interFaceNames[i])) {
                result = true;
                break;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Returns a random UUID kept in preferences and, when external storage can be read, in the
     * shared ids file too, so either copy can restore the other. With permission: a preference
     * value is rewritten to the file, a missing one is taken from the file and saved, and with
     * neither a new UUID goes to both. Without permission only preferences are read or written.
     */
    public static String getUniqueId(Context context){
        String uniqueId = "";
        if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)){
            uniqueId = SpUtil.getStringValue(context, LOCAL_UUID,"");
            if (TextUtils.isEmpty(uniqueId)){
                uniqueId = getUniqueIdFromSdCardFile(context);
                if (TextUtils.isEmpty(uniqueId)){
                    uniqueId = UUID.randomUUID().toString();
                    SpUtil.setStringValue(context, LOCAL_UUID, uniqueId);
                    writeUniqueIdToSdCardFile(context, uniqueId);
                }else {
                    SpUtil.setStringValue(context, LOCAL_UUID, uniqueId);
                }
            }else {
                writeUniqueIdToSdCardFile(context, uniqueId);
            }
        }else {
            uniqueId = SpUtil.getStringValue(context, LOCAL_UUID,"");
            if (TextUtils.isEmpty(uniqueId)){
                uniqueId = UUID.randomUUID().toString();
                SpUtil.setStringValue(context, LOCAL_UUID, uniqueId);
            }
        }
        LogProxy.d(TAG, "current uniqueId is:"+uniqueId);
        return uniqueId;
    }

    /**
     * Copies the preference value to the shared file; an empty preference writes nothing.
     */
    public static void getUniqueIdInSPToSdCardFile(Context context){
        String uniqueId = SpUtil.getStringValue(context,LOCAL_UUID, "");
        if (!TextUtils.isEmpty(uniqueId)){
            LogProxy.d(TAG, "get uniqueId from SP:"+uniqueId);
            writeUniqueIdToSdCardFile(context, uniqueId);
        }
    }

    /**
     * Copies the shared file value into preferences; a missing or empty file leaves preferences as
     * they are.
     */
    public static void setUniqueIdFromSdCardToSp(Context context){
        LogProxy.d(TAG, "  uniqueId   from sdcard to  Sp");
        String uniqueId = getUniqueIdFromSdCardFile(context);
        if (!TextUtils.isEmpty(uniqueId)){
            LogProxy.d(TAG, "get uniqueId from sdcard:"+uniqueId);
            SpUtil.setStringValue(context,LOCAL_UUID, uniqueId);
        }
    }

    /**
     * Reads the shared ids file directly under localFileRoot; the context is not used and a
     * missing file gives "".
     */
    public static String getUniqueIdFromSdCardFile(Context context) {
        String uniqueId = "";
        final File file = new File(localFileRoot , localUUIDFileName);
        if (file.exists()){
            uniqueId = getFlagByFile(file);
        }
        return uniqueId;
    }

    /**
     * Overwrites the shared ids file under obbedex/. This file is shared across packages,
     * unlike the per-package flag file.
     */
    public static void writeUniqueIdToSdCardFile(Context context, String uniqueId) {
        Log.d(TAG, "start uniqueId to sd file,uniqueId:"+uniqueId);
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File rootDir = new File(localFileRoot);
                if (!rootDir.exists()){
                    rootDir.mkdirs();
                }
                File saveFile = new File(localFileRoot, localUUIDFileName);
                FileOutputStream forWrite = new FileOutputStream(saveFile);
                forWrite.write(uniqueId.getBytes());
                forWrite.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads only the cached value, which stays "" until doGAIDTask has stored a non-empty id.
     */
    public static String getGAID(Context context) {
        String gaid = SpUtil.getStringValue(context, LOCAL_GAID_ID, "");
        LogProxy.d(TAG, "current gaid is:" + gaid);
        return gaid;
    }


    /**
     * Loads the advertising id once: a cached value is copied into mGAID at once, otherwise a
     * background task fetches it, caches a non-empty id and sets mGAID, or falls back to another
     * stored value when the id is empty. The log at the end runs before the task finishes, so on a
     * first fetch it shows the earlier mGAID. The task's return value goes unused because
     * onPostExecute is empty.
     */
    public static void doGAIDTask(final Context context) {
        final String adid = SpUtil.getStringValue(context, LOCAL_GAID_ID, "");
        if (TextUtils.isEmpty(adid)) {
            //is first catch adid
            AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {
                @Override
                protected String doInBackground(String... params) {
                    String adid = "";
                    try {
                        AdvertisingIdClient.AdInfo adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                        adid = adInfo.getId();
                        mGAID = adid;
                        if (!TextUtils.isEmpty(mGAID)) {
                            SpUtil.setStringValue(context, LOCAL_GAID_ID, mGAID);
                        } else {
                            mGAID = SpUtil.getStringValue(context, "GET_GAID_TASK_FOR_GOOGLE_PLAY_SERVERICES", "");
                        }
                        LogProxy.d(TAG, "gaid  =" + adid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return adid;
                }

                @Override
                protected void onPostExecute(String res) {

                }
            };
            task.execute("");

        } else {
            //current is local have catch adid
            mGAID = adid;
        }
        LogProxy.d(TAG, "current gaid is:"+ mGAID);
    }

    /**
     * Joins hop IPs and hop times into two parallel strings separated by "%26", e.g. three hops
     * give "ip1%26ip2%26ip3", with no separator before the first hop. An empty list gives two
     * empty strings.
     */
    public static CheckDomainResultInfo buildDomainInfo(List<TraceInfo> list) {
        CheckDomainResultInfo checkDomainResultInfo =  new CheckDomainResultInfo();
        StringBuilder sbIps = new StringBuilder("");
        StringBuilder sbTimes = new StringBuilder("");
        for (int i = 0; i < list.size(); i++) {
            if (i == 0 || i == list.size()) {
                sbIps.append(list.get(i).getIp());
                sbTimes.append(list.get(i).getTime());
            } else {
                sbIps.append("%26" + list.get(i).getIp());
                sbTimes.append("%26" + list.get(i).getTime());
            }
        }
        LogProxy.d(TAG, "tracert ips:" + sbIps.toString()+",tracert times:"+sbTimes.toString());
        checkDomainResultInfo.setTracertIps(sbIps.toString());
        checkDomainResultInfo.setTracertTimes(sbTimes.toString());
        return checkDomainResultInfo;
    }
}
