/*
 * Serves as the single entry point for event collection. Callers get the shared instance through
 * getInstance, and each collect method logs a debug line and hands its info object to one
 * ProxyCollect; some of them send only when a public on/off flag allows it. The lifecycle hooks
 * share the isOnPause and pauseTimer state: onPause records the time, and onResume replays the
 * start info saved by collectStart as a fresh start event once more than 30 seconds have passed,
 * also replacing Utils.processId. Either init overload does anything only while isOpenCollect is
 * true, and both end by checking for local XLog files to upload.
 */
package com.zaltador.collect;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.zaltador.collect.builder.CollectBuilder;
import com.zaltador.collect.config.LocalEnvConstants;
import com.zaltador.collect.config.NetWorkEnvConstants;
import com.zaltador.collect.info.impl.ActivateInfo;
import com.zaltador.collect.info.impl.CheckDomainResultInfo;
import com.zaltador.collect.info.impl.CreateInfo;
import com.zaltador.collect.info.impl.EventInfo;
import com.zaltador.collect.info.impl.GameDownloadInfo;
import com.zaltador.collect.info.impl.GameLoginInfo;
import com.zaltador.collect.info.impl.GameStartInfo;
import com.zaltador.collect.info.impl.NetWorkConsumeInfo;
import com.zaltador.collect.info.impl.NetWorkErrorInfo;
import com.zaltador.collect.info.impl.SDKLoginInfo;
import com.zaltador.collect.info.impl.StartInfo;
import com.zaltador.collect.info.impl.UserDefinedInfo;
import com.zaltador.collect.proxy.ProxyCollect;
import com.zaltador.collect.utils.UpLoadUtils;
import com.zaltador.collect.utils.Utils;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.utils.BaseDomainUtility;
import com.jalvivel.foundation.utils.PermissionUtils;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;

import java.util.Map;

public class ZaltadorCollect {

    private static final String TAG = ZaltadorCollect.class.getCanonicalName();
    /**
     * Created lazily by getInstance; the constructor is private, so getInstance is the only way to
     * obtain an instance.
     */
    private static ZaltadorCollect _instance;

    /**
     * Read back through the getters. Init compares localEnvConstants with OVERSEAS, so it must be
     * set before init for that branch to run; while it is null the branch is skipped.
     */
    public LocalEnvConstants localEnvConstants;
    public NetWorkEnvConstants netWorkEnvConstants;

    public CollectBuilder mCollectBuilder;

    /**
     * Public switches that default to true and can be changed by other code. collectGameBehaviour
     * reads the first, fourth and fifth, while collectGameStart and collectGameDownload read the
     * second and third.
     */
    public boolean isOpenGameBehaviour = true;
    public boolean isOpenGameStart = true;
    public boolean isOpenGameDownload = true;
    public boolean isOpenMainXlogSwitch = true;
    public boolean isOpenBehaviourSwitchForInitApi = true;
    public String sdkSelfEventPages = "";
    public String sdkSelfEventRequestApies = "";

    /**
     * Gates both init overloads; when it is false, init does nothing, not even the XLog upload
     * check.
     */
    public boolean isOpenCollect = true;

    /**
     * Set by onPause and cleared only when onResume replays the start event, so a resume within 30
     * seconds leaves it set.
     */
    private boolean isOnPause;
    /**
     * Starts at zero, so a resume before any pause gives a huge difference; nothing is replayed
     * then, because isOnPause is still false.
     */
    private long pauseTimer = 0l;
    private String _version = "3.1.0.11";
    /**
     * Every collect method forwards to this one proxy, which is created with the singleton and
     * never replaced.
     */
    private ProxyCollect proxy = new ProxyCollect();

    private ZaltadorCollect() {
    }

    /**
     * Checks for null outside and again inside a lock on the class, so concurrent first calls
     * create only one instance.
     */
    public static ZaltadorCollect getInstance() {
        if (_instance == null) {
            synchronized (ZaltadorCollect.class) {
                if (_instance == null) {
                    _instance = new ZaltadorCollect();
                }
            }
        }
        return _instance;
    }

    public LocalEnvConstants getLocalEnvConstants() {
        return localEnvConstants;
    }

    public void setLocalEnvConstants(LocalEnvConstants localEnvConstants) {
        this.localEnvConstants = localEnvConstants;
    }

    public NetWorkEnvConstants getNetWorkEnvConstants() {
        return netWorkEnvConstants;
    }

    public void setNetWorkEnvConstants(NetWorkEnvConstants netWorkEnvConstants) {
        this.netWorkEnvConstants = netWorkEnvConstants;
    }

    /**
     * The Activity and Context overloads of each collect method differ only in which proxy
     * overload they reach.
     */
    public void collectActivate(Activity activity, ActivateInfo eData) {
        LogProxy.d(TAG, "activate collect.....");
        proxy.collectActivate(activity, eData);
    }

