/*
 * Runs the SDK setup when the application attaches its base context. exec fills the shared
 * RTGlobal singleton in a fixed order: it initialises it, copies sdk.xml entries into its project
 * info and per-plugin parameters, and creates the listed plugins. It then settles the ad code and
 * the ad-collection flags from sdk.xml or from the channel data in the APK, and finally calls
 * attachBaseContext on each plugin through doEvent. The parsed sdk.xml map is kept in a field so
 * that channel() can read it after initData().
 */
package sdk.roundtable.command.application;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sdk.roundtable.base.RTAdPlugin;
import sdk.roundtable.base.RTBasePlugin;
import sdk.roundtable.base.RTGlobal;
import sdk.roundtable.channel.ChannelUtil;
import sdk.roundtable.command.base.BaseCommand;
import sdk.roundtable.function.BaseFunction;
import sdk.roundtable.util.Factory;
import sdk.roundtable.util.LogProxy;
import sdk.roundtable.util.Params;
import sdk.roundtable.util.StringUtil;
import sdk.roundtable.util.Util;

/**
 * Attach Application ProxyInfo and its subclasses have extension functions.
 */
public class AttachBaseContextCommand extends BaseCommand {

    private Context context;

    /**
     * Parsed sdk.xml entries by name; null until initData runs, and channel() depends on it being
     * filled first.
     */
    private Map<String, Params> map = null;

    private Application application;

    private RTGlobal rtGlobal = RTGlobal.INSTANCE;

    public AttachBaseContextCommand(Application application, Context context) {
        this.context = context;
        this.application = application;
    }

