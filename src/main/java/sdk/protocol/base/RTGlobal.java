/*
 * Holds the state shared across plugins. This includes project, game and recharge data, the
 * current activity, application and context, registered plugins, per-SDK parameters, event maps
 * and channel relations. Plugins reach it through the lazily created instance from getInstance.
 * Lookups by protocol or title walk the registered plugin list in insertion order. Fields are
 * plain references, so the application, listener and SDK parameter map must be set before callers
 * read them.
 */
package sdk.protocol.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sdk.protocol.listener.PluginBasicEventListener;
import sdk.protocol.model.GameInfo;
import sdk.protocol.model.Params;
import sdk.protocol.model.ProjectInfo;
import sdk.protocol.model.RechargeInfo;

public class RTGlobal {

    private ProjectInfo projectInfo; // 项目配置信息
    private GameInfo gameInfo;  // 游戏数据
    private RechargeInfo rechargeInfo;  // 充值数据
    private Activity activity;   // 主Activity实例、当前Activity实例
    private PluginBasicEventListener pluginBasicEventListener;
    private Map<String, Params> sdkMapParams;
    private Params params;

    private List<Object> mPlugins;
    private Context context; // Context实例
    private Application application; // Application实例
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile RTGlobal instance = null;
    private Map<String, List<String>> relatedInfo;//渠道关联关系
    private Object proxyCallback;
    private Map<String,Map<String,String>> mEvents;

    public RTGlobal() {
        proxyCallback = null;
        projectInfo = new ProjectInfo();
        gameInfo = new GameInfo();
        rechargeInfo = new RechargeInfo();
        params = new Params();
        relatedInfo = new HashMap<>();
        mPlugins = new ArrayList<>();
        mEvents = new HashMap<>();
    }

    public static RTGlobal getInstance() {
        // The unlocked check keeps later calls cheap. The second check inside the lock stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (RTGlobal.class) {
                if (instance == null) {
                    instance = new RTGlobal();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        // A context set through setContext wins. Otherwise the application's base context is used,
        // so setApplication must have run if setContext has not.
        return context == null ? application.getBaseContext() : context;
    }
    public void setContext(Context context) {
        this.context = context;
    }
    public Activity getActivity() {
        return activity;
    }
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public ProjectInfo getProjectInfo() {
        return projectInfo;
    }
    public GameInfo getGameInfo() {
        return gameInfo;
    }
    public RechargeInfo getRechargeInfo() {
        return rechargeInfo;
    }
    public void setRechargeInfo(RechargeInfo rechargeInfo) {
        this.rechargeInfo = rechargeInfo;
    }

    /**
     * Any enter type other than 0 counts. The same 0 test chooses the plugin list in
     * getCurrentPlugins.
     */
    public boolean isYcProxy() {
        return getProjectInfo().getEnterType() != 0;
    }

    /**
     * Plugins are kept in insertion order and duplicates are not filtered, so the lookups below
     * return the first match.
     */
    public void putPlugin(RTBasePlugin plugin) {
        mPlugins.add(plugin);
    }
    public List<Object> getPlugins() {
        return mPlugins;
    }
    /**
     * Casts each element to RTBasePlugin and returns the first whose protocol list contains the
     * name. Returns null when none does.
     */
    public Object getPluginByProtocol(String protocol) {
        RTBasePlugin p = null;
        for (Object o : mPlugins) {
            RTBasePlugin rp = (RTBasePlugin) o;
            if (rp.getProtocols().contains(protocol)) {
                p = rp;
                break;
            }
        }
        return p;
    }
    /**
     * Matching ignores case, so a lookup of "ABC" finds a plugin titled "abc". Returns null when
     * no title matches.
     */
    public Object getPluginByTitle(String title) {
        RTBasePlugin p = null;
        for (Object o : mPlugins) {
            RTBasePlugin rp = (RTBasePlugin) o;
            if (rp.getTitle().equalsIgnoreCase(title)) {
                p = rp;
                break;
            }
        }
        return p;
    }

    /**
     * Enter type 0 selects the project's plugins string, and any other value selects its
     * other-plugins string. Both branches replace the initial "null" text.
     */
    public String getCurrentPlugins() {
        String plugins = "null";
        if (getProjectInfo().getEnterType() == 0) {
            plugins = getProjectInfo().getPlugins();
        } else {
            plugins = getProjectInfo().getOtherPlugins();
        }
        return plugins;
    }

    /**
     * 多渠道SDK 相同参数集合
     * @param sdkMapParams
     */
    public void setSdkMapParams(Map<String, Params> sdkMapParams) {
        this.sdkMapParams = sdkMapParams;
    }
    public Map<String, Params> getSdkMapParams() {
        return sdkMapParams;
    }
    public PluginBasicEventListener getPluginBasicEventListener() {
        return pluginBasicEventListener;
    }
    public void setPluginBasicEventListener(PluginBasicEventListener pluginBasicEventListener) {
        this.pluginBasicEventListener = pluginBasicEventListener;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Object getProxyCallback() {
        return proxyCallback;
    }

    public void setProxyCallback(Object proxyCallback) {
        this.proxyCallback = proxyCallback;
    }

    public void putEvent(String event,Map<String,String> params) {
        // A later call with the same event name replaces the earlier map.
        mEvents.put(event,params);
    }
    /**
     * Returns null for an event that was never stored.
     */
    public Map<String,String> getEvents(String event) {
        return mEvents.get(event);
    }

    /**
     * Looks up the entry for the current channel code. The map from setSdkMapParams must be set
     * first, and the result is null when the code has no entry.
     */
    public Params getChannelParams () {
        return getSdkMapParams().get(projectInfo.getChannelCode());
    }
    /**
     * Finds the plugin titled with the channel code (case-insensitively) and casts it to
     * RTChannelPlugin to read its intent parameters. That plugin must be registered and must be a
     * channel plugin.
     */
    public Params getChannelIntentParams () {
        return ((RTChannelPlugin)getPluginByTitle(projectInfo.getChannelCode())).getIntentParams();
    }

    public Params getParams() {
        return params;
    }

    /**
     * 将参数合并到当前参数中
     * @param params
     */
    public void setParams(Params params) {
        // Keeps the Params created in the constructor and merges the argument into it, so
        // references from getParams stay current.
        this.params.setParams(params);
    }

    /**
     * Appends code to the list for relatedCode and creates the list on first use. For example,
     * putRelated("a","x") then putRelated("a","y") gives a -> [x, y]. Repeated codes are kept.
     */
    public void putRelated(String relatedCode,String code) {
        if (this.relatedInfo.get(relatedCode) == null) {
            List<String> related = new ArrayList<>();
            related.add(code);
            this.relatedInfo.put(relatedCode,related);
        } else {
            this.relatedInfo.get(relatedCode).add(code);
        }
    }

    public Map<String,List<String>> getRelatedInfo() {
        return relatedInfo;
    }
}
