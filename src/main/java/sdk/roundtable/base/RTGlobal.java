/*
 * Holds process-wide SDK state in a single enum instance: registered plugin objects keyed by
 * channel tag, the plugin class map read from configuration, login, init, pause and payment flags,
 * game, project and pay info objects, and the game-side callback listeners. init(Context) must run
 * first, because it creates the info objects, loads the plugin map and reflectively creates the
 * two receiver objects that later getters rely on. Plugins are added with putPlugin and looked up
 * by tag, and RTLifeCycle walks getPlugins() to fan out lifecycle events to each one.
 */
package sdk.roundtable.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sdk.roundtable.base.port.normal.IRTChannelPort;
import sdk.roundtable.entity.GameInfo;
import sdk.roundtable.entity.PayInfo;
import sdk.roundtable.entity.ProjectInfo;
import sdk.roundtable.listener.IAwardCallback;
import sdk.roundtable.listener.ICallback;
import sdk.roundtable.listener.ICommonCallBack;
import sdk.roundtable.listener.IForeignCallback;
import sdk.roundtable.listener.IFunctionCallback;
import sdk.roundtable.listener.IJPCallback;
import sdk.roundtable.listener.IKRCallback;
import sdk.roundtable.listener.IObbCallback;
import sdk.roundtable.listener.IRecCallback;
import sdk.roundtable.util.Constant;
import sdk.roundtable.util.LogProxy;
import sdk.roundtable.util.Params;
import sdk.roundtable.util.Util;

/**
 * A one-constant enum gives a single instance shared everywhere as RTGlobal.INSTANCE.
 */
public enum RTGlobal {

    INSTANCE;

    /**
     * 0 means common proxy and 1 or 2 mean YC proxy, per isCommonProxy and isYcProxy; any other
     * value satisfies neither check.
     */
    private int enterType = 0;
    /**
     * One plugin per channel tag; a second putPlugin with the same tag replaces the earlier entry.
     */
    private Map<String, RTBasePlugin<? extends RTBasePlugin>> plugins = new HashMap<String, RTBasePlugin<? extends RTBasePlugin>>();

    /**
     * Every plugin ever passed to putPlugin, in insertion order, so a tag registered twice appears
     * here twice while the map keeps only the latest.
     */
    private List<Object> pluginObjs = new ArrayList<>();

    private boolean isUseSdkExit = false;
    private boolean isLogin = false;
    private boolean isGameProxyLogin = false;
    private boolean isInitSuccess = false;

    /**
     * Defaults to true until a setter turns it off.
     */
    private boolean isRequestCreateOrder = true;
    private boolean collectionFlag;


    private String loginResultCode = "";
    /**
     * Null until init loads it; the lookups below treat null as "nothing configured".
     */
    private Map<String, Params> pluginMaps = null;

    private boolean isSelfUpdate = false;

    private Activity mActivity = null;
    private Context mContext = null;
    private boolean isOnPause = false;
    private boolean isOnResume = false;
    /**
     * Defaults to true until setContinuePay changes it.
     */
    private boolean isContinuePay = true;

