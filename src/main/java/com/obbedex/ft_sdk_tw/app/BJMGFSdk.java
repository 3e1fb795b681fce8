/*
 * Acts as the single entry point a game uses to start up the SDK, log users in and out, pay,
 * share, open customer service and switch the interface language, keeping the host activity in the
 * field `activity`. The public initSdk fills AppInfoData, starts the Facebook, Twitter and Google
 * helpers, runs the init presenter and registers this object on the default EventBus. From then
 * on, onEventMainThread receives each BJMGFSdkEvent posted by the SDK and drives the dock, logout
 * and exit work. A two-letter language code stored under SP_LANGUAGE_KEY decides both the Locale
 * and the skin file that is copied from assets into the files directory and then loaded by
 * SkinManager. Most other public methods dereference state that initSdk creates, so initSdk must
 * be called first.
 */
package com.obbedex.ft_sdk_tw.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.widget.Toast;

import com.zaltador.collect.info.impl.GameLoginInfo;
import com.zaltador.collect.utils.UpLoadUtils;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.jalvivel.cs.app.CSHelper;
import com.jalvivel.cs.model.entity.CSConfig;
import com.jalvivel.foundation.bean.AppGameInfo;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.bean.FoundationLocal;
import com.jalvivel.foundation.bean.UserInfo;
import com.jalvivel.foundation.config.EnvConstants;
import com.jalvivel.foundation.event.BJMGFSdkEvent;
import com.jalvivel.foundation.event.SdkListenter;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.utils.BaseDomainUtility;
import com.jalvivel.foundation.utils.ToastUtil;
import com.jalvivel.foundation.utils.Utility;
import com.jalvivel.foundation.widget.dialog.BJMGFDialog;
import com.jalvivel.sdkrule.AccountAndPassportRuleHelper;
import com.obbedex.fb.FBHelper;
import de.greenrobot.event.EventBus;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.app.tools.DockTypeTools;
import com.obbedex.ft_sdk_tw.presenter.init.IInitPresenter;
import com.obbedex.ft_sdk_tw.presenter.init.impl.InitSDKPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFExDialog;
import com.obbedex.ft_sdk_tw.ui.dialog.WelComeDialog;
import com.obbedex.ft_sdk_tw.ui.dock.DockManagerBeta;
import com.obbedex.ft_sdk_tw.utils.AccountSDUtil;
import com.obbedex.ft_sdk_tw.utils.SdkUtils;
import com.obbedex.ft_sdk_tw.utils.SpUtil;
import com.obbedex.ft_sdk_tw.utils.facebook.FacebookFriendsUtil;
import com.obbedex.ft_sdk_tw.utils.facebook.FacebookLoginUtil;
import com.obbedex.ft_sdk_tw.utils.facebook.FacebookShareCallBack;
import com.obbedex.ft_sdk_tw.utils.facebook.FacebookShareUtil;
import com.obbedex.ft_sdk_tw.utils.facebook.FriendListCallBack;
import com.obbedex.ft_tipsdialog.TipsDialogUtil;
import com.obbedex.google.app.GoogleHelpSDK;
import com.obbedex.google.utils.google.GooglePayCallBack;
import com.obbedex.http.HttpUtility;
import com.obbedex.skin.manager.listener.ILoaderListener;
import com.obbedex.skin.manager.listener.ISkinUpdate;
import com.obbedex.skin.manager.loader.SkinInflaterFactory;
import com.obbedex.skin.manager.loader.SkinManager;
import com.twitter.sdk.ShareCallBackListener;
import com.twitter.sdk.TwitterCallBackListener;
import com.twitter.sdk.TwitterLoginUtil;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Locale;

public class BJMGFSdk {

    private final String TAG = BJMGFSdk.class.getSimpleName();
    public static boolean isDockTo = false;
    /**
     * Request code used when event 6 opens the Wi-Fi settings screen; onActivityResult below has
     * no branch for it, so that result is only logged.
     */
    private final int NETWORK_REQUESTCODE = 100;
    /**
     * Default bus shared with the rest of the SDK; this object joins it in the private initSdk and
     * leaves it in closeSdk, and greenrobot EventBus calls onEventMainThread on the main thread
     * for each posted BJMGFSdkEvent.
     */
    EventBus eventBus = EventBus.getDefault();

    /**
     * Built lazily by getDefault under the `block` lock and kept for the life of the process.
     */
    private static BJMGFSdk instance;
    private static final Object block = new Object();
    private BJMGFSDKTools tools;
    /**
     * Host activity set by initSdk; it stays null until then, and dialogs, the dock, prefs reads
     * and several event branches use it.
     */
    public Activity activity;
    private DockManagerBeta dockManager;
    /**
     * Receives every event id and value before this class handles it, including ids that have no
     * case in the switch.
     */
    private SdkListenter mSdkListenter;
    /**
     * Written only by setGameLoginStatus; logout and enterGame change the separate game-login flag
     * kept in BJMGFSDKTools.
     */
    private Boolean IsGameLoggedIn;
    /**
     * Becomes true only when event 15 arrives; login shows a restart toast and tryChange does
     * nothing while it is false.
     */
    private boolean mIsSdkInit;
    private String mGameCode;