    @Override
    public void exec() {
        // These steps must keep their order. initData writes into the project info set up by
        // rtGlobal.init, init reads the current plugin list after initData, and channel looks
        // plugins up by name after init has called the factory. Any exception stops all remaining
        // steps, including the plugin callbacks, and is only printed.
        try {
            LogProxy.i("Roundtable", "do attach base context command");
            //全局变量初始化
            rtGlobal.init(context);
            //sdk数据初始化
            initData(context);
            //初始化插件
            init();
            //打包回执信息
            channel(context);
            //事件回调
            doEvent(AttachBaseContextCommand.this, new BaseFunction.Action() {
                @Override
                public void doAction(RTBasePlugin<? extends RTBasePlugin> plugin) {
                    plugin.attachBaseContext(application, context);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化插件
    private void init() {
        // The comma list is used as is, so blank entries, such as the middle one in "a,,b", are
        // also passed to the factory.
        String[] pArr = rtGlobal.getProjectInfo().getCurrentPlugins().split(",");
        List<String> lis = new ArrayList<>();
        for (int i = 0; i < pArr.length; i++) {
            lis.add(pArr[i]);
        }
        for (String title : lis) {
            Factory.createObject(title);
        }
        Factory.createObject();

        /*
            判断是否有分享插件
         */
        for (String str : pArr) {
            // Matching is by substring, so any name containing "share" sets the flag, and the loop
            // returns at the first match. With no match the flag is left untouched.
            if (str.contains("share")) {
                rtGlobal.getGameInfo().setIsHaveShare("1");
                return;
            }
        }
    }

    //初始化数据
    private void initData(Context context) {
        if (map == null) {
            LogProxy.i("map is null");
        } else {
            LogProxy.i("map not null");
        }
        // Each read below falls back to "" when its key is absent, except gamePayRate, which
        // defaults to "100".
        map = Util.resolveClassXml(context, "sdk.xml");

        String ycPlugins = map.get("ycPlugins") == null ? "" : map.get("ycPlugins").getString("value");//其他渠道

        rtGlobal.getProjectInfo().setOperator(map.get("Operator") == null ? "" : map.get("Operator").getString("value"));//关联运营商
        // Only the first comma entry becomes the other operator: "x,y" gives "x", and an empty
        // ycPlugins gives "".
        rtGlobal.getProjectInfo().setOtherOperator(ycPlugins.split(",")[0]);//渠道运营商

        rtGlobal.getProjectInfo().setPlugins(map.get("Plugins") == null ? "" : map.get("Plugins").getString("value"));//关联渠道
        rtGlobal.getProjectInfo().setOtherPlugins(ycPlugins);//其他渠道名

        rtGlobal.getProjectInfo().setAppTitle(map.get("appCode") == null ? "" : map.get("appCode").getString("value"));//游戏编码
        rtGlobal.getProjectInfo().setAppKey(map.get("appKey") == null ? "" : map.get("appKey").getString("value"));//游戏密钥
        rtGlobal.getProjectInfo().setServerVersion(map.get("sdkParamsUrlVersion") == null ? "" : map.get("sdkParamsUrlVersion").getString("value"));//服务器版本
        rtGlobal.getProjectInfo().setAppId(map.get("appId") == null ? "" : map.get("appId").getString("value"));//游戏id
        rtGlobal.getProjectInfo().setLanguageName(map.get("languageName") == null ? "" : map.get("languageName").getString("value"));//语言
        rtGlobal.getProjectInfo().setArea(map.get("sdkParamsArea") == null ? "" : map.get("sdkParamsArea").getString("value"));//区域

        rtGlobal.getProjectInfo().setSdkVersion(map.get("sdkVersion") == null ? "" : map.get("sdkVersion").getString("value"));//版本号

        rtGlobal.getProjectInfo().setExtraSign(map.get("extraSign") == null ? "" : map.get("extraSign").getString("value"));//签名

        rtGlobal.getProjectInfo().setYcDomain(map.get("sdkParamsDomain") == null ? "" : map.get("sdkParamsDomain").getString("value"));//域名

        rtGlobal.getProjectInfo().setBuglyId(map.get("buglyId") == null ? "" : map.get("buglyId").getString("value"));//buglyId

        rtGlobal.getProjectInfo().setCrcValue(map.get("crcValue") == null ? "" : map.get("crcValue").getString("value"));//crc值

        rtGlobal.getProjectInfo().setPublicKey(map.get("publicKey") == null ? "" : map.get("publicKey").getString("value")); //公钥

        rtGlobal.getProjectInfo().setGameShareFlag(map.get("gameShare") == null ? "" : map.get("gameShare").getString("value")); //游戏分享标识
        rtGlobal.getProjectInfo().setGamePayRate(map.get("gamePayRate") == null ? "100" : map.get("gamePayRate").getString("value"));

        // gameAssetsType must hold an integer. If it is absent, parseInt("") throws
        // NumberFormatException, which exec catches, so plugin creation and the later steps are
        // skipped.
        rtGlobal.setEnterType(Integer.parseInt(map.get("gameAssetsType") == null ? "" : map.get("gameAssetsType").getString("value")));

        String[] currentPlugins = rtGlobal.getProjectInfo().getCurrentPlugins().split(",");
        Map<String, Params> mapParams = new HashMap<>();
        for (int i = 0; i < currentPlugins.length; i++) {
            Params params = new Params();
            // Each current plugin gets its parameters from the key "sdkParams_" plus its name, for
            // example sdkParams_foo. A blank value gives an empty map; otherwise the JSON object
            // is parsed into the map.
            String paramsStr = map.get("sdkParams_" + currentPlugins[i]) == null ? "" : map.get("sdkParams_" + currentPlugins[i]).getString("value");
            params.setParams(paramsStr.trim().length() == 0 ? new HashMap() : JSONObject.parseObject(paramsStr, Map.class));
            mapParams.put(currentPlugins[i], params);
        }
        rtGlobal.setSdkMapParams(mapParams);
    }

    //渠道初始化
    private void channel(Context context) {

        String adCode = map.get("adCode") == null ? "" : map.get("adCode").getString("value");

        String cOfficial = map.get("cOfficial") == null ? "" : map.get("cOfficial").getString("value");

        // A non-empty adCode in sdk.xml wins, and cOfficial is then also taken from sdk.xml, even
        // if empty. Otherwise both come from the channel data stored in the APK.
        if (!StringUtil.isEmpty(adCode)) {
            LogProxy.i("Roundtable", "signer error use sdk.xml");
            rtGlobal.getProjectInfo().setAdCode(adCode);
            rtGlobal.getProjectInfo().setcOfficial(cOfficial);
        } else {
            LogProxy.i("Roundtable", "signer success use block");
            rtGlobal.getProjectInfo().setAdCode(ChannelUtil.get(context, "adCode"));
            rtGlobal.getProjectInfo().setcOfficial(ChannelUtil.get(context, "cOfficial"));
        }

        // Boolean.valueOf logs true only for the text "true", ignoring case, so any other
        // cOfficial value shows as false.
        LogProxy.i("Roundtable", String.format("adCode : %s cOfficial : %s", rtGlobal.getProjectInfo().getAdCode(), Boolean.valueOf(rtGlobal.getProjectInfo().getcOfficial())));

        String plugins = ChannelUtil.get(context, "plugins");
        if (!StringUtil.isEmpty(plugins)) {
            // The APK's plugins entry is a JSON array of objects carrying a name and a status.
            JSONArray array = JSON.parseArray(plugins);

            for (int i = 0; i < array.size(); i++) {

                Map<String, String> jsonMap = JSON.parseObject(array.getString(i), Map.class);

                String name = jsonMap.get("name");
                String status = jsonMap.get("status");

                LogProxy.i("Roundtable", String.format("name : %s status : %s", name, status));

                Object object = rtGlobal.getPlugin(name);

                // A name with no registered plugin, or one naming a plugin that is not an
                // RTAdPlugin, is skipped. Status "1" enables ad collection and any other value
                // disables it.
                if (object != null && object instanceof RTAdPlugin) {

                    if (status.equals("1")) {

                        ((RTAdPlugin) object).setAdCollectionOpen(true);
                    } else {

                        ((RTAdPlugin) object).setAdCollectionOpen(false);
                    }
                }
            }
        }

    }
}
