/*
 * Forwards game tracking calls to the AppsFlyer SDK and mirrors each one into the collect protocol
 * and a CheckTool check. initApplication looks up the ICollectProtocol, reads the AppsFlyer key
 * from param p2, and initializes and starts the SDK with a listener that only logs. Each track
 * method sends an AppsFlyer event, records an ep/eb pair under module AF through
 * updateCollectEvent, and ends with doNktCheck under this plugin's title. init sends sdk_installs
 * on the first run of each app version. The two game-prefixed methods are the targets
 * appsflyer_bind_plugin names for its event keys.
 */
package sdk.proxy.mediator;

import com.alibaba.fastjson.JSONObject;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.dratetor.proxy.utils.LogUtil;
import com.dratetor.proxy.utils.StringUtil;

import gf.roundtable.util.CheckTool;
import gf.roundtable.util.FTMediator;

import java.util.HashMap;
import java.util.Map;

import sdk.protocol.IAppsflyerProtocol;
import sdk.protocol.ICollectProtocol;
import sdk.protocol.base.RTPlugin;
import sdk.protocol.model.CollectInfo;
import sdk.protocol.model.Params;

public class BJMAppsFlyerMediator extends RTPlugin implements IAppsflyerProtocol {
    private String appsflyerKey = "";
    /**
     * One CollectInfo instance is reused for every event; updateCollectEvent overwrites its three
     * fields before each collectEvent call.
     */
    private CollectInfo collectInfo = new CollectInfo();
    /**
     * Stays null until initApplication finds a provider; while null, setLocalEnv is skipped and
     * updateCollectEvent does nothing.
     */
    private ICollectProtocol collectProtocol;
    /**
     * Receives the SDK's install-conversion and attribution callbacks; every branch only logs,
     * with a separate message when the map is null.
     */
    private AppsFlyerConversionListener listener = new AppsFlyerConversionListener() {

        @Override
        public void onInstallConversionDataLoaded(Map<String, String> conversionDataMap) {
            if (conversionDataMap != null) {
                LogUtil.i(String.format("onInstallConversionDataLoaded : %s", conversionDataMap.toString()));
            } else {
                LogUtil.i("onInstallConversionDataLoaded's map is null");
            }
        }

        @Override
        public void onInstallConversionFailure(String errorMessage) {
            LogUtil.i(String.format("onInstallConversionFailure : %s", errorMessage));
        }

        @Override
        public void onAppOpenAttribution(Map<String, String> conversionDataMap) {
            if (conversionDataMap != null) {
                LogUtil.i(String.format("onAppOpenAttribution : %s", conversionDataMap.toString()));
            } else {
                LogUtil.i("onAppOpenAttribution's map is null");
            }
        }

        @Override
        public void onAttributionFailure(String errorMessage) {
            LogUtil.i(String.format("onAttributionFailure : %s", errorMessage));
        }

    };

    @Override
    public void initApplication(Params params) {
        collectProtocol = FTMediator.getInstance().navigation(ICollectProtocol.class);
        if (collectProtocol != null) {
            // Passes the game area from projectInfo to the collect module as its local
            // environment.
            collectProtocol.setLocalEnv(projectInfo().getGameArea());
        }
        // The AppsFlyer dev key arrives as param p2 and is kept in appsflyerKey and logged before
        // being handed to init.
        appsflyerKey = params.getString("p2");
        LogUtil.i("appsflyerKey : " + appsflyerKey);
        AppsFlyerLib.getInstance().setDebugLog(true);
        AppsFlyerLib.getInstance().init(appsflyerKey,listener,getContext());
        // startTracking takes the Application, while init above takes the Context from getContext.
        AppsFlyerLib.getInstance().startTracking(getApplication());
        // The check receives the whole startup Params under the event name initApplication.
        doNktCheck("initApplication", params);
    }



    @Override
    public void init(Params params){
        // Only the first init after an install or version-code change sends sdk_installs, because
        // isSdkInstall stores the new code at the moment it reports true.
        if(AppFlyerUtil.INSTANCE.isSdkInstall(getContext())){
            trackSelfDefine("sdk_installs");
        }
    }

    @Override
    public void trackLevelEvent(String level) {
        LogUtil.i("appflyer trackLevelEvent level: "+level);
        // Sends af_level_achieved with af_level, then collects ep levelEvent with the raw level
        // string as eb.
        Map<String,Object> eventValues = new HashMap<String,Object>(1);
        eventValues.put("af_level",level);
        AppsFlyerLib.getInstance().trackEvent(getContext(),"af_level_achieved",eventValues);
        updateCollectEvent("levelEvent", level);
        doNktCheck("af_level_achieved",eventValues);
    }

