/*
 * Public entry point that a host application and its main Activity call for lifecycle, login,
 * payment and role events. It holds nothing but its own singleton reference: the methods pass
 * their arguments to the package-level _RTProxyer singleton, which in turn reaches Postcard, so
 * behaviour changes belong there. attachBaseContext is the one method that makes two calls, since
 * it also runs _RTProxyer's one-time setup. Values from the resource, string and flag queries are
 * returned as received.
 */
package gf.roundtable.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import sdk.protocol.listener.CheckVersionListener;
import sdk.protocol.listener.InterceptEventListener;
import sdk.protocol.model.AccountInfo;
import sdk.protocol.model.Params;
import sdk.protocol.model.RechargeInfo;

/**
 * 代理入口，调用转发到_RTProxyer
 */
public class RTProxyer {

    /**
     * volatile so that a thread seeing a non-null instance in the unsynchronized first check also
     * sees it fully constructed.
     */
    private volatile static RTProxyer instance = null;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check inside the class lock stops two racing threads from each building one.
     */
    public static RTProxyer getInstance() {
        if (instance == null) {
            synchronized (RTProxyer.class) {
                if (instance == null) {
                    instance = new RTProxyer();
                }
            }
        }
        return instance;
    }

    /**
     * The three handlerEvent overloads differ only in payload (none, a message string, or Params)
     * and pass the event name through as given.
     */
    public void handlerEvent(String eventName) {
        _RTProxyer.getInstance().handlerEvent(eventName);
    }

    public void handlerEvent(String proxyEventName, String proxyMsg) {
        _RTProxyer.getInstance().handlerEvent(proxyEventName, proxyMsg);
    }

    public void handlerEvent(String proxyEventName, Params params) {
        _RTProxyer.getInstance().handlerEvent(proxyEventName, params);
    }

    /**
     * Application被初始化
     */
    public void initApplication() {
        _RTProxyer.getInstance().initApplication();
    }

    /**
     * Application attachBaseContext被调用
     *
     * @param newBase 上下文
     */
    public void attachBaseContext(Application app, Context newBase) {
        // init runs before the forwarded attachBaseContext so that the global Application and
        // Context and the plugin setup are in place when Postcard receives the callback; init
        // itself acts only the first time it is called.
        _RTProxyer.getInstance().init(app, newBase);
        _RTProxyer.getInstance().attachBaseContext(newBase);
    }

    /**
     * 屏幕配置发生改变
     *
     * @param paramConfiguration 配置对象
     */
    public void onApplicationConfigurationChanged(Configuration paramConfiguration) {
        _RTProxyer.getInstance().onApplicationConfigurationChanged(paramConfiguration);
    }

    /**
     * 内存警告时回调
     */
    public void onLowMemory() {
        _RTProxyer.getInstance().onLowMemory();
    }

    /**
     * Application被销毁回调
     */
    public void onTerminate() {
        _RTProxyer.getInstance().onTerminate();
    }

    /**
     * 应用内存改变时回调
     *
     * @param level 等级
     */
    public void onTrimMemory(int level) {
        _RTProxyer.getInstance().onTrimMemory(level);
    }

    /**
     * 获取资源
     */
    public Resources getResources(Application application) {
        // getResources, getTheme and getSystemService take the Application explicitly and return
        // Postcard's result unchanged.
        return _RTProxyer.getInstance().getResources(application);
    }

    /**
     * 获取主题
     */
    public Resources.Theme getTheme(Application application) {
        return _RTProxyer.getInstance().getTheme(application);
    }

    /**
     * 获取系统服务
     */
    public Object getSystemService(Application application, String name) {
        return _RTProxyer.getInstance().getSystemService(application, name);
    }

    /**
     * 当Activity被创建时，请在Activity的onCreate方法中调用这个方法
     *
     * @param activity 主Activity
     */
    public void onCreate(Activity activity) {
        _RTProxyer.getInstance().onCreate(activity);
    }

    public void onCreate(Activity activity, Params saveInstanceState) {
        // Forwards the Params as saveInstanceState; it reaches Postcard through a separate
        // onCreate overload.
        _RTProxyer.getInstance().onCreate(activity, saveInstanceState);
    }