    public void collectActivate(Context context, ActivateInfo eData) {
        LogProxy.d(TAG, "activate collect.....");
        proxy.collectActivate(context, eData);
    }

    /**
     * Forwards first, then stores eData in Utils.startInfo so that onResume can replay it later; a
     * later call overwrites the saved value.
     */
    public void collectStart(Activity activity, StartInfo eData) {
        LogProxy.d(TAG, "start collect....." + "," + JSON.toJSONString(eData));
        proxy.collectStart(activity, eData);
        Utils.startInfo = eData;
    }

    public void collectStart(Context context, StartInfo eData) {
        LogProxy.d(TAG, "start collect....." + "," + JSON.toJSONString(eData));
        proxy.collectStart(context, eData);
        Utils.startInfo = eData;
    }

    public void collectCreateRole(Context context, CreateInfo eData) {
        LogProxy.d(TAG, "create role collect.....");
        proxy.collectCreateRole(context, eData);
    }
    
    public void collectCreateRole(Activity activity, CreateInfo eData) {
        LogProxy.d(TAG, "create role collect.....");
        proxy.collectCreateRole(activity, eData);
    }

    public void collectGameLogin(Activity activity, GameLoginInfo eData) {
        LogProxy.d(TAG, "game login collect.....");
        proxy.collectGameLogin(activity, eData);
    }

    public void collectGameLogin(Context context, GameLoginInfo eData) {
        LogProxy.d(TAG, "game login collect.....");
        proxy.collectGameLogin(context, eData);
    }

    public void collectSDKLogin(Activity activity, SDKLoginInfo eData) {
        LogProxy.d(TAG, "sdk login collect.....");
        proxy.collectSDKLogin(activity, eData);
    }

    public void collectSDKLogin(Context context, SDKLoginInfo eData) {
        LogProxy.d(TAG, "sdk login collect.....");
        proxy.collectSDKLogin(context, eData);
    }

    /**
     * Writes accountName into the caller's eData before forwarding, so the caller's object keeps
     * the new account name after the call.
     */
    public void collectSDKLogin(Activity activity, SDKLoginInfo eData, String accountName) {
        LogProxy.d(TAG, "sdk login collect.....");
        eData.setAccountName(accountName);
        proxy.collectSDKLogin(activity, eData);
    }

    public void collectSDKLogin(Context context, SDKLoginInfo eData, String accountName) {
        LogProxy.d(TAG, "sdk login collect.....");
        eData.setAccountName(accountName);
        proxy.collectSDKLogin(context, eData);
    }

    public void collectUserDefined(Activity activity, UserDefinedInfo eData) {
        proxy.collectUserDefined(activity, eData);
    }

    public void collectUserDefined(Context context, UserDefinedInfo eData) {
        proxy.collectUserDefined(context, eData);
    }

    public void collectEvent(Activity activity, EventInfo eData) {
        LogProxy.d(TAG, "event collect.....");
        proxy.collectEvent(activity, eData);
    }

    public void collectEvent(Context context, EventInfo eData) {
        LogProxy.d(TAG, "event collect.....");
        proxy.collectEvent(context, eData);
    }

    public void collectNetWorkError(Activity activity, NetWorkErrorInfo eData) {
        LogProxy.d(TAG, "checkdomain network exception collect,interface.....");
        proxy.collectNetWorkError(activity, eData);
    }

    public void collectNetWorkError(Context context, NetWorkErrorInfo eData) {
        LogProxy.d(TAG, "checkdomain network exception collect,interface.....");
        proxy.collectNetWorkError(context, eData);
    }

    /**
     * Forwards to the proxy's consume-time method; no flag check or log line applies here.
     */
    public void collectNetWorkConsume(Activity activity, NetWorkConsumeInfo eData) {
        proxy.collectNetWorkConsumeTime(activity, eData);
    }

    public void collectNetWorkConsume(Context context, NetWorkConsumeInfo eData) {
        proxy.collectNetWorkConsumeTime(context, eData);
    }

    /**
     * When isOpenGameStart is false the event is dropped without a log line; collectGameDownload
     * follows the same rule with isOpenGameDownload.
     */
    public void collectGameStart(Context context, GameStartInfo eData) {
        if (isOpenGameStart) {
            LogProxy.d(TAG, "gamestart collect....." + "," + JSON.toJSONString(eData));
            proxy.collectGameStart(context, eData);
        }
    }

    public void collectGameDownload(Context context, GameDownloadInfo eData) {
        if (isOpenGameDownload) {
            LogProxy.d(TAG, "gamedownload collect....." + "," + JSON.toJSONString(eData));
            proxy.collectGameDownload(context, eData);
        }

    }

