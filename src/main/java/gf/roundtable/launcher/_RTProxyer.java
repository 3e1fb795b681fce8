/*
 * Performs the one-time start-up and turns the facade's raw inputs into Params before handing each
 * call to the Postcard singleton. init(Application, Context) is synchronized and guarded by
 * isInited, so the setup sequence (multidex, global context, launch time, language, plugin
 * factory, Postcard) runs once; the other methods forward without checking it. JSON strings given
 * to init, statistic and setExtend are parsed with fastjson into a Map wrapped in Params, and
 * init(String) also picks a plugin by its PluginName entry. Methods up to recharge() are
 * protected, reachable only from this package or subclasses, while recharge(RechargeInfo) onward
 * are public.
 */
package gf.roundtable.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.multidex.MultiDex;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.dratetor.proxy.utils.AppUtil;
import com.dratetor.proxy.utils.JsonUtil;
import com.dratetor.proxy.utils.LogUtil;
import com.dratetor.proxy.utils.ReflectUtil;

import gf.roundtable.Postcard;
import gf.roundtable.util.PluginFactory;

import java.util.Map;

import sdk.protocol.base.RTGlobal;
import sdk.protocol.listener.CheckVersionListener;
import sdk.protocol.listener.InterceptEventListener;
import sdk.protocol.model.AccountInfo;
import sdk.protocol.model.Params;
import sdk.protocol.model.RechargeInfo;

public class _RTProxyer {

    /**
     * Set before the setup steps run, so a failure partway through is printed and the sequence is
     * not attempted again.
     */
    private boolean isInited = false;
    /**
     * Read once when the singleton is built; init(String) looks plugin Params up through it.
     */
    private RTGlobal mGlobal = RTGlobal.getInstance();

    /**
     * volatile for the double-checked locking in getInstance, matching RTProxyer.
     */
    private volatile static _RTProxyer instance = null;

    /**
     * protected, so only this package or subclasses obtain the instance; RTProxyer reaches it from
     * the same package.
     */
    protected static _RTProxyer getInstance() {
        if (instance == null) {
            synchronized (_RTProxyer.class) {
                if (instance == null) {
                    instance = new _RTProxyer();
                }
            }
        }
        return instance;
    }