    /**
     * 当Activity跳转回来时，请在游戏主Activity中调用这个方法
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        _RTProxyer.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 当主Activity收到新的Intent时，请在游戏的主Activity中调用这个方法
     *
     * @param proxyIntent 新的Intent
     */
    public void onNewIntent(Intent proxyIntent) {
        _RTProxyer.getInstance().onNewIntent(proxyIntent);
    }

    /**
     * 当设备配置改变时，请在游戏的主Activity中调用这个方法
     *
     * @param proxyConfiguration 配置对象
     */
    public void onConfigurationChanged(Configuration proxyConfiguration) {
        _RTProxyer.getInstance().onConfigurationChanged(proxyConfiguration);
    }

    /**
     * 当动态权限被回调时，请在游戏的主Activity中调用这个方法
     *
     * @param requestCode  请求码
     * @param permissions  权限集合
     * @param grantResults 结果集合
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        _RTProxyer.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 当主Activity被销毁时，请在游戏的主Activity中调用这个方法
     */

    public void onDestroy() {
        _RTProxyer.getInstance().onDestroy();
    }

    /**
     * 当主Activity返回时，请在游戏的主Activity中调用这个方法
     */
    public void onBackPressed() {
        _RTProxyer.getInstance().onBackPressed();
    }

    /**
     * 当主Activity暂停时，请在游戏的主Activity中调用这个方法
     */
    public void onPause() {
        _RTProxyer.getInstance().onPause();
    }

    /**
     * 当主Activity显示可见时，请在游戏的主Activity中调用这个方法
     */
    public void onStart() {
        _RTProxyer.getInstance().onStart();
    }

    /**
     * 当主Activity显示不可见时，请在游戏的主Activity中调用这个方法
     */
    public void onStop() {
        _RTProxyer.getInstance().onStop();
    }

    /**
     * 当主Activity重新启动时，请在游戏的主Activity中调用这个方法
     */
    public void onRestart() {
        _RTProxyer.getInstance().onRestart();
    }

    /**
     * 当主Activity恢复时，请在游戏的主Activity中调用这个方法
     */
    public void onResume() {
        _RTProxyer.getInstance().onResume();
    }

    /**
     * 用户游戏SDK初始化
     *
     * @param params 初始化参数json字符串
     */
    public void init(String params) {
        // The string is parsed in _RTProxyer: a PluginName key selects one plugin's stored Params
        // if that plugin is registered, and a string that is not JSON still triggers init with
        // empty Params.
        _RTProxyer.getInstance().init(params);
    }

    /**
     * 用户游戏SDK初始化
     *
     * @param params 初始化参数集合
     */
    public void init(Map<String, Object> params) {
        // A map always initialises under an empty plugin name, the same path the JSON form takes
        // when its PluginName is not found.
        _RTProxyer.getInstance().init(params);
    }


    /**
     * 登录时使用，在游戏登录按钮点击事件中调用这个方法
     */
    public void login(String serverId) {
        // serverId is passed through as given; no check is made here for null or empty.
        _RTProxyer.getInstance().login(serverId);
    }

    /**
     * SDK登录完成
     */
    public void sdkLoginFinish() {
        _RTProxyer.getInstance().sdkLoginFinish();
    }

    /**
     * SDK登录完成，携带账号信息
     */
    public void sdkLoginFinish(AccountInfo params) {
        // Passes the AccountInfo along; the no-argument form is a separate Postcard call.
        _RTProxyer.getInstance().sdkLoginFinish(params);
    }


    /**
     * 用户退出时，请在退出账号回调的方法中调用这个方法
     */
    public void sdkLogoutFinish() {
        _RTProxyer.getInstance().sdkLogoutFinish();
    }

    /**
     * 用户注销
     */
    public void logout() {
        _RTProxyer.getInstance().logout();
    }

    /**
     * 支付，当用户点击支付按钮时，可以使用这个sdk充值业务
     */
    public void recharge() {
        // The no-argument recharge and recharge(RechargeInfo) reach two different Postcard
        // methods.
        _RTProxyer.getInstance().recharge();
    }

    /**
     * 支付，当用户点击支付按钮时，可以使用这个sdk充值业务
     *
     * @param params 充值参数
     */
    public void recharge(RechargeInfo params) {
        _RTProxyer.getInstance().recharge(params);
    }

