/*
 * Reads project settings from an sdk.xml file into the shared RTGlobal singleton and builds plugin
 * objects by reflection. The class keeps the parsed settings in a static map, so init must run
 * before adPluginInit, which reads that map. createObject loads one generated bind class per
 * plugin title and calls its register hooks. The public put methods add plugins, their events and
 * related-plugin links to RTGlobal. Every method except the three put methods is synchronized on
 * the class.
 */
package gf.roundtable.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.dratetor.proxy.utils.JsonUtil;
import com.dratetor.proxy.utils.LogUtil;
import com.dratetor.proxy.utils.StringUtil;

import gf.roundtable.channel.ChannelUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sdk.protocol.base.RTBasePlugin;
import sdk.protocol.base.RTGlobal;
import sdk.protocol.model.Params;

public class PluginFactory {

    private static RTGlobal mGlobal = RTGlobal.getInstance();

    /**
     * Key to Params map from the last init call; it stays empty until init runs, and adPluginInit
     * returns early while it is empty.
     */
    private static Map<String,Params> map = new HashMap<>();

    /**
     * 创建插件对象
     */
    public static synchronized void createObject() {
        // Creation runs only while RTGlobal holds no plugins, so a second call after plugins exist
        // does nothing.
        if (mGlobal.getPlugins().size() == 0) {
            String[] pluginArray = mGlobal.getCurrentPlugins().split(",");
            for (String title : pluginArray) {
                try {
                    // For a title "abc" this loads "sdk.proxy.gen.abc_bind_plugin".
                    String clzName = "sdk.proxy.gen." + title + "_bind_plugin";
                    LogUtil.i(String.format("create plugin : %s", clzName));
                    Class<?> clz = Class.forName(clzName);
                    // Each hook is a static method invoked with a null receiver in its own try
                    // block, so a missing or failing hook is ignored and the next hook still runs.
                    try {
                        Method method = clz.getMethod("registerPlugin");
                        method.invoke(null);
                    } catch (Exception e) {
                    }
                    try {
                        Method method = clz.getMethod("registerEvents");
                        method.invoke(null);
                    } catch (Exception e) {
                    }
                    try {
                        Method method = clz.getMethod("registerRelated");
                        method.invoke(null);
                    } catch (Exception e) {
                    }
                } catch (ClassNotFoundException e) {
                    // A missing bind class is logged and skipped, and the remaining titles are
                    // still processed.
                    LogUtil.i(String.format("在对应插件中的FTPlugin注解中，设置运营商标识符 : %s", title));
                }
            }
        }
    }

