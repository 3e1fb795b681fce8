/*
 * Forwards game analytics events to the AppsFlyer SDK and mirrors each one into the collection
 * pipeline through CollectionHelper. initApplication has to run first, because it initialises the
 * SDK with the key in param "p2" and starts tracking. After that, each track method sends an SDK
 * event, records a short collect entry via updateCollectEvent, and hands the same data to
 * doNktCheck. A single CollectInfo instance is reused for every collect entry.
 */
package sdk.proxy.component;

import com.alibaba.fastjson.JSONObject;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.dratetor.proxy.utils.StringUtil;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.helper.CollectionHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.model.CollectInfo;
import com.dratetor.router.protocol.function.AppsflyerProtocol;
import com.dratetor.router.utils.Params;

import java.util.HashMap;
import java.util.Map;

import sdk.proxy.mediator.AppFlyerUtil;

public class AppsFlyerComponent extends ServiceComponent implements AppsflyerProtocol {

    /**
     * This one instance is shared by every updateCollectEvent call, and its fields are overwritten
     * each time.
     */
    private CollectInfo collectInfo = new CollectInfo();
    private boolean isFirst = true; // 是否第一次初始化这个类
    @Override
    public void init(Params params) {
        // Sends the custom "sdk_installs" event only when AppFlyerUtil reports an SDK install for
        // this context.
        if (AppFlyerUtil.INSTANCE.isSdkInstall(getContext())){
            trackSelfDefine("sdk_installs");
        }

    }

    @Override
    public void initApplication(Params params) {
        if (!isFirst) { // 第二次设置本地环境
            // Uses the second "_"-separated piece of the extra sign, so "abc_def" gives "def". A
            // sign without "_" throws here.
            CollectionHelper.setLocalEnv(projectInfo().getExtraSign().split("_")[1]);
        }
        // Cleared after the check, so the local environment is set on the second and later calls
        // but not the first.
        isFirst = false;
        String appsflyerKey = params.getString("p2");
        Debugger.i("appsflyerKey : " + appsflyerKey);
        AppsFlyerLib.getInstance().setDebugLog(true);
        // The SDK is initialised with the key and conversion listener before startTracking starts
        // the session. The track methods below rely on this order.
        AppsFlyerLib.getInstance().init(appsflyerKey, new CompAppsFlyerConversionListener(), this.getContext());
        AppsFlyerLib.getInstance().startTracking(getApplication());
        doNktCheck("initApplication", params);

    }

    @Override
    public void trackLevelEvent(String level) {
        Debugger.i("appflyer trackLevelEvent level: " + level);
        Map<String, Object> eventValue = new HashMap<String, Object>(1);
        eventValue.put(AFInAppEventParameterName.LEVEL, level);
        AppsFlyerLib.getInstance().trackEvent(getContext(), AFInAppEventType.LEVEL_ACHIEVED, eventValue);
        // The collect entry records the event type "levelEvent" with the level as its body.
        updateCollectEvent("levelEvent", level);
        doNktCheck(AFInAppEventType.LEVEL_ACHIEVED, eventValue);

    }

    @Override
    public void trackPurchaseEvent(String money,  Object contentType, Object  contentId, Object currency) {
        Debugger.i("appFlyer trackPurchaseEvent appflyer money : " + money + "contentType :" + contentType +
                "contentId :" + contentId + "currency :" + currency);
        //不上报金额为空的数据
        if (StringUtil.isEmpty(money)){
            Debugger.e("金额为空,取消上报");
        }else{
            // Money is stored as a string under REVENUE, and the other three values are stored as
            // they were passed in.
            Map<String, Object> eventValue = new HashMap<String, Object>(4);
            eventValue.put(AFInAppEventParameterName.REVENUE, money);
            eventValue.put(AFInAppEventParameterName.CONTENT_TYPE, contentType);
            eventValue.put(AFInAppEventParameterName.CONTENT_ID, contentId);
            eventValue.put(AFInAppEventParameterName.CURRENCY, currency);
            AppsFlyerLib.getInstance().trackEvent(getContext(), AFInAppEventType.PURCHASE, eventValue);
            // The collect body is a JSON string holding only money and currency. Content type and
            // id go to the SDK only.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("money",money);
            jsonObject.put("currency",currency);
            updateCollectEvent(AFInAppEventType.PURCHASE, jsonObject.toString());
            doNktCheck(AFInAppEventType.PURCHASE, eventValue);
        }
    }