    /**
     * Holds the most recently created SDK dialog; login, tryChange and quit replace it, and
     * initSdk checks its type so a second type-1 dialog is not stacked.
     */
    private BJMGFDialog bjmgfDialog;
    /**
     * Created in initSdk and exposed through getCallbackManager; it stays null before
     * initialisation.
     */
    private CallbackManager callbackManager;
    /**
     * Must be set through setFacebookShareCallBack before share or inviteFriend, which otherwise
     * log an error and return.
     */
    private FacebookShareCallBack mFacebookShareCallBack;
    private UserInfo userPersonalData;

    /**
     * Asset names for the two supported language codes; copyAssets and startChangeText map any
     * other code to the "cn" file.
     */
    private final static String LANGUAGE_CN_RESOURCE="cn.skin";
    private final static String LANGUAGE_US_RESOURCE="us.skin";
    private GooglePayCallBack mGooglePayCallBack;
    AppEventsLogger logger;

    /**
     * Two characters long, the same length that getTryPassportPostfix cuts from the end of the
     * passport string, so the two can be compared.
     */
    public static final String TRY_LOGIN_PASSPORT_POSTFIX = "@t";
    /**
     * SharedPreferences key for the language code; every reader falls back to "cn" when it is
     * missing.
     */
    private final static String SP_LANGUAGE_KEY="SP_LANGUAGE_KEY";
    /**
     * Created and installed as the layout inflater factory in initTextChange; onDestroy calls
     * clean on it directly, so initSdk must run before onDestroy.
     */
    private SkinInflaterFactory mSkinInflaterFactory;
    /** One listener, attached on resume and detached on destroy. */
    private final ISkinUpdate mSkinUpdate = new ISkinUpdate() {
        // Runs when SkinManager reports a theme change to the listener attached in onResume, such
        // as after startChangeText loads a new skin file.
        @Override
        public void onThemeUpdate() {
            mSkinInflaterFactory.applySkin();
        }
    };

    /**
     * Private so that getDefault is the only way to obtain an instance; both login flags start
     * false.
     */
    private BJMGFSdk() {
        tools = BJMGFSDKTools.getInstance();
        dockManager = new DockManagerBeta();
        IsGameLoggedIn = false;
        mIsSdkInit = false;

        LogProxy.setPrefixName("BJMGFSdk");
        LogProxy.i(TAG, "BJMGFSdk created");
    }

    /**
     * Double-checked creation: the outer null test avoids taking the lock once the instance
     * exists, and the inner test stops two threads that both passed the outer test from creating
     * two instances.
     */
    public static BJMGFSdk getDefault() {
        if (instance == null) {
            synchronized (block) {
                if (instance == null) {
                    instance = new BJMGFSdk();
                }
            }
        }
        return instance;
    }

    public static void setDebugMode(boolean debug) {
        LogProxy.setDebugMode(debug);
    }

    public static String getTryPassportPostfix() {
        String ppStr = BaseSdkTools.getInstance().getCurrentPassPort().getPp();
        String tempStr = ppStr.substring(ppStr.length() - 2, ppStr.length());
        return tempStr;
    }

    /**
     * sdk内部事件
     */
    public void onEventMainThread(BJMGFSdkEvent event) {
        LogProxy.i(TAG, "BJMGFSdkEvent " + event.getEventId() + "eventValue:" + event.getEventNum());
        // The game listener is told first, so it sees each event even when the switch below has no
        // case for its id.
        if (mSdkListenter != null) {
            mSdkListenter.onBJMGFEvent(event.getEventId(), event.getEventNum());
        }
        // Ids without a case here are only logged and forwarded to the listener.
        switch (event.getEventId()) {
            case 15:
                LogProxy.d(TAG, "App init Success");
                // Configures the Google helper with the SDK service domain and the stored language
                // code; the built object is not kept here.
                new GoogleHelpSDK.Builder()
                        .domainUrl(BaseDomainUtility.getInstance().getServiceSDKDomain(activity))
                        .local(SpUtil.getStringValue(activity, SP_LANGUAGE_KEY, "cn"))
                        .build();
                // Needs `activity`, which initSdk set before the presenter could post this event.
                createDock();
                mIsSdkInit = true;
                // Rules for account and password input are loaded only once the init event has
                // arrived.
                AccountAndPassportRuleHelper.INSTANCE.setAccountAndPasswordRule(BaseDomainUtility.getInstance().getAccountAndPasswordRule(activity));
                break;
            case 2:
                exitApp();
                break;
            case 3:
                LogProxy.i(TAG, "APP_LOGIN_SUCCESS," + event.getEventNum());
                /** 更新账号列表*/
                AccountSDUtil.getInstance().updateAccountList(activity);
                // the token that the next login (LoginInitView, autoLogin.do) reads
                SpUtil.setStringValue(activity, "CURRENT_USERA_TOKEN", BaseSdkTools.getInstance().getCurrentPassPort().getToken());
                break;
            case 7:
                LogProxy.i(TAG, "APP_LOGIN_FAIL");
                break;
            case 8:
                LogProxy.i(TAG, "switch account or logout");
                break;
            case 10:
                // Marks the current session as coming from a fresh registration.
                BJMGFSDKTools.getInstance().isRegister = true;
                LogProxy.i(TAG, "register success");
                break;
            case 4:
                LogProxy.i(TAG, "close dock");
                // Event 4 is posted by logoutOnlySDK(); the logout() call here does the rest of
                // its cleanup (passport, saved token, game info).
                clearFacebookInfo();
                // Clears the game-login flag in BJMGFSDKTools and closes the dock before the full
                // logout runs.
                BJMGFSDKTools.getInstance().setGameLoginStatus(false);
                dockManager.closeDock();
                logout(activity);
                break;
            case 6:
                /**跳转wifi网络*/
                if (activity != null) {
                    activity.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS),
                            NETWORK_REQUESTCODE);
                }
                break;