    /**
     * Called from RTProxyer.attachBaseContext before Postcard's attachBaseContext; being
     * synchronized together with the flag, concurrent first calls still run the setup once, and
     * later calls return at once.
     */
    protected synchronized void init(Application application, Context newBase) {

        try {
            if (!isInited) {
                isInited = true;
                //开启分包
                MultiDex.install(newBase);
                // The Application and base Context are stored in RTGlobal before any of the plugin
                // work that follows.
                RTGlobal.getInstance().setApplication(application);
                RTGlobal.getInstance().setContext(newBase);
                // Launch time in whole seconds as a string; for example 12345678 ms gives "12345",
                // since integer division drops the remainder.
                String gameLaunchTime = String.valueOf(System.currentTimeMillis() / 1000);
                RTGlobal.getInstance().getProjectInfo().setFirstReportTime(gameLaunchTime);
                RTGlobal.getInstance().getGameInfo().setSystemDefaultLanguage(AppUtil.getSystemLanguageWithArea());
                //PluginFactory绑定context
                PluginFactory.init(newBase);
                PluginFactory.createObject();
                PluginFactory.adPluginInit();
                PluginFactory.setupCallback();
                Postcard.getInstance().initRelated();

                // The summary log reads version strings by resource name through
                // ReflectUtil.getStringId and asks Postcard for the ad code after initRelated;
                // since it comes last, an exception here leaves the setup already done.
                LogUtil.i(String.format("first report time : %s \n "
                                + "current system language : %s \n "
                                + "current adcode : %s \n "
                                + "proxyer version : %s \n "
                                + "current channel : %s",
                        gameLaunchTime,
                        AppUtil.getSystemLanguageWithArea(),
                        getAdCode(),
                        newBase.getString(ReflectUtil.getStringId(newBase, "roundtable_version")),
                        mGlobal.getProjectInfo().getChannelCode()));

                // isYcProxy decides which of two version resources is logged; within this method
                // it affects only this log line.
                if (RTGlobal.getInstance().isYcProxy()) {
                    LogUtil.i(String.format("proxy-yc version : %s", newBase.getString(ReflectUtil.getStringId(newBase, "yc_version"))));
                } else {
                    LogUtil.i(String.format("proxy-old version : %s", newBase.getString(ReflectUtil.getStringId(newBase, "bjm_proxy_version"))));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The three handlerEvent overloads forward the name and optional payload without inspecting
     * them.
     */
    protected void handlerEvent(String proxyEventName) {
        Postcard.getInstance().handlerEvent(proxyEventName);
    }

    protected void handlerEvent(String proxyEventName, String proxyMsg) {
        Postcard.getInstance().handlerEvent(proxyEventName, proxyMsg);
    }

    protected void handlerEvent(String proxyEventName, Params proxyParams) {
        Postcard.getInstance().handlerEvent(proxyEventName, proxyParams);
    }

    /**
     * Application被初始化
     */
    protected void initApplication() {
        Postcard.getInstance().initApplication();
    }

    /**
     * Application attachBaseContext被调用
     *
     * @param newBase 上下文
     */
    protected void attachBaseContext(Context newBase) {

        // When reached through RTProxyer.attachBaseContext, this runs only after init(Application,
        // Context).
        Postcard.getInstance().attachBaseContext(newBase);
    }

    /**
     * 屏幕配置发生改变
     *
     * @param paramConfiguration 配置对象
     */
    protected void onApplicationConfigurationChanged(Configuration paramConfiguration) {
        Postcard.getInstance().onApplicationConfigurationChanged(paramConfiguration);
    }

    /**
     * 内存警告时回调
     */
    protected void onLowMemory() {
        Postcard.getInstance().onLowMemory();
    }

    /**
     * Application被销毁回调
     */
    protected void onTerminate() {
        Postcard.getInstance().onTerminate();
    }

    /**
     * 应用内存改变时回调
     *
     * @param level 等级
     */
    protected void onTrimMemory(int level) {
        Postcard.getInstance().onTrimMemory(level);
    }

    /**
     * 获取资源
     */
    protected Resources getResources(Application application) {
        // Resource, theme and system-service lookups return Postcard's value directly, with no
        // fallback to the Application's own.
        return Postcard.getInstance().getResources(application);
    }

    /**
     * 获取主题
     */
    protected Resources.Theme getTheme(Application application) {
        return Postcard.getInstance().getTheme(application);
    }

    /**
     * 获取系统服务
     */
    protected Object getSystemService(Application application, String name) {
        return Postcard.getInstance().getSystemService(application, name);
    }

    /**
     * 当Activity被创建时，请在Activity的onCreate方法中调用这个方法
     *
     * @param activity 主Activity
     */
    protected void onCreate(Activity activity) {
        Postcard.getInstance().onCreate(activity);
    }

    /**
     * 当Activity被创建时，请在Activity的onCreate方法中调用这个方法
     *
     * @param activity 主Activity
     */
    protected void onCreate(Activity activity, Params params) {
        Postcard.getInstance().onCreate(activity, params);
    }

    /**
     * 当Activity跳转回来时，请在游戏主Activity中调用这个方法
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Postcard.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 当主Activity收到新的Intent时调用
     *
     * @param intent 新的Intent
     */
    protected void onNewIntent(Intent intent) {
        Postcard.getInstance().onNewIntent(intent);
    }

    /**
     * 当设备配置改变时，请在游戏的主Activity中调用这个方法
     *
     * @param proxyConfiguration 配置对象
     */
    protected void onConfigurationChanged(Configuration proxyConfiguration) {
        Postcard.getInstance().onConfigurationChanged(proxyConfiguration);
    }

    /**
     * 当动态权限被回调时，请在游戏的主Activity中调用这个方法
     *
     * @param requestCode  请求码
     * @param permissions  权限集合
     * @param grantResults 结果集合
     */
    protected void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Postcard.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 当主Activity被销毁时，请在游戏的主Activity中调用这个方法
     */

    protected void onDestroy() {
        // Activity callbacks from onDestroy through onResume each reach Postcard once per call,
        // with no ordering enforced here.
        Postcard.getInstance().onDestroy();
    }

    /**
     * 当主Activity返回时，请在游戏的主Activity中调用这个方法
     */
    protected void onBackPressed() {
        Postcard.getInstance().onBackPressed();
    }

    /**
     * 当主Activity暂停时，请在游戏的主Activity中调用这个方法
     */
    protected void onPause() {
        Postcard.getInstance().onPause();
    }

    /**
     * 当主Activity显示可见时，请在游戏的主Activity中调用这个方法
     */
    protected void onStart() {
        Postcard.getInstance().onStart();
    }

    /**
     * 当主Activity显示不可见时，请在游戏的主Activity中调用这个方法
     */
    protected void onStop() {
        Postcard.getInstance().onStop();
    }

    /**
     * 当主Activity重新启动时，请在游戏的主Activity中调用这个方法
     */
    protected void onRestart() {
        Postcard.getInstance().onRestart();
    }

    /**
     * 当主Activity恢复时，请在游戏的主Activity中调用这个方法
     */
    protected void onResume() {
        Postcard.getInstance().onResume();
    }

    /**
     * 用户游戏SDK初始化
     *
     * @param proxyParams 初始化参数json字符串
     */
    protected void init(String proxyParams) {
        try {
            // putJson comes before the PluginName lookup by getString; the name is read through
            // JsonUtil, while the full map is parsed separately with fastjson.
            JsonUtil.putJson(proxyParams);
            String pluginName = JsonUtil.getString("PluginName");
            Params params = new Params();
            // A string that is not JSON is logged, and init continues with empty Params rather
            // than failing.
            if (JsonUtil.isJson(proxyParams)) {
                params.setParams(JSON.parseObject(proxyParams, Map.class));
            } else {
                LogUtil.i("init params not a json");
            }
            // The per-plugin map is keyed by plugin name; a hit passes the new Params to that
            // plugin's stored Params and keeps the name, so {"PluginName":"a","k":1} with "a"
            // registered ends in init("a", params).
            Params pluginParams = (Params) mGlobal.getSdkMapParams().get(pluginName);
            if (pluginParams != null) {
                pluginParams.setParams(params);
            } else {
                // not one plugin's title (empty, or the whole Plugins list): every plugin
                pluginName = "";
            }
            // Both outcomes end here; an exception from parsing or lookup is caught below, and
            // then nothing reaches Postcard.
            init(pluginName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户游戏SDK初始化
     *
     * @param proxyParams 初始化参数
     */
    protected void init(Map<String, Object> proxyParams) {
        try {
            Params params = new Params();
            params.setParams(proxyParams);
            // Always the empty plugin name, the same as the JSON path when no registered
            // PluginName matches.
            init("", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户游戏SDK初始化
     *
     * @param pluginName 插件名
     * @param params     初始化参数
     */
    protected void init(String pluginName, Params params) {
        try {
            // Null Params become an empty Params, so Postcard.init never receives null from this
            // method.
            if (params == null) {
                LogUtil.i("init params is null");
                params = new Params();
            }
            Postcard.getInstance().init(pluginName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录时使用，在游戏登录按钮点击事件中调用这个方法
     */
    protected void login(String serverId) {
        // The account, payment and role calls below forward without checking isInited or login
        // state.
        Postcard.getInstance().login(serverId);
    }

    /**
     * SDK登录完成
     */
    protected void sdkLoginFinish() {
        Postcard.getInstance().sdkLoginFinish();
    }

    /**
     * SDK登录完成，携带账号信息
     */
    protected void sdkLoginFinish(AccountInfo accountInfo) {
        Postcard.getInstance().sdkLoginFinish(accountInfo);
    }


    /**
     * 用户退出时，请在退出账号回调的方法中调用这个方法
     */
    protected void sdkLogoutFinish() {
        // Logout finish and logout are separate Postcard calls; neither touches isInited.
        Postcard.getInstance().sdkLogoutFinish();
    }

    /**
     * 用户注销
     */
    protected void logout() {
        Postcard.getInstance().logout();
    }

    /**
     * 支付，当用户点击支付按钮时，可以使用这个sdk充值业务
     */
    protected void recharge() {
        Postcard.getInstance().recharge();
    }

    /**
     * 支付，当用户点击支付按钮时，可以使用这个sdk充值业务
     */
    public void recharge(RechargeInfo params) {
        // Unlike recharge(), this is public, so code outside the package can call it directly as
        // well as through RTProxyer.
        Postcard.getInstance().recharge(params);
    }


    /**
     * 创建角色
     */
    public void createRole() {
        Postcard.getInstance().createRole();
    }

    /**
     * 进入游戏
     */
    public void enterGame() {
        Postcard.getInstance().enterGame();
    }
    /**
     * 等级变化
     */
    public void levelChange() {
        Postcard.getInstance().levelChange();
    }

    /**
     * 离开游戏
     */
    public void exitGame() {
        Postcard.getInstance().exitGame();
    }

    /**
     * 扩展数据
     */
    public void statistic(String info) {
        try {
            // Only a JSON string reaches Postcard; other input is dropped silently, unlike
            // init(String), which logs and carries on.
            if (JsonUtil.isJson(info)) {
                // The parsed Map becomes a fresh Params; for example {"lv":10} yields Params
                // holding lv mapped to 10.
                Map<String, Object> maps = JSON.parseObject(info, Map.class);
                Params params = new Params();
                params.setParams(maps);
                Postcard.getInstance().statistic(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 扩展数据
     */
    public void setExtend(String info) {
        try {
            // Same parse and wrap as statistic, sent to Postcard.setExtend instead.
            if (JsonUtil.isJson(info)) {
                Map<String, Object> maps = JSON.parseObject(info, Map.class);
                Params params = new Params();
                params.setParams(maps);
                Postcard.getInstance().setExtend(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置拦截事件
     */
    public void interceptEvent(String proxyEventName, String proxyParams, InterceptEventListener listener) {
        // The params string is not parsed here, unlike in statistic and setExtend.
        Postcard.getInstance().interceptEvent(proxyEventName, proxyParams, listener);
    }

    /**
     * 初始化服务器请求成功返回参数
     */
    public void initSuccessParams(JSONObject initInfo) {
        // The JSONObject and Map arguments in the following methods are the caller's instances,
        // passed on without copying.
        Postcard.getInstance().initSuccessParams(initInfo);
    }

    /**
     * 使用登录接口 校验登录之前的扩展参数接口
     */
    public void loginRequestParams(Map<String, String> params) {
        Postcard.getInstance().loginRequestParams(params);
    }

    /**
     * 使用登录接口 校验登录成功后的返回参数
     */
    public void loginSuccessParams(JSONObject initInfo) {
        Postcard.getInstance().loginSuccessParams(initInfo);
    }

    /**
     * 使用支付接口 校验支付之前参数接口
     */
    public void rechargeRequestParams(Map<String, String> params) {
        Postcard.getInstance().rechargeRequestParams(params);
    }


    /**
     * APP自升级检查版本更新使用新版的APP下载地址刷新游戏更新
     */
    public void getUpdateDownloadUrl(CheckVersionListener listener) {
        Postcard.getInstance().getUpdateDownloadUrl(listener);
    }

    /**
     * 获取一些固定参数
     */
    public String ext() {
        // Returns Postcard's string as is; nothing is cached in this class.
        return Postcard.getInstance().ext();
    }

    /**
     * 充值扩展参数,固定参数
     */
    public String ext(RechargeInfo rechargeInfo) {
        return Postcard.getInstance().ext(rechargeInfo);
    }


    /**
     * 是否登录
     */
    public boolean isLogin() {
        // Each query asks Postcard anew; this class keeps no login or update state.
        return Postcard.getInstance().isLogin();
    }

    /**
     * 获取IMEI
     */
    public String getImei() {
        return Postcard.getInstance().getImei();
    }

    /**
     * 是否自升级
     */
    public boolean isSelfUpdate() {
        return Postcard.getInstance().isSelfUpdate();
    }

    /**
     * 是否在创建订单阶段请求渠道扩展参数
     */
    public boolean isRequestCreateOrder() {
        return Postcard.getInstance().isRequestCreateOrder();
    }


    /**
     * 获取广告标识码
     */
    public String getAdCode() {
        // Also used by init's start-up log, where it runs after Postcard.initRelated.
        return Postcard.getInstance().getAdCode();
    }


    /**
     * 获取运维码
     */
    public String getOmCode() {
        // Forwarded like getAdCode, with no value kept here.
        return Postcard.getInstance().getOmCode();
    }

}