    /**
     * 初始化工程，主要是读取sdk.xml文件，保存工程信息
     */
    public static synchronized void init(Context context) {
        // Each entry is keyed by the element's Name, and its Params holds the text under "value";
        // a missing or unreadable file gives an empty map.
        map = Util.resolveClassXml(context, "sdk.xml");
        // An absent setting falls back to an empty string; the first comma-separated entry becomes
        // the other operator, and an empty string yields "".
        String plugins = map.get("ycPlugins") == null ? "" : map.get("ycPlugins").getString("value");
        mGlobal.getProjectInfo().setOperator(map.get("Operator") == null ? "" : map.get("Operator").getString("value"));
        mGlobal.getProjectInfo().setOtherOperator(plugins.split(",")[0]);
        mGlobal.getProjectInfo().setPlugins(map.get("Plugins") == null ? "" : map.get("Plugins").getString("value"));
        mGlobal.getProjectInfo().setOtherPlugins(plugins);
        mGlobal.getProjectInfo().setAppTitle(map.get("appCode") == null ? "" : map.get("appCode").getString("value"));
        mGlobal.getProjectInfo().setAppKey(map.get("appKey") == null ? "" : map.get("appKey").getString("value"));
        mGlobal.getProjectInfo().setServerVersion(map.get("sdkParamsUrlVersion") == null ? "" : map.get("sdkParamsUrlVersion").getString("value"));
        mGlobal.getProjectInfo().setAppId(map.get("appId") == null ? "" : map.get("appId").getString("value"));
        mGlobal.getProjectInfo().setLanguageName(map.get("languageName") == null ? "" : map.get("languageName").getString("value"));
        mGlobal.getProjectInfo().setArea(map.get("sdkParamsArea") == null ? "" : map.get("sdkParamsArea").getString("value"));
        mGlobal.getProjectInfo().setSdkVersion(map.get("sdkVersion") == null ? "" : map.get("sdkVersion").getString("value"));
        mGlobal.getProjectInfo().setExtraSign(map.get("extraSign") == null ? "" : map.get("extraSign").getString("value"));
        mGlobal.getProjectInfo().setYcDomain(map.get("sdkParamsDomain") == null ? "" : map.get("sdkParamsDomain").getString("value"));
        mGlobal.getProjectInfo().setBuglyId(map.get("buglyId") == null ? "" : map.get("buglyId").getString("value"));
        mGlobal.getProjectInfo().setCrcValue(map.get("crcValue") == null ? "" : map.get("crcValue").getString("value"));
        mGlobal.getProjectInfo().setPublicKey(map.get("publicKey") == null ? "" : map.get("publicKey").getString("value"));
        mGlobal.getProjectInfo().setGameShareFlag(map.get("gameShare") == null ? "" : map.get("gameShare").getString("value"));
        // Unlike the other settings, these two have non-empty defaults: "100" for the pay rate and
        // "4" for the permission tips type.
        mGlobal.getProjectInfo().setGamePayRate(map.get("gamePayRate") == null ? "100" : map.get("gamePayRate").getString("value"));
        mGlobal.getProjectInfo().setPermissionTipsType(map.get("permissionTipsType") == null ? "4" : map.get("permissionTipsType").getString("value"));
        mGlobal.getProjectInfo().setProDomain(map.get("proDomain") == null ? "" : map.get("proDomain").getString("value"));
        mGlobal.getProjectInfo().setSitDomain(map.get("sitDomain") == null ? "" : map.get("sitDomain").getString("value"));
        mGlobal.getProjectInfo().setEnterType(Integer.parseInt(map.get("gameAssetsType") == null ? "" : map.get("gameAssetsType").getString("value")));
        String[] pluginArray = mGlobal.getCurrentPlugins().split(",");
        Map<String, Params> mapParams = new HashMap<>();
        // Each current plugin title gets its own Params, taken from the JSON in the setting
        // "sdkParams_<title>".
        for (int i = 0; i < pluginArray.length; i++) {
            Params params = new Params();
            String paramsStr = map.get("sdkParams_" + pluginArray[i]) == null ? "" : map.get("sdkParams_" + pluginArray[i]).getString("value");
            // A blank or whitespace-only setting becomes an empty map, so every listed title still
            // gets a non-null params map.
            params.setParams(paramsStr.trim().length() == 0 ? new HashMap() : JSONObject.parseObject(paramsStr, Map.class));
            mapParams.put(pluginArray[i], params);
        }
        // The new map replaces the previous one in RTGlobal as a whole.
        mGlobal.setSdkMapParams(mapParams);
    }