            case 13:
                // The dock is told about new messages only when the offline-message flag is set.
                if (BJMGFSDKTools.getInstance().getOfflineMsgFlag())
                    dockManager.notifyMessage();
                break;
            case 14:
                LogProxy.d(TAG, "welcome show");
                dockManager.openDock();
                break;
            case 5:
                // The dock is removed before exitApp kills the process.
                dockManager.removeDock();
                exitApp();
                break;
            case 30:
                LogProxy.i(TAG, "token_expired");
                // An expired token is handled as a full logout, which is a no-op if no user is
                // online.
                this.logout(activity);
                break;
            case 20:
                LogProxy.i(TAG, "recharge fail");
                break;
            case 19:
                LogProxy.i(TAG, "recharge success");
                break;
            case 21:
                LogProxy.i(TAG, "App restart ");
                break;
            case 46:
                LogProxy.i(TAG, "get first  prefs");
                break;
            case 43:
                LogProxy.i(TAG, "Fb only success");
                break;
            case 44:
                // Built on the stored host activity each time event 44 arrives.
                WelComeDialog welcomeDialog = new WelComeDialog(activity);
                welcomeDialog.show();
                break;
            case 42:
                LogProxy.d(TAG, "try change success," + event.getEventNum());
                break;
            case 16:
                LogProxy.i(TAG, "recharge perfect data");
                // Shows the try-account change dialog with the value 200, reusing the last SDK
                // dialog field.
                SdkUtils.showTryChangeDialog(activity, 200, bjmgfDialog);
                break;
        }
    }


    /**
     * 初始化sdk
     */
    private void initSdk(Activity activity, String appId, String appKey, String channel, int screenOrientation) {
        // Stores the activity and runs the init presenter. Registration happens only when no user
        // is online, and isRegistered guards against the error EventBus raises when the same
        // subscriber registers twice.
        this.activity = activity;
        IInitPresenter initPresenter = new InitSDKPresenterImpl(activity, null);
        initPresenter.initSDK(activity);
        if (!BJMGFSDKTools.getInstance().isCurrUserStatusOnLine()) {
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        }
    }

    /**
     * 初始化sdk
     */
    public void initSdk(Activity activity, String appId, String appKey, String platformId, boolean
            isUserPrivacyFlg, String channel, int screenOrientation, SdkListenter sdkListenter, int userInner, int isInReview, int sdkType,
                        int wapRecharge, int platform, String gameCode, GooglePayCallBack googlePayCallBack) {
        // Sets up all shared configuration, then the third-party SDKs, and only then calls the
        // private overload that starts initialisation, so that events posted during init find
        // AppInfoData, the listener and the activity already filled in.
        LogProxy.d(TAG, "appId=" + appId + "platformId=" + platformId + "channel=" + channel
                + "screentorientation=" + screenOrientation + "userInner=" + userInner + "sdktype =" + sdkType
                + "gameCode=" + gameCode);
        this.activity = activity;
        this.mSdkListenter = sdkListenter;
        mGooglePayCallBack = googlePayCallBack;

        // Run first so that SkinManager and the stored language are ready before any SDK dialog is
        // inflated.
        initTextChange(activity);
        /** 设置gamecode*/
        setGameCode(gameCode);
        AppInfoData.setPlatformId(platformId);
        AppInfoData.setGameVersion(AppInfoData.gameVersion);
        AppInfoData.setChannel(channel);
        AppInfoData.setAppSecret("APP_SECRET_PLACEHOLDER");
        AppInfoData.setScreenOrientation(screenOrientation);
        AppInfoData.setVersion(BJMGFSDKTools.getInstance().getCurrSDKVersion(activity));//输入SDK的版本号—>AppInfoData.version.
        AppInfoData.setAppId(appId);
        AppInfoData.setAppKey(appKey);
        AppInfoData.setProductId(gameCode);
        HttpUtility.getInstance().context = activity;
        // userInner 1 selects the test server and any other value production; the language code
        // passed here is always 0.
        setServerEnvAndLocalLanguage(userInner, 0);
        DockTypeTools.getInstance().setSdkType(sdkType); // 设置sdk类型
        BJMGFSDKTools.getInstance().setWapRecharge(wapRecharge); // 设置充值方式
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        TwitterLoginUtil.getInstance().initTwitter(activity, "", "");
        // uploadCreateRoleEvent and setFBTrack use this logger, so they require initSdk to have
        // run first.
        logger = AppEventsLogger.newLogger(activity);
        AppEventsLogger.activateApp(activity.getApplication());
        LogProxy.d(TAG, "init google business");
        // The domain is only logged here; the Google pay helper is initialised with the callback
        // alone.
        String googlePayUrl = BaseDomainUtility.getInstance().getServiceSDKDomain(activity);
        LogProxy.d(TAG, "googlePayUrl =" + googlePayUrl);
        GoogleHelpSDK.getInstance().initGoolePay(activity, googlePayCallBack);
        GoogleHelpSDK.getInstance().initGoogleLogin(activity);
        this.callbackManager = CallbackManager.Factory.create();
        AccountAndPassportRuleHelper.INSTANCE.init(activity);
        // Called after every setting above is in place, because init may post events that read
        // them.
        initSdk(activity, appId, appKey, channel, screenOrientation);

        // On a fresh start with no online user this shows the type-1 dialog, unless one of that
        // type is already the current dialog.
        if (!BJMGFSDKTools.getInstance().isCurrUserStatusOnLine()) {//已在线时不显示默认弹窗
            if (!BJMGFSDKTools.getInstance().checkDialogType(bjmgfDialog, 1)) {
                bjmgfDialog = new BJMGFExDialog(activity, activity, 1);
                bjmgfDialog.show();
            }
        }
        /**初始化账号管理帮助类 只初始化存储  */
        AccountSDUtil.getInstance().initAccountInfo(activity);
    }

    /**
     * 初始化文字多语言
     * @param activity
     */
    private void initTextChange(Activity activity) {
        // SkinManager must be initialised before the factory is attached. LayoutInflater accepts a
        // factory only once, so this may run only once per activity instance.
        SkinManager.getInstance().init(activity);
        mSkinInflaterFactory = new SkinInflaterFactory();
        activity.getLayoutInflater().setFactory(mSkinInflaterFactory);
        // The stored code, or "cn" on first launch, is passed to setLanguage, which writes it back
        // and loads the matching skin.
        String language = SpUtil.getStringValue(activity, SP_LANGUAGE_KEY, "cn");
        LogProxy.i("Change_Language","init text change language="+language);
        setLanguage(activity, language);
    }

    /**
     * update role info
     *
     * @param roleLv
     */
    public void updateRoleInfo(String roleLv) {
        // Needs a GameLoginInfo in BJMGFSDKTools; enterGame stores one and logout sets it to null,
        // so this call is valid only between the two.
        BJMGFSDKTools.getInstance().getGameLoginInfo().setRoleLevel(roleLv);
    }

    private void createDock() {
        dockManager.createDock(activity, activity);

        // The dock starts open when a user is already online and closed otherwise.
        if (BJMGFSDKTools.getInstance().isCurrUserStatusOnLine()) {
            dockManager.openDock();
        } else {
            dockManager.closeDock();
        }
    }


    public DockManagerBeta getDockManager() {
        return dockManager;
    }

    /**
     * 设置服务器环境
     */
    private void setServerEnvAndLocalLanguage(int serverEnv, int localCode) {
        /**设置当前数据环境, 1为测试环境*/
        AppInfoData.setGlobalEnv(serverEnv == 1 ? EnvConstants.TEST : EnvConstants.PRODUCE);

        /**设置语言编码*/
        AppInfoData.setLanguageCode(localCode);
        LogProxy.d(TAG, "App Env = " + AppInfoData.getGlobalEnv().toString() + "language code" + AppInfoData.getLanguageCode());
    }

    public void sdkExit(Activity activity) {
        // All four strings come from the active skin, so they follow the language last loaded by
        // startChangeText.
        TipsDialogUtil.getInstance().showBaseDialog(activity
                , SkinManager.getInstance().getText("bjmgf_sdk_login_out_quitGameBtnStr")
                , SkinManager.getInstance().getText("bjmgf_sdk_login_out_quitGameBtnStrMsg")
                , SkinManager.getInstance().getText("bjmgf_sdk_dock_dialog_btn_ok_str")
                , SkinManager.getInstance().getText("bjmgf_sdk_dock_dialog_btn_cancel_str")
                , "DIALOG_SDK_EXIT");
        // Only negativeChoice acts: it closes log upload, posts event 5 and exits; postiveChoice
        // is empty.
        TipsDialogUtil.getInstance().setChoiceButton(new TipsDialogUtil.ChoiceButton() {
            @Override
            public void postiveChoice() {

            }

            @Override
            public void negativeChoice() {
                UpLoadUtils.getInstance().closeXLog();
                eventBus.post(new BJMGFSdkEvent(5));
                exitApp();
            }
        });
    }


    /**
     * Unregisters from the bus first so no further events reach this object, finishes the host
     * activity if there is one, then ends the process.
     */
    private void exitApp() {
        closeSdk();
        if (activity != null) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public void login(Context context) {
        LogProxy.i(TAG, "login start ");
        // Returns early on a rapid second tap or when a user is already online.
        if (Utility.isFastDoubleClick() || BJMGFSDKTools.getInstance().isCurrUserStatusOnLine) {
            return;
        }

        if (mIsSdkInit) {
            // Dialog type 7 is shown only after event 15 has set mIsSdkInit; before that the user
            // gets a restart message.
            bjmgfDialog = new BJMGFExDialog(activity, activity, 7);
            bjmgfDialog.show();
        } else {
            ToastUtil.showMessage(context, SkinManager.getInstance().getText("bjmgf_sdk_init_dialog_restart_TxtViewStr"));
        }
    }

    public void facebookLogin() {
        LogProxy.i(TAG, "facebookLogin : ");
        // The helper is prepared with the host activity and two null arguments before the login
        // request.
        FacebookLoginUtil.getInstance().init(activity, null, null);
        FacebookLoginUtil.getInstance().loginFacebook();
    }


    public void tryChange(Context context) {
        // Unlike login, this requires both a finished init and an online user.
        if (!mIsSdkInit) {
            return;
        }
        if (Utility.isFastDoubleClick() || !BJMGFSDKTools.getInstance().isCurrUserStatusOnLine) {
            return;
        }
        bjmgfDialog = new BJMGFExDialog(activity, activity, 8);
        bjmgfDialog.show();
    }

    public void quit(Context context) {
        if (Utility.isFastDoubleClick()) {
            return;
        }
        /**弹出退出sdk对话框*/
        bjmgfDialog = new BJMGFExDialog(activity, activity, 2);
        bjmgfDialog.show();
    }

    /**
     * Does nothing when no user is online. Otherwise it signs out of the providers in use, clears
     * game, user, passport and saved-token state, and then posts event 8 so the listener sees the
     * already-cleared state.
     */
    public void logout(Context context) {
        LogProxy.d(TAG, "sdk is logout");
        /** 如果在线*/
        if (BJMGFSDKTools.getInstance().isCurrUserStatusOnLine) {
            /**google 登出*/
            if (BJMGFSDKTools.getInstance().isCurrUserGoogleOrFacebookOrTwitter(true)) {
                LogProxy.d(TAG, "to in google signout");
                GoogleHelpSDK.getInstance().signOut();
            }

            // Facebook is logged out only when a Facebook session is recorded; the stored access
            // token is then set to null.
            if (BJMGFSDKTools.getInstance().isFacebookLoggedIn()) {
                LogProxy.d(TAG, "to in facebook signout");
                LoginManager.getInstance().logOut();
                BJMGFSDKTools.getInstance().setFBAccessToken(null);
                /**清除facebook信息*/
                clearFacebookInfo();
            }

            /**清理数据*/
            AppGameInfo.getInstance().clearCurrGameInfo();
            BJMGFSDKTools.getInstance().setGameLoginInfo(null);
            TwitterLoginUtil.getInstance().exitTwitter();
            BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(false);
            BJMGFSDKTools.getInstance().setCurrUserData(null);
            BaseSdkTools.getInstance().setCurrentPassPort(null);
            BJMGFSDKTools.getInstance().setGameLoginStatus(false);
            // An empty saved token leaves the next automatic login nothing to read.
            SpUtil.setStringValue(context, "CURRENT_USERA_TOKEN", "");
            eventBus.post(new BJMGFSdkEvent(8));
            dockManager.closeDock();

        }
    }

    /**
     * 充值
     */
    public void rechargeProduct(Activity activity, BigDecimal cash, int amount, String productId, String
            productName, String orderId, String serverId, String userId, String ext, String sendUrl, String
                                        channel, String mobile) {
        LogProxy.d(TAG, "loading in recharge>>>>>>>>>>>>>>");
        // A rapid second call is dropped before any order is started.
        if (Utility.isFastDoubleClick()) {
            return;
        }
        LogProxy.d(TAG, "cash = " + cash + "amount=" + amount + "productId =" + productId + "productName=" + productName
                + "orderId=" + orderId + "serverId=" + serverId + "userId=" + userId + "ext=" + ext + "sendurl=" + sendUrl
                + "channel=" + channel + "mobile =" + mobile);
        // Every argument is passed to the Google helper unchanged; the result comes back through
        // the GooglePayCallBack supplied to initSdk.
        GoogleHelpSDK.getInstance().rechargeProduct(activity, cash, amount, productId, productName, orderId, serverId, userId, ext, sendUrl, channel, mobile);

    }

    /**
     * 进入游戏
     *
     * @param serverID
     * @param serverName
     * @param roleID
     * @param roleName
     * @param roleLevel
     */
    public void enterGame(final String serverID, final String serverName, final String roleID, final String
            roleName, final String roleLevel, final String partyId, final String partyName, final String
                                  professionId) {
        // AppGameInfo keeps the server and role that openCustomService later reads.
        AppGameInfo.getInstance().setServerId(serverID);
        AppGameInfo.getInstance().setServerName(serverName);
        AppGameInfo.getInstance().setRoleId(roleID);
        AppGameInfo.getInstance().setRoleName(roleName);
        LogProxy.d(TAG, "entergame ,server Name = " + serverName + "serverID = " + serverID + "roleId =" + roleID
                + "roleName=" + roleName + "roleLevel=" + roleLevel + "partyId = " + partyId + "partyName=" + partyName
                + "professionId =" + professionId);
        GameLoginInfo gameLoginInfo = new GameLoginInfo();
        gameLoginInfo.setServerId(serverID);
        gameLoginInfo.setRoleId(roleID);
        gameLoginInfo.setRoleName(roleName);
        gameLoginInfo.setRoleLevel(roleLevel);
        gameLoginInfo.setUnionId(partyId);
        gameLoginInfo.setUnionName(partyName);
        gameLoginInfo.setSdkVersion(AppInfoData.getVersion());
        gameLoginInfo.setRoleProfession(professionId);
        // The user id is the current passport uid, or an empty string if no passport is set.
        gameLoginInfo.setUserId(BaseSdkTools.getInstance().getCurrentPassPort() != null ? BaseSdkTools.getInstance().getCurrentPassPort().getUid() : "");
        // Storing this object is what lets updateRoleInfo change the role level afterwards.
        BJMGFSDKTools.getInstance().setGameLoginInfo(gameLoginInfo);
        BJMGFSDKTools.getInstance().setGameLoginStatus(true);
        // Orders left unfinished earlier are looked up each time a role enters the game.
        GoogleHelpSDK.getInstance().queryUnCompleteOrder();
    }

    /**
     * 角色创建事件
     */
    public void uploadCreateRoleEvent() {
        logger.logEvent("create_role");

    }

    /**
     * 打开客服
     */
    public void openCustomService(Activity activity) {
        // Customer service is offered only to an online user; otherwise a localized toast is shown
        // and nothing opens.
        if (!BJMGFSDKTools.getInstance().isCurrUserStatusOnLine) {
            Toast.makeText(activity, SkinManager.getInstance().getText("ft_intl_sdk_please_login_first"), Toast.LENGTH_SHORT).show();
            return;
        }
        BJMGFActivity.canLandscape = true;
        String serverName = "";
        String roleName = "";
        String serverId = "";
        // Being online is taken to mean a current passport exists, and both passport and uid are
        // read from it.
        String passport = BaseSdkTools.getInstance().getCurrentPassPort().getPp();
        String faqVersion = BaseDomainUtility.getInstance().getFAQVersion(activity);

        String faqUrl = BaseDomainUtility.getInstance().getFAQDomain(activity);
        String customerUrl = BaseDomainUtility.getInstance().getCustomeServiceDomain(activity);
        String roleId = "";
        // Server and role fields keep their empty defaults when no game info is available.
        if (AppGameInfo.getInstance() != null) {
            serverName = AppGameInfo.getInstance().getServerName();
            roleName = AppGameInfo.getInstance().getRoleName();
            serverId = AppGameInfo.getInstance().getServerId();
            roleId = AppGameInfo.getInstance().getRoleId();
        }
        String gameId = AppInfoData.getAppId();
        // TextUtils.isEmpty is true for null as well as "", so these checks turn null values into
        // "" before they reach the config builder.
        if (TextUtils.isEmpty(serverName)) {
            serverName = "";
        }
        if (TextUtils.isEmpty(serverId)) {
            serverId = "";
        }
        if (TextUtils.isEmpty(roleName)) {
            roleName = "";
        }
        if (TextUtils.isEmpty(roleId)) {
            roleId = "";
        }

        String userId = BaseSdkTools.getInstance().getCurrentPassPort().getUid();
        String sdkVersion = BJMGFSDKTools.getInstance().getCurrSDKVersion(BJMGFSdk.getDefault().activity);
        String productId = AppInfoData.getProductId();
        String sdkId = AppInfoData.getChannel();
        String csRoleInfoDomain = BaseDomainUtility.getInstance().getQueryRoleUrl(activity);
        String hotqType = BaseDomainUtility.getInstance().getHotQuestionType(activity);
        boolean isShowHotQuestion = false;
        // Only the exact string "1" turns the hot-question list on; a null type leaves it off
        // without an exception.
        if ("1".equals(hotqType)) {
            isShowHotQuestion = true;
        }
        SelectionSpec.getInstance().orientation = -1;
        CSConfig.Builder builder = new CSConfig.Builder();
        builder.faqUrl(faqUrl)
                .faqVer(faqVersion)
                .gameId(gameId)
                .passport(passport)
                .productId(productId)
                .requestGameServerAndRoleUrl(csRoleInfoDomain)
                .sdkId(sdkId)
                .sdkVersion(sdkVersion)
                .userId(userId)
                .roleId(roleId)
                .roleName(roleName)
                .serverId(serverId)
                .serverName(serverName)
                .isOversea(true)
                .isShowHotQuestion(isShowHotQuestion)
                .serviceCustomDomain(customerUrl)
                .local(activity.getResources().getConfiguration().locale)
                .build();
        LogProxy.i(TAG,"csconfig:"+CSConfig.getInstance().toString());
        LogProxy.i("Change_Language","openCustomService local="+activity.getResources().getConfiguration().locale);
        CSHelper.openCustomerService(activity);
    }

    public void setGameCode(String gameCode) {
        this.mGameCode = gameCode;
    }

    public String getGameCode() {
        return mGameCode;
    }

    public void onPause(Activity activity) {
        LogProxy.i(TAG, "onPause");
    }

    public void onCreate(Activity activity) {

    }

    /**
     * The locale is re-applied on every resume from the stored code, so the resources follow the
     * SDK language rather than whatever the configuration was reset to.
     */
    public void onResume(Activity activity) {
        LogProxy.i(TAG, "onResume");
        String language = SpUtil.getStringValue(activity, SP_LANGUAGE_KEY, "cn");
        LogProxy.i("Change_Language","onResume text change language="+language);
        updateConfiguration(activity,language);
        SkinManager.getInstance().attach(mSkinUpdate);
    }

    /**
     * Detaches the skin listener and cleans the factory from initTextChange, then releases the
     * Google connection.
     */
    public void onDestroy(Activity activity) {
        LogProxy.i(TAG, "onDestroy");
        SkinManager.getInstance().detach(mSkinUpdate);
        mSkinInflaterFactory.clean();
        /**Activity销毁时释放Google连接*/
        GoogleHelpSDK.getInstance().onDestroy();
    }

    public void onStart() {
        // Uses the stored host activity, not an activity argument.
        GoogleHelpSDK.getInstance().onStart(activity);
    }

    public void onStop() {
        GoogleHelpSDK.getInstance().onStop();
    }

    public void closeSdk() {
        eventBus.unregister(this);
    }

    public AppEventsLogger getAppEventsLogger() {
        return logger;

    }

    /**
     * Sends the "fb_mobile_level_achieved" event with the level under "fb_level"; the logger must
     * already exist from initSdk.
     */
    public void setFBTrack(String level) {
        LogProxy.i(TAG, "setFBTrack : level = " + level);
        Bundle params = new Bundle();
        params.putString("fb_level", level);
        logger.logEvent("fb_mobile_level_achieved", params);
    }

    /**
     * Requires the share callback. A contentUrl that fully matches Patterns.WEB_URL is shared as a
     * link; anything else, such as a local file path, is passed to sharePhoto as a file path.
     */
    public void share(String text, String imageUrl, String contentUrl) {
        if (mFacebookShareCallBack == null) {
            LogProxy.e(TAG, "please setFacebookShareCallBack first!");
            return;
        }
        if (Patterns.WEB_URL.matcher(contentUrl).matches()) {
            LogProxy.d(TAG, "share weburl");
            //share web url
            FacebookShareUtil.getInstance().share(activity, text, imageUrl, contentUrl, mFacebookShareCallBack);
        } else {
            LogProxy.d(TAG, "share local file path");
            FacebookShareUtil.getInstance().sharePhoto(contentUrl, activity, mFacebookShareCallBack);
        }
    }

    /**
     * Drops rapid repeats and, like share, refuses to run without the share callback.
     */
    public void inviteFriend(String appLink, String previewImageUrl) {
        if (Utility.isFastDoubleClick()) {
            return;
        }
        if (mFacebookShareCallBack == null) {
            LogProxy.e(TAG, "please setFacebookShareCallBack first!");
            return;
        }
        FacebookShareUtil.getInstance().shareToFriend(activity, appLink, previewImageUrl, mFacebookShareCallBack);
    }

    public void sendFrindListRequest(FriendListCallBack friendListCallBack) {
        // The callback is set before the request is sent, so the response has somewhere to go.
        FacebookFriendsUtil.getInstance().setCallBack(activity, friendListCallBack);
        FacebookFriendsUtil.getInstance().sendRequestToGetFriendList();
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    /**
     * The host must call this from its own onActivityResult. Each known request code goes to the
     * helper that handles it, both Google codes go to the same helper, and any other code is only
     * logged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogProxy.i(TAG, "onActivityResult : " + "requestCode = " + requestCode + "; resultCode = " + resultCode);
        switch (requestCode) {
            case 64206:
                FBHelper.getDefaultInstance().onActivityResult(requestCode, resultCode, data);
                break;
            case 64207:
            case 64213:
                FacebookShareUtil.getInstance().onActivityResult(requestCode, resultCode, data);
                break;
            case 100000001:
                GoogleHelpSDK.getInstance().onActivityResult(requestCode, resultCode, data);
                break;
            case 9001:
                GoogleHelpSDK.getInstance().onActivityResult(requestCode,resultCode,data);
                break;
            case 140:
                TwitterLoginUtil.getInstance().onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Signs out of Google and clears both the local and the BJMGFSDKTools game-login flags before
     * posting event 4.
     */
    public void logoutOnlySDK() {
        LogProxy.i(TAG, "logout only sdk");
        loginOutGoogle();
        setGameLoginStatus(false);
        BJMGFSDKTools.getInstance().setGameLoginStatus(false);
        eventBus.post(new BJMGFSdkEvent(4));
    }

    public void loginOutGoogle() {
        GoogleHelpSDK.getInstance().signOut();
    }

    public void setGameLoginStatus(Boolean loginStatus) {
        this.IsGameLoggedIn = loginStatus;
    }

    public UserInfo getUserPersonalData() {
        return userPersonalData;
    }

    public void setUserPersonalData(UserInfo userPersonalData) {
        this.userPersonalData = userPersonalData;
    }

    /**
     * True exactly when a Facebook access token is stored; clearFacebookInfo and logout set it to
     * null.
     */
    public boolean isFacebookLogin() {
        return BJMGFSDKTools.getInstance().getFBAccessToken() != null;
    }

    public void clearFacebookInfo() {
        BJMGFSDKTools.getInstance().setFBAccessToken(null);
    }

    public void twitterShare(String path, ShareCallBackListener shareCallBackListener) {
        LogProxy.d(TAG, "call twitter share");
        TwitterLoginUtil.getInstance().share(path, shareCallBackListener);
    }

    public void twitterLogin(Activity activity, TwitterCallBackListener twitterCallBackListener) {
        LogProxy.d(TAG, "call twitter login");
        TwitterLoginUtil.getInstance().twitterLogin(activity, twitterCallBackListener);
    }

    public Activity getActivity() {
        return activity;
    }

    public GooglePayCallBack getGooglePayCallBack() {
        return mGooglePayCallBack;
    }

    public void setFacebookShareCallBack(FacebookShareCallBack facebookShareCallBack) {
        this.mFacebookShareCallBack = facebookShareCallBack;
    }

    public FacebookShareCallBack getFacebookShareCallBack() {
        return mFacebookShareCallBack;
    }

    /**
     * The host must forward configuration changes; the stored language is re-applied so a system
     * change does not replace the SDK locale.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        String language = SpUtil.getStringValue(activity, SP_LANGUAGE_KEY, "cn");
        LogProxy.i("Change_Language","onResume text change language="+language);
        updateConfiguration(activity,language);
    }

    /**
     * Copies the skin asset for the language into the app files directory under the same name,
     * e.g. "us" becomes files/us.skin. FileOutputStream truncates an existing file, so each call
     * rewrites it. Errors are printed and swallowed, and startChangeText then finds no file or the
     * previous one.
     */
    private void copyAssets(Context context, String language) {
        String BaseDir=context.getFilesDir().getAbsolutePath()+File.separator;
        String fileName="";
        switch (language){
            case "cn":
                fileName=BJMGFSdk.LANGUAGE_CN_RESOURCE;
                break;
            case "us":
                fileName=BJMGFSdk.LANGUAGE_US_RESOURCE;
                break;
            default:
                fileName=BJMGFSdk.LANGUAGE_CN_RESOURCE;
                break;
        }
        String outFileName=BaseDir+fileName;
        LogProxy.i("Change_Language","copy asset file name="+fileName +",outFileName="+outFileName);
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            BufferedInputStream bis=new BufferedInputStream(inputStream);
            File file=new File(outFileName);
            if (!file.exists()){
                file.createNewFile();
            }
            BufferedOutputStream bos=new BufferedOutputStream(new FileOutputStream(file));
            int length=-1;
            byte[] bytes=new byte[1024];
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((length=bis.read(bytes))!=-1){
                bos.write(bytes,0,length);
                bos.flush();
            }
            bis.close();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Order matters: the code is published and persisted, the locale is set, the asset is copied,
     * and only then is the skin loaded from the copied file. The dock drawer is updated only if it
     * already exists, which is not the case during initSdk.
     */
    public void setLanguage(Context context,String language){
        LogProxy.i("Change_Language","setLanguage :"+language);
        AppInfoData.setLanguage(language);
        SpUtil.setStringValue(context,SP_LANGUAGE_KEY,language);
        updateConfiguration(context,language);
        copyAssets(context,language);
        startChangeText(context,language);
        AccountAndPassportRuleHelper.INSTANCE.setLanguage(language);
        if (dockManager!=null && dockManager.getDock()!=null && dockManager.getDock().getDrawer()!=null){
            dockManager.getDock().getDrawer().updateLanguage(language);
        }
    }
    public void getLanguage(){

    }

    /**
     * "us" maps to Locale.ENGLISH, and "cn" or any unknown code maps to SIMPLIFIED_CHINESE. The
     * locale is written to both the resources configuration and FoundationLocal so both read the
     * same value.
     */
    private void updateConfiguration(Context context,String language) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        Locale locale;
        switch (language){
            case "cn":
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case "us":
                locale = Locale.ENGLISH;
                break;
            default:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
        }
        config.locale = locale;
        FoundationLocal.INSTANCE.locale = locale;
        LogProxy.i("Change_Language","updateConfiguration local ="+config.locale);
        resources.updateConfiguration(config, dm);
    }
    /**
     * Uses the same code-to-file mapping as copyAssets and asks SkinManager to load the file only
     * if it exists; otherwise it just logs the expected path.
     */
    public void startChangeText(Context context,String language){
        String BaseDir=context.getFilesDir().getAbsolutePath()+File.separator;
        String fileName="";
        switch (language){
            case "cn":
                fileName=BJMGFSdk.LANGUAGE_CN_RESOURCE;
                break;
            case "us":
                fileName=BJMGFSdk.LANGUAGE_US_RESOURCE;
                break;
            default:
                fileName=BJMGFSdk.LANGUAGE_CN_RESOURCE;
                break;
        }
        String outFileName=BaseDir+fileName;
        File skin = new File(outFileName);
        LogProxy.i("Change_Language","start change text language ="+language+" ,file name="+outFileName);
        if (skin != null && skin.exists()) {
            SkinManager.getInstance().load(skin.getAbsolutePath(),
                    new ILoaderListener() {
                        @Override
                        public void onStart() {
                            LogProxy.i("Change_Language","start load");
                        }

                        @Override
                        public void onSuccess() {
                            LogProxy.i("Change_Language","load Success");
                        }

                        @Override
                        public void onFailed() {
                            LogProxy.i("Change_Language","load Fail");
                        }
                    });
        } else {
            LogProxy.i("Change_Language","please check "+outFileName+" is exists ?");
        }
    }

    /**
     * Returns SkinManager to its default theme; the stored language code is left unchanged.
     */
    public void restoreDefaultText(){
        SkinManager.getInstance().restoreDefaultTheme();
    }



}