    @Override
    public void trackPurchaseEvent(String money,Object contentType,Object contentId,Object currency) {
        LogUtil.i("appFlyer trackPurchaseEvent appflyer money : "+money+"contentType :"+contentType+"contentId :"+contentId+"currency :"+currency);
        // An empty money string logs an error and skips the SDK event, the collection and the
        // check.
        if(StringUtil.isEmpty(money)){
            LogUtil.e("金额为空,取消上报");
        }else{
            // Sends af_purchase with revenue, content type, id and currency; only money and
            // currency go into the JSON collected as eb, e.g. {"money":"6.99","currency":"USD"}.
            Map<String, Object> eventValues = new HashMap<String, Object>(4);
            eventValues.put("af_revenue",money);
            eventValues.put("af_content_type",contentType);
            eventValues.put("af_content_id",contentId);
            eventValues.put("af_currency",currency);
            AppsFlyerLib.getInstance().trackEvent(getContext(),"af_purchase",eventValues);
            JSONObject obj = new JSONObject();
            obj.put("money",money);
            obj.put("currency",currency);
            updateCollectEvent("af_purchase", obj.toString());
            doNktCheck("af_purchase",eventValues);
        }
    }

    @Override
    public void trackCompleteRegistration() {
        LogUtil.i("appFlyer trackCompleteRegistration");
        Map<String,Object> eventValues = new HashMap<String,Object>(1);
        eventValues.put("af_registration_method","registration");
        AppsFlyerLib.getInstance().trackEvent(getContext(),"af_complete_registration",eventValues);
        // Unlike the level and update paths, ep is empty here and eb carries the label register.
        updateCollectEvent("", "register");
        doNktCheck("af_complete_registration",eventValues);
    }

    @Override
    public void trackUpdate(String contentId) {
        LogUtil.i("appFlyer trackUpdate appflyer contentId : "+contentId);
        // Without a context nothing is sent, collected or checked; only a log line is written.
        if(getContext() != null) {
            Map<String, Object> eventValues = new HashMap<String, Object>(1);
            eventValues.put("af_content_id", contentId);
            AppsFlyerLib.getInstance().trackEvent(getContext(), "af_update", eventValues);
            updateCollectEvent("updateEvent", contentId);
            doNktCheck("af_update",eventValues);
        }else {
            LogUtil.i("appFlyer trackUpdate activity is null");
        }
    }

    @Override
    public void trackSelfDefine(String eventName) {
        LogUtil.i("appFlyer TrackSelfDefine  eventName :"+eventName);
        if(getContext() != null) {
            Map<String, Object> eventValues = new HashMap<String, Object>(1);
            // The event name is both the key and the value of the map, e.g. sdk_installs maps to
            // sdk_installs, and eb repeats the name with an empty ep.
            eventValues.put(eventName, eventName);
            AppsFlyerLib.getInstance().trackEvent(getContext(), eventName, eventValues);
            updateCollectEvent("", eventName);
            doNktCheck(eventName,eventValues);
        }else {
            LogUtil.i("appFlyer trackSelfDefine activity is null");
        }
    }

    @Override
    public String getUnigueId() {
        String UnigueId = "";
        if(getContext() != null) {
            UnigueId = AppsFlyerLib.getInstance().getAppsFlyerUID(getContext());
        }else {
            LogUtil.i("getAppflyerUnigueId activity is null");
        }
        LogUtil.i("appFlyer GetAppflyerUnigueId :"+UnigueId);
        return UnigueId;
    }

    @Override
    public void trackLoginEvent() {
        LogUtil.i("appFlyer TrackLoginEvent ");
        if(getContext() != null) {
            // af_login is sent with no value map, so the check gets an empty string as its params.
            AppsFlyerLib.getInstance().trackEvent(getContext(), "af_login", null);
            updateCollectEvent("", "login");
            doNktCheck("af_login", "");
        }else{
            LogUtil.i("trackLoginEvent activity is null");
        }
    }

    /**
     * Fills the shared collectInfo with module AF and the given ep and eb, then hands it to
     * collectProtocol; without a provider the event is dropped without a log.
     */
    private void updateCollectEvent(String ep, String eb) {
        if (collectProtocol != null) {
            collectInfo.setEm("AF");
            collectInfo.setEp(ep);
            collectInfo.setEb(eb);
            collectProtocol.collectEvent(collectInfo);
        }
    }

    @Override
    public void trackUpdateServerUninstallToken(String token){
        LogUtil.i("appsflyer uninstall token");
        AppsFlyerLib.getInstance().updateServerUninstallToken(getContext(), token);
        updateCollectEvent("","trackUpdateServerUninstallToken");
        // The token goes to the check inside a new Params under the key
        // trackUpdateServerUninstallToken, while collection records only that key name, not the
        // token.
        Params params = new Params();
        params.put("trackUpdateServerUninstallToken",token);
        doNktCheck("trackUpdateServerUninstallToken", params);
    }

    /**
     * Reads selfEventName from the event Params and delegates to trackSelfDefine, so a null
     * context means nothing is sent.
     */
    public void gameDoAppflyerTrackSelfDefine(Params params){
        trackSelfDefine(params.getString("selfEventName"));
    }

    /**
     * Reads contentId from the event Params and delegates to trackUpdate, which needs a context.
     */
    public void gameDoAppflyerTrackUpdateEvent(Params params){
        trackUpdate(params.getString("contentId"));
    }

    /**
     * Runs CheckTool.nktCheck under this plugin's title; any Exception is printed and swallowed,
     * so a failed check never stops the tracking call that invoked it.
     */
    private void doNktCheck(String eventName,Object params){
        try {
            CheckTool.nktCheck(getTitle(), eventName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