    public void collectGameBehaviour(Context context, Map<String, String> gameBehaviourMapParams) {
        LogProxy.d(TAG, "gameBehaviour collect.....");
        LogProxy.d(TAG, "mainxlog :" + isOpenMainXlogSwitch + ",behaviour api :" + isOpenBehaviourSwitchForInitApi + ","
                + "game behaviour:" + isOpenGameBehaviour + ",game start:" + isOpenGameStart + ",game download:" + isOpenGameDownload);
        // Decides by three flags. With the main switch off, nothing is sent. With it on and the
        // init-API switch on, the event is sent regardless of isOpenGameBehaviour. With it on and
        // the init-API switch off, the event is sent only if isOpenGameBehaviour is true. For
        // example, true, false, false logs the gamebehaviour-closed line and sends nothing.
        if (isOpenMainXlogSwitch){
            if (isOpenBehaviourSwitchForInitApi) {
                proxy.collectGameBehaviour(context, gameBehaviourMapParams);
            } else {
                LogProxy.d(TAG, "current isOpenBehaviourSwitchForInitApi  close");
                if (!isOpenGameBehaviour) {
                    LogProxy.d(TAG, "current gamebeviour close");
                } else {
                    proxy.collectGameBehaviour(context, gameBehaviourMapParams);
                }
            }
        }else{
            LogProxy.d(TAG, "current main xlog close");
        }
    }

    /**
     * Uses the same proxy method as collectGameBehaviour but checks none of the switches, so SDK
     * behaviour is sent even when the main switch is off.
     */
    public void collectSdkBehaviour(Context context, Map<String, String> gameBehaviourMapParams) {
        LogProxy.d(TAG, "sdkBehaviour collect.....");
        proxy.collectGameBehaviour(context, gameBehaviourMapParams);
    }

    public void collectDomainInfo(Context context, CheckDomainResultInfo checkDomainResultInfo) {
        LogProxy.d(TAG, "DomainInfo collect.....");
        proxy.collectCheckDomain(context, checkDomainResultInfo);
    }

    /**
     * Both checkDomain methods only log and pass their four arguments unchanged to the matching
     * Utils method.
     */
    public void checkDomain(Context context, String mainLanchChecked, String mainLanchApi, String sdkVersion) {
        LogProxy.d(TAG, "open checkdomain.....");
        Utils.checkDomain(context, mainLanchChecked, mainLanchApi, sdkVersion);
    }

    public void checkDomainV2(Context context, String mainLanchChecked, String mainLanchApi, String sdkVersion) {
        LogProxy.d(TAG, "open checkdomain v2.....");
        Utils.checkDomainV2(context, mainLanchChecked, mainLanchApi, sdkVersion);
    }

    /**
     * Both onPause overloads ignore their argument and record the pause time for onResume to
     * compare against.
     */
    public void onPause(Activity activity) {
        LogProxy.d(TAG, "ZaltadorCollect on Pause");
        isOnPause = true;
        pauseTimer = System.currentTimeMillis();
    }

    public void onPause(Context context) {
        LogProxy.d(TAG, "ZaltadorCollect on Pause");
        isOnPause = true;
        pauseTimer = System.currentTimeMillis();
    }

    // After a pause longer than 30s, the start event is recorded again with a new process id.
    public void onResume(Activity activity) {
        LogProxy.d(TAG, "ZaltadorCollect on Resume");
        long resumeTimer = System.currentTimeMillis();
        long diff = resumeTimer - pauseTimer;
        // The comparison is strict: paused at 1,000,000 ms and resumed at 1,031,000 ms gives
        // 31,000 and replays, while exactly 30,000 does not.
        if (diff > 30000) {
            LogProxy.d(TAG, "大于30s");
            // Needs both a saved start info and an unconsumed pause. Because isOnPause is cleared
            // first, a second resume without a new pause replays nothing.
            if (Utils.startInfo != null && isOnPause) {
                isOnPause = false;
                LogProxy.d(TAG, "需要重新插入启动数据");
                proxy.collectStart(activity, Utils.startInfo);
                // The new process id is the resume time as a string, for example "1031000", and it
                // is set only after the start event has been passed to the proxy.
                Utils.processId = String.valueOf(resumeTimer);
            }
        } else {
            LogProxy.d(TAG, "小于30s");
        }
    }

    /**
     * Same logic as the Activity overload, replaying through the Context form of the proxy's
     * collectStart.
     */
    public void onResume(Context context) {
        LogProxy.d(TAG, "ZaltadorCollect on Resume");
        long resumeTimer = System.currentTimeMillis();
        long diff = resumeTimer - pauseTimer;
        if (diff > 30000) {
            LogProxy.d(TAG, "大于30s");
            if (Utils.startInfo != null && isOnPause) {
                isOnPause = false;
                LogProxy.d(TAG, "需要重新插入启动数据");
                proxy.collectStart(context, Utils.startInfo);
                Utils.processId = String.valueOf(resumeTimer);
            }
        } else {
            LogProxy.d(TAG, "小于30s");
        }
    }