    /**
     * Level change notice; like createRole and enterGame it takes no data and forwards directly.
     */
    public void levelChange() {
        _RTProxyer.getInstance().levelChange();
    }

    /**
     * 创建角色
     */
    public void createRole() {
        _RTProxyer.getInstance().createRole();
    }

    /**
     * 进入游戏
     */
    public void enterGame() {
        _RTProxyer.getInstance().enterGame();
    }


    /**
     * 扩展数据
     */
    public void statistic(String params) {
        // statistic and setExtend expect a JSON object string; _RTProxyer drops anything that is
        // not JSON without forwarding or logging it.
        _RTProxyer.getInstance().statistic(params);
    }

    /**
     * 扩展数据
     */
    public void setExtend(String params) {
        _RTProxyer.getInstance().setExtend(params);
    }

    /**
     * 离开游戏
     */
    public void exitGame() {
        _RTProxyer.getInstance().exitGame();
    }

    /**
     * 设置拦截事件
     *
     * @param params   自定义参数
     * @param listener 监听事件
     */
    public void interceptEvent(String eventName, String params, InterceptEventListener listener) {
        // The event name and the raw params string reach Postcard unchanged, together with the
        // listener.
        _RTProxyer.getInstance().interceptEvent(eventName, params, listener);
    }

    /**
     * 设置拦截事件，空实现
     *
     * @param params   自定义参数
     * @param listener 监听事件
     */
    public void intercept(String eventName, Params params, InterceptEventListener listener) {

    }

    /**
     * 初始化服务器请求成功返回参数
     */
    public void initSuccessParams(JSONObject object) {
        // initSuccessParams, loginSuccessParams and the request-map methods hand the same
        // JSONObject or Map instance onward, so changes made to it further down are visible to the
        // caller.
        _RTProxyer.getInstance().initSuccessParams(object);
    }

    /**
     * 使用登录接口 校验登录之前的扩展参数接口
     */
    public void loginRequestParams(Map<String, String> map) {
        _RTProxyer.getInstance().loginRequestParams(map);
    }

    /**
     * 使用登录接口 校验登录成功后的返回参数
     */
    public void loginSuccessParams(JSONObject object) {
        _RTProxyer.getInstance().loginSuccessParams(object);
    }

    /**
     * 使用支付前的参数
     */
    public void rechargeRequestParams(Map<String, String> map) {
        _RTProxyer.getInstance().rechargeRequestParams(map);
    }

    /**
     * APP自升级检查版本更新使用新版的APP下载地址刷新游戏更新
     */
    public void getUpdateDownloadUrl(CheckVersionListener listener) {
        _RTProxyer.getInstance().getUpdateDownloadUrl(listener);
    }

    /**
     * 获取一些固定参数
     */
    public String ext() {
        // ext has two forms, without arguments and with a RechargeInfo; both return Postcard's
        // string as is.
        return _RTProxyer.getInstance().ext();
    }

    /**
     * 充值扩展参数,固定参数
     */
    public String ext(RechargeInfo rechargeInfo) {
        return _RTProxyer.getInstance().ext(rechargeInfo);
    }

    /**
     * 是否登录
     */
    public boolean isLogin() {
        // The boolean queries isLogin, isSelfUpdate and isRequestCreateOrder keep no cached value
        // here; each call asks Postcard again.
        return _RTProxyer.getInstance().isLogin();
    }

    /**
     * 获取IMEI
     */
    public String getImei() {
        return _RTProxyer.getInstance().getImei();
    }

    /**
     * 是否自升级
     */
    public boolean isSelfUpdate() {
        return _RTProxyer.getInstance().isSelfUpdate();
    }

    /**
     * 是否在创建订单阶段请求渠道扩展参数
     */
    public boolean isRequestCreateOrder() {
        return _RTProxyer.getInstance().isRequestCreateOrder();
    }


    /**
     * 获取广告标识码
     */
    public String getAdCode() {
        // The ad code is also logged during the one-time setup in _RTProxyer.init.
        return _RTProxyer.getInstance().getAdCode();
    }


    /**
     * 获取运维码
     */
    public String getOmCode() {
        return _RTProxyer.getInstance().getOmCode();
    }

}