    /**
     * Call once, early: gameInfo, projectInfo and payInfo are null before this, so getters such as
     * getOprID fail until it has run; calling it again replaces all three with fresh objects and
     * reloads the plugin map.
     */
    public void init(Context context) {
        //初始化时间
        Constant.Collection.firstReportTime = String.valueOf(System.currentTimeMillis() / 1000);
        //初始化公共参数
        this.gameInfo = new GameInfo();
        // The report time is stored in whole seconds, e.g. 12345678 ms becomes "12345".
        this.projectInfo = new ProjectInfo();
        this.payInfo = new PayInfo();
        this.mContext = context;
        // Each entry maps a channel tag to Params whose "value" and "type" keys are read by
        // getPluginWithFullClassName and getPluginWithType.
        setPluginMaps(Util.resolveClassXml(context, "bjmgf_class"));

        // The class needs a public no-argument constructor; if loading or construction fails the
        // error is only logged and ycCallbackObj stays null.
        try {
            this.ycCallbackObj = Class.forName("com.zndroid.ycsdk.base.Receiver").newInstance();
        } catch (Exception e) {
            LogProxy.e("not found yc callback class");
        }

        // Same pattern as above: on failure proxyCallbackObj stays null rather than init throwing.
        try {
            this.proxyCallbackObj = Class.forName("sdk.roundtable.base.Receiver").newInstance();
        } catch (Exception e) {
            LogProxy.e("not found proxy callback class");
        }
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setUseSdkExit(boolean isUseSdkExit) {
        this.isUseSdkExit = isUseSdkExit;
    }


    public boolean isUseSdkExit() {
        return isUseSdkExit;
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * 分发插件事件
     */
    public static void dispatchLiveEvent(String eventName, Object[] params) {
        // Static entry point; the params array is passed on unchanged to RTLifeCycle's varargs.
        RTLifeCycle.INSTANCE.doLiveEvent(eventName, params);
    }

    /**
     * 设置当前登陆状态
     *
     * @param isLogin true 已登陆
     */
    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }


    private GameInfo gameInfo = null;

    /**
     * 获取oprID
     *
     * @return oprID
     */
    public String getOprID() {
        // Throws NullPointerException if gameInfo is null, i.e. before init or after
        // setGameInfo(null).
        return gameInfo.getOprID();
    }


    public void setLoginResultCode(String code) {
        this.loginResultCode = code;
    }

    public String getLoginResultCode() {
        return this.loginResultCode;
    }

    public Map<String, Params> getPluginMaps() {
        return pluginMaps;
    }

    public void setPluginMaps(Map<String, Params> pluginMaps) {
        this.pluginMaps = pluginMaps;
    }

    /**
     * Never returns null: a null map, an unknown tag or a missing "value" all yield "". For
     * example, with a loaded map and an unknown tag, result becomes null and then is reset to "".
     */
    public String getPluginWithFullClassName(String channelTag) {
        String result = "";
        if (getPluginMaps() == null) {
            return result;
        } else {
            if (getPluginMaps().get(channelTag) == null) {
                result = null;
            } else {
                result = getPluginMaps().get(channelTag).getString("value");
            }
            if (result == null) {
                result = "";
            }
        }
        return result;
    }

    /**
     * Same fallback rules as getPluginWithFullClassName, but reads the "type" key.
     */
    public String getPluginWithType(String channelTag) {
        String result = "";
        if (getPluginMaps() == null) {
            return result;
        } else {
            if (getPluginMaps().get(channelTag) == null) {
                result = null;
            } else {
                result = getPluginMaps().get(channelTag).getString("type");
            }
            if (result == null) {
                result = "";
            }
        }
        return result;
    }

    /**
     * Returns the strings "true" or "false" rather than a boolean.
     */
    public String isSelfUpdate() {
        if (isSelfUpdate) {
            return "true";
        } else {
            return "false";
        }

    }

    public void setSelfUpdate(boolean isSelf) {
        this.isSelfUpdate = isSelf;
    }


    /**
     * obj must be non-null, since setTitle is called on it first; the tag becomes the plugin's
     * title.
     */
    public void putPlugin(String channelTag, String type, RTBasePlugin<? extends RTBasePlugin> obj) {
        obj.setTitle(channelTag);
        obj.setType(type);
        pluginObjs.add(obj);
        plugins.put(channelTag, obj);
    }

    /**
     * Returns null for an unregistered tag; callers cast the result to the port they need.
     */
    public Object getPlugin(String channelTag) {
        return plugins.get(channelTag);
    }

    public Map<String, RTBasePlugin<? extends RTBasePlugin>> getPlugins() {
        return plugins;
    }

    private ProjectInfo projectInfo = null;

    public ProjectInfo getProjectInfo() {
        return projectInfo;
    }

    public void setProjectInfo(ProjectInfo projectInfo) {
        this.projectInfo = projectInfo;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    private ICallback iCallback = null;

    /**
     * 设置Callback，仅在尚未设置时生效
     *
     * @param callback callback
     */
    public void setListener(ICallback callback) {
        // Only the first non-null listener sticks; later calls are ignored, while passing null
        // leaves the slot open for a later call.
        if (iCallback == null) {
            iCallback = callback;
        }
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int pluginType) {
        this.enterType = pluginType;
    }

    /**
     * Example: enterType 2 gives true here and false from isCommonProxy.
     */
    public boolean isYcProxy() {
        return getEnterType() == 1 || getEnterType() == 2;
    }

    public boolean isCommonProxy() {
        return getEnterType() == 0;
    }

    public ICallback getListener() {
        return iCallback;
    }

    public String getExt(String channelTag, Params params) {

        // The plugin must exist and implement IRTChannelPort: an unknown tag gives a
        // NullPointerException and a plugin of another type a ClassCastException.
        String ext = ((IRTChannelPort) getPlugin(channelTag)).ext(params);

        return ext;
    }

    /**
     * Same preconditions as getExt; the callback is handed to the plugin, which decides when or
     * whether to answer.
     */
    public void getUpdateDownloadUrl(String channelTag, Params params, ICommonCallBack callBack) {
        ((IRTChannelPort) getPlugin(channelTag)).getUpdateDownloadUrl(params, callBack);
    }

    private IForeignCallback foreignCallback = null;


    public IForeignCallback getForeignCallback() {
        return foreignCallback;
    }

    public void setForeignCallback(IForeignCallback foreignCallback) {
        this.foreignCallback = foreignCallback;
    }

    private Map<String, Params> sdkMapParams = null;

    public Map<String, Params> getSdkMapParams() {
        return sdkMapParams;
    }

    public void setSdkMapParams(Map<String, Params> sdkMapParams) {
        this.sdkMapParams = sdkMapParams;
    }


    /**
     * Backed by isOpenBJMCollection, declared below and defaulting to true.
     */
    public boolean isOpenBJMCollection() {
        return isOpenBJMCollection;
    }

    public void setOpenBJMCollection(boolean openBJMCollection) {
        isOpenBJMCollection = openBJMCollection;
    }

    private boolean isOpenBJMCollection = true;
    private Map<String, String> extraParams = null;

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    private Application application = null;

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }


    private PayInfo payInfo = null;

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public boolean isRequestCreateOrder() {
        return isRequestCreateOrder;
    }

    public void setRequestCreateOrder(boolean requestCreateOrder) {
        isRequestCreateOrder = requestCreateOrder;
    }

    public boolean isCollectionFlag() {
        return collectionFlag;
    }

    public void setCollectionFlag(boolean collectionFlag) {
        this.collectionFlag = collectionFlag;
    }


    public boolean isInitSuccess() {
        return isInitSuccess;
    }

    public void setInitSuccess(boolean initSuccess) {
        isInitSuccess = initSuccess;
    }


    public Context getContext() {
        // Falls back in order: current activity, the context given to init, then the application
        // context, and finally null if none is set.
        return getActivity() == null ? (mContext == null ? (getApplication() == null ? null : (getApplication().getApplicationContext())) : mContext) : getActivity();
    }

    private ICommonCallBack batteryCallback;

    public ICommonCallBack getBatteryCallback() {
        return batteryCallback;
    }

    public void setBatteryCallback(ICommonCallBack batteryCallback) {
        this.batteryCallback = batteryCallback;
    }

    private ICommonCallBack powerConnectionCallback;

    public ICommonCallBack getPowerConnectionCallback() {
        return powerConnectionCallback;
    }

    public void setPowerConnectionCallback(ICommonCallBack powerConnectionCallback) {
        this.powerConnectionCallback = powerConnectionCallback;
    }


    public boolean isGameProxyLogin() {
        return isGameProxyLogin;
    }

    public void setGameProxyLogin(boolean gameProxyLogin) {
        isGameProxyLogin = gameProxyLogin;
    }

    public boolean isOnPause() {
        return isOnPause;
    }

    public void setOnPause(boolean onPause) {
        isOnPause = onPause;
    }

    public boolean isOnResume() {
        return isOnResume;
    }

    public void setOnResume(boolean onResume) {
        isOnResume = onResume;
    }


    private IFunctionCallback functionCallback;

    public IFunctionCallback getFunctionCallback() {
        return functionCallback;
    }

    public void setFunctionCallback(IFunctionCallback functionCallback) {
        this.functionCallback = functionCallback;
    }

    private IObbCallback obbCallback;

    public IObbCallback getObbCallback() {
        return obbCallback;
    }

    public void setObbCallback(IObbCallback obbCallback) {
        this.obbCallback = obbCallback;
    }

    private IJPCallback jpCallback;

    public IJPCallback getJpCallback() {
        return jpCallback;
    }

    public void setJpCallback(IJPCallback jpCallback) {
        this.jpCallback = jpCallback;
    }

    private IKRCallback krCallback;

    public IKRCallback getKrCallback() {
        return krCallback;
    }

    public void setKrCallback(IKRCallback krCallback) {
        this.krCallback = krCallback;
    }


    private IAwardCallback awardCallback;

    public IAwardCallback getAwardCallback() {
        return awardCallback;
    }

    public void setAwardCallback(IAwardCallback awardCallback) {
        this.awardCallback = awardCallback;
    }

    public List<Object> getPluginClasses() {
        return pluginObjs;
    }


    private IRecCallback recCallback;

    public IRecCallback getRecCallback() {
        return recCallback;
    }

    public void setRecCallback(IRecCallback recCallback) {
        this.recCallback = recCallback;
    }


    public boolean isContinuePay() {
        return isContinuePay;
    }

    public void setContinuePay(boolean continuePay) {
        isContinuePay = continuePay;
    }

    /**
     * Both stay null if init was never called or reflective creation failed, so callers must check
     * before use.
     */
    private Object ycCallbackObj = null;
    private Object proxyCallbackObj = null;

    public Object getYcCallbackObj() {
        return ycCallbackObj;
    }

    public Object getProxyCallbackObj() {
        return proxyCallbackObj;
    }

    private Params channelParams = null;
    public Params getChannelParams() {
        return channelParams;
    }

    public void setChannelParams(Params channelParams) {
        this.channelParams = channelParams;
    }
}