    /**
     * Closes XLog through the UpLoadUtils singleton; the argument is not used.
     */
    public void onDestroy(Activity activity) {
        UpLoadUtils.getInstance().closeXLog();
    }

    public void onDestroy(Context context) {
        UpLoadUtils.getInstance().closeXLog();
    }

    public String getVersion() {
        return _version;
    }

    /**
     * The eight string parameters are raw remote settings. Four of the Utils calls also receive
     * currentAppId, and xlogTimerTaskRule goes to getXlogCreateTaskRule.
     */
    public void init(Context context, String mainXlogSwitch, String behaviourSwitchForInitApi, String sdkBehaviourSwitch, String gameBehaviourList, String gameStartAppList, String gameDownloadAppList,String currentAppId,String xlogTimerTaskRule) {
        // Goes through getInstance, which returns this same singleton, so this is the instance's
        // own isOpenCollect.
        if (ZaltadorCollect.getInstance().isOpenCollect) {
            LogProxy.d(TAG, "ft_collect version:" + _version);
            LogProxy.d(TAG, "mainxlog:" + mainXlogSwitch + ",behaviour for init:" + behaviourSwitchForInitApi + ",sdk behaviour:" + sdkBehaviourSwitch + ",game behaviour:" + gameBehaviourList + "game start:" + gameStartAppList +"game download:"+ gameDownloadAppList+",current AppId:"+ currentAppId+",xlogtimetask:"+xlogTimerTaskRule);
            // The unique-id step runs only when READ_EXTERNAL_STORAGE is granted and the local
            // environment is OVERSEAS; otherwise it is skipped, and the switch handling below
            // still runs.
            if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                if (ZaltadorCollect.getInstance().getLocalEnvConstants() == LocalEnvConstants.OVERSEAS) {
                    Utils.getUniqueIdInSPToSdCardFile(context);
                }
            }
            {
                Utils.isOpenMainXlogSwitch(mainXlogSwitch);
                Utils.isOpenBehaviourSwitchForInitApi(behaviourSwitchForInitApi);
                Utils.isOpenSdkBehaviourSwitch(sdkBehaviourSwitch, currentAppId);
                Utils.isOpenBehaviourCollect(gameBehaviourList, currentAppId);
                Utils.isOpenGameStartCollect(gameStartAppList, currentAppId);
                Utils.isOpenGameDownloadCollect(gameDownloadAppList, currentAppId);
                Utils.getXlogCreateTaskRule(xlogTimerTaskRule);
                // Runs last, after the switch and task-rule strings have been handed to Utils.
                UpLoadUtils.getInstance().checkAndUploadLocalIsHavXLogFils(context);
            }
        }
    }

    /**
     * Instead of taking the switches as arguments, this overload reads them from BaseDomainUtility
     * for the given context, takes the app id from AppInfoData, uses gcState as the init-API
     * behaviour switch, and stores the built result in mCollectBuilder.
     */
    public void init(Context context, String gcState) {
        if (ZaltadorCollect.getInstance().isOpenCollect) {
            LogProxy.d(TAG, "ft_collect version:" + _version);
            mCollectBuilder = new CollectBuilder.Builder()
                    .setAppId(AppInfoData.getAppId())
                    .gameBehaviourCollect(BaseDomainUtility.getInstance().getIsOpenBehaviourGameList(context))
                    .gameDownloadCollect(BaseDomainUtility.getInstance().getGameDownloadList(context))
                    .gameStartCollect(BaseDomainUtility.getInstance().getGameStartList(context))
                    .behaviourSwitchForInitApi(gcState)
                    .mainXlogSwitch(BaseDomainUtility.getInstance().getMainXLogSwitch(context))
                    .sdkBehaviourSwitch(BaseDomainUtility.getInstance().getIsOpenSdkCollectBehaviour(context))
                    .xlogCreateTaskRule(BaseDomainUtility.getInstance().getXlogCreateRule(context))
                    .requestInterfaceCollect(BaseDomainUtility.getInstance().getSdkRequestApis(context))
                    .sdkLayoutCollect(BaseDomainUtility.getInstance().getSdkSelfEventPages(context))
                    .build();
            {
                if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    if (ZaltadorCollect.getInstance().getLocalEnvConstants() == LocalEnvConstants.OVERSEAS) {
                    }
                }
                // The upload check runs whether or not the storage permission is granted.
                UpLoadUtils.getInstance().checkAndUploadLocalIsHavXLogFils(context);
            }
        }
    }
}