    @Override
    public void trackCompleteRegistration() {
        Debugger.i("appFlyer trackCompleteRegistration");
        Map<String, Object> eventValue = new HashMap<String, Object>(1);
        // The registration method is always the fixed word "registration".
        eventValue.put(AFInAppEventParameterName.REGSITRATION_METHOD, "registration");
        AppsFlyerLib.getInstance().trackEvent(getContext(), AFInAppEventType.COMPLETE_REGISTRATION, eventValue);
        // Registration, login and custom events leave the event type empty and put the event name
        // in the body.
        updateCollectEvent("", "register");
        doNktCheck(AFInAppEventType.COMPLETE_REGISTRATION, eventValue);
    }

    @Override
    public void trackUpdate(String contentId) {
        Debugger.i("appFlyer trackUpdate appflyer contentId : " + contentId);
        // Without a context the event is only logged, and nothing is tracked or collected.
        if (getContext() != null) {
            Map<String, Object> eventValue = new HashMap<>(1);
            eventValue.put(AFInAppEventParameterName.CONTENT_ID, contentId);
            AppsFlyerLib.getInstance().trackEvent(getContext(), "af_update", eventValue);
            updateCollectEvent("updateEvent", contentId);
            doNktCheck("af_update", eventValue);
        } else {
            Debugger.i("appFlyer trackUpdate activity is null");
        }

    }

    @Override
    public void trackSelfDefine(String eventName) {
        Debugger.i("appFlyer TrackSelfDefine  eventName :" + eventName);
        if (getContext() != null) {
            Map<String, Object> eventValue = new HashMap<String, Object>(1);
            // The event name serves as both key and value. For example, "sdk_installs" sends
            // {sdk_installs=sdk_installs}.
            eventValue.put(eventName, eventName);
            AppsFlyerLib.getInstance().trackEvent(getContext(), eventName, eventValue);
            updateCollectEvent("", eventName);
            doNktCheck(eventName, eventValue);
        } else {
            Debugger.i("appFlyer trackSelfDefine activity is null");
        }

    }

    @Override
    public String getUnigueId() {
        // Returns an empty string when no context is available.
        String appsFlyerId = "";
        if (getContext() != null) {
            appsFlyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(getContext());
        } else {
            Debugger.i("getAppflyerUnigueId activity is null");
        }
        Debugger.i("appFlyer GetAppflyerUnigueId :" + appsFlyerId);
        return appsFlyerId;
    }


    @Override
    public void trackLoginEvent() {
        Debugger.i("appFlyer TrackLoginEvent ");
        if (getContext() != null) {
            // The SDK call is sent with no event values.
            AppsFlyerLib.getInstance().trackEvent(getContext(), "af_login", null);
            updateCollectEvent("", "login");
            doNktCheck(AFInAppEventType.LOGIN, "");
        } else {
            Debugger.i("trackLoginEvent activity is null");
        }

    }

    @Override
    public void trackUpdateServerUninstallToken(String token) {
        Debugger.i("appsflyer uninstall token");
        // Unlike the other track methods, this call has no context check before it.
        AppsFlyerLib.getInstance().updateServerUninstallToken(getContext(), token);
        updateCollectEvent("","trackUpdateServerUninstallToken");
        Params params = new Params();
        params.put("trackUpdateServerUninstallToken",token);
        doNktCheck("trackUpdateServerUninstallToken",params);
    }



    /**
     * Every entry is tagged "AF". Here ep carries the event type and eb the event body.
     */
    private void updateCollectEvent(String ep,String eb){
        collectInfo.setEm("AF");
        collectInfo.setEp(ep);
        collectInfo.setEb(eb);
        CollectionHelper.collectEvent(collectInfo);
    }


    /**
     * Lets the game trigger a custom event by putting its name in the "selfEventName" param.
     */
    public void gameDoAppflyerTrackSelfDefine(Params params) {
        trackSelfDefine(params.getString("selfEventName"));
    }

    /**
     * Lets the game trigger an update event by putting its content id in the "contentId" param.
     */
    public void gameDoAppflyerTrackUpdateEvent(Params params) {
        trackUpdate(params.getString("contentId"));
    }

    // 事件检查钩子，当前不做任何处理
    private void doNktCheck(String eventName, Object params){
    }
}