    /**
     * ad插件的状态读取和初始化
     */
    public static synchronized void adPluginInit(){
        // Needs the settings that init loads, and does nothing when that map is empty.
        if(map.size() == 0){LogUtil.i("sdk.xml is error"); return;}
        String adCode = map.get("adCode") == null ? "" : map.get("adCode").getString("value");
        String cOfficial = map.get("cOfficial") == null ? "" : map.get("cOfficial").getString("value");
        // A non-empty adCode in sdk.xml decides both values, so cOfficial is also taken from the
        // file even if empty; otherwise both come from ChannelUtil.
        if(!StringUtil.isEmpty(adCode)){
            mGlobal.getProjectInfo().setAdCode(adCode);
            mGlobal.getProjectInfo().setcOfficial(cOfficial);
        }else {
            mGlobal.getProjectInfo().setAdCode(ChannelUtil.get(mGlobal.getContext(),"adCode"));
            mGlobal.getProjectInfo().setcOfficial(ChannelUtil.get(mGlobal.getContext(),"cOfficial"));
        }
        // The "plugins" channel value is a JSON array whose entries carry a plugin name and an ad
        // status.
        String adToggle = ChannelUtil.get(mGlobal.getContext(),"plugins");
        if(!StringUtil.isEmpty(adToggle)){
            JSONArray jsonArray = JSON.parseArray(adToggle);
            for (int i = 0;i < jsonArray.size();i ++){
                // Entries that are not JSON are skipped.
                if(JsonUtil.isJson(jsonArray.getString(i))){
                    Map<String,String> params = JSON.parseObject(jsonArray.getString(i),Map.class);
                    String name = params.get("name");
                    String status = params.get("status");
                    LogUtil.i(String.format("ad name : %s status : %s",name,status));
                    RTBasePlugin plugin = (RTBasePlugin) mGlobal.getPluginByTitle(name);
                    if(plugin != null) {
                        // Only the status "1" turns ad collection on; any other status turns it
                        // off, and names with no matching plugin are skipped.
                        if(status.equals("1")) {
                            plugin.setAdCollectionOpen(true);
                        }else{
                            plugin.setAdCollectionOpen(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据代理标志设置相应的全局回调
     */
    public static synchronized void setupCallback() {
        try {
            Object callback;
            // The proxy flag picks which receiver class is created through its no-argument
            // constructor.
            if (RTGlobal.getInstance().isYcProxy()) {
                callback = Class.forName("com.GF.framework.YCReceiver").newInstance();
            } else {
                callback = Class.forName("sdk.oldproxy.ProxyReceiver").newInstance();
            }
            RTGlobal.getInstance().setProxyCallback(callback);
        } catch (Exception e) {
            // On failure the stack trace is printed and no callback is stored.
            e.printStackTrace();
        }
    }

    /**
     * 添加插件对象
     * @param title 运营商标识符
     * @param className 对应的类名
     */
    public static void putPluginWithTitle(String title, String className) {
        try {
            // The class needs a public no-argument constructor; any failure is caught below and
            // the plugin is not added.
            RTBasePlugin plugin = (RTBasePlugin) Class.forName(className).newInstance();
            List<String> listProtocols = new ArrayList<>();
            // getInterfaces returns only the interfaces this class itself declares, not those
            // inherited from superclasses.
            for (Class clz: plugin.getClass().getInterfaces()) {
                LogUtil.i(String.format("add protocol title : %s name : %s", title, clz.getSimpleName()));
                listProtocols.add(clz.getSimpleName());
            }
            plugin.setTitle(title);
            plugin.setProtocols(listProtocols);
            // The contains check relies on the plugin's equals, so an equal plugin already present
            // is not added a second time.
            if (!mGlobal.getPlugins().contains(plugin)) {
                mGlobal.putPlugin(plugin);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加插件对象当前所有支持的事件
     * @param title 运营商标识符
     * @param events 当前插件对象支持的所有事件
     */
    public static void putPluginWithEvents(String title, Map<String, String> events) {
        try {
            // The first event map stored for a title is kept, and later calls for the same title
            // are ignored.
            if (mGlobal.getEvents(title) == null) {
                mGlobal.putEvent(title, events);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加相关插件
     * @param relatedTitle 相关插件标识符
     * @param title 运营商标识符
     */
    public static void putRelatedPlugin(String relatedTitle, String title) {
        try {
            // The link is stored only when both identifiers are non-empty.
            if (!StringUtil.isEmpty(relatedTitle) && !StringUtil.isEmpty(title)) {
                mGlobal.putRelated(relatedTitle, title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
