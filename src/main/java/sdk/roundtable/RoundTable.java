/*
 * Static entry points through which the game engine reaches the proxy layer: events, string
 * key/value reads and writes, Activity lifecycle calls and Application resource lookups. An event
 * is first offered to RTProxyer for interception, and only when its listener's keepOn runs does
 * the code try a built-in Cocos2dFunction, falling back to RTProxyer.handlerEvent. Known setString
 * and getString keys map to fields of the game, project and recharge info held by the RTGlobal
 * singleton. Any other key is routed to FTMediator by name. setActivity writes into that same
 * RTGlobal instance, which the other methods read.
 */
package sdk.roundtable;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.alibaba.fastjson.JSON;

import com.dratetor.proxy.utils.JsonUtil;
import com.dratetor.proxy.utils.LogUtil;
import com.dratetor.proxy.utils.StringUtil;

import gf.roundtable.launcher.RTProxyer;
import gf.roundtable.util.FTMediator;

import java.util.Map;

import sdk.oldproxy.Cocos2dFunction;
import sdk.protocol.ICollectProtocol;
import sdk.protocol.IShareProtocol;
import sdk.protocol.base.RTGlobal;
import sdk.protocol.listener.InterceptEventListener;
import sdk.protocol.model.CollectInfo;
import sdk.protocol.model.Params;

/**
 * 用来调用方舟代理的接口
 */
public class RoundTable {

    public static void setActivity(Activity activity) {
        RTGlobal.getInstance().setActivity(activity);
    }

    /**
     * The routing below runs only if RTProxyer invokes keepOn on the listener. The method returns
     * the empty string whatever path the event takes.
     */
    public static String sendEventMaster(String info, String eventName) {
        LogUtil.i(String.format("sendEventMaster is %s and %s", eventName, info));
        try {
        RTProxyer.getInstance().interceptEvent(eventName, info, new InterceptEventListener() {
            @Override
            public void keepOn(Params params) {
                try {
                    // valueOf throws IllegalArgumentException when eventName is not a
                    // Cocos2dFunction constant, which sends control to the catch. An exception
                    // thrown inside exec lands in the same catch, so that event is then also
                    // forwarded as a non-basic one.
                    Cocos2dFunction u3dFunction = Cocos2dFunction.valueOf(eventName);
                    u3dFunction.exec(info);
                } catch (Exception e) {
                    LogUtil.i("not found basic event name : " + eventName);
                    // 拦截完后，如果当前不是基础事件，则传递给主工程处处理
                    if (StringUtil.isEmpty(info)) {
                        LogUtil.i("sendEventMaster json is empty");
                        RTProxyer.getInstance().handlerEvent(eventName);
                    } else if (JsonUtil.isJson(info)) {
                        LogUtil.i("sendEventMaster info is json");
                        Map<String, Object> maps = JSON.parseObject(info, Map.class);
                        Params paramsInfo = new Params();
                        paramsInfo.setParams(maps);
                        RTProxyer.getInstance().handlerEvent(eventName, paramsInfo);
                    } else {
                        LogUtil.i("sendEventMaster info is not json");
                        RTProxyer.getInstance().handlerEvent(eventName, info);
                    }
                }
            }
        });
        } catch (Exception e) {
            // no channel plugin: the event is dropped, not thrown into the engine
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Writes one named field into RTGlobal's game info. An unlisted key is passed with its value
     * to FTMediator.navigation and the returned object is discarded. Any exception, including the
     * NullPointerException a null key raises in the switch, is printed and swallowed.
     */
    public static void setString(String key, String value) {
        try {
            // 令牌不写入日志
            String logValue = ("AccessToken".equals(key) || "RefreshToken".equals(key)) ? "***" : value;
            LogUtil.i(String.format("setString key : %s value : %s", key, logValue));
            switch (key) {
                // Passport is accepted and ignored, which also keeps it out of the default branch
                // that would forward it to FTMediator.
                case "Passport":
                    // ignore
                    break;
                case "NotifyUrl":
                    RTGlobal.getInstance().getGameInfo().setCallbackUrl(value);
                    break;
                case "PreStatus":
                    RTGlobal.getInstance().getGameInfo().setPreStatus(value);
                    break;
                case "RoleVIP":
                    RTGlobal.getInstance().getGameInfo().setRoleVip(value);
                    break;
                case "RoleID":
                    RTGlobal.getInstance().getGameInfo().setRoleId(value);
                    break;
                case "RoleName":
                    RTGlobal.getInstance().getGameInfo().setRoleName(value);
                    break;
                case "OprID":
                    RTGlobal.getInstance().getGameInfo().setOprID(value);
                    break;
                case "ServerID":
                    // ServerID is stored only while RTProxyer reports a login. A value sent before
                    // login is dropped, not queued, so it has to be set again after login.
                    if (RTProxyer.getInstance().isLogin()) {
                        RTGlobal.getInstance().getGameInfo().setServerID(value);
                    } else {
                        LogUtil.i("current not login so don't set server id");
                    }
                    break;
                case "RoleLevel":
                    RTGlobal.getInstance().getGameInfo().setRoleLevel(value);
                    break;
                case "ServerName":
                    RTGlobal.getInstance().getGameInfo().setServerName(value);
                    break;
                case "RoleParty":
                    RTGlobal.getInstance().getGameInfo().setRoleParty(value);
                    break;
                case "RolePartyId":
                    RTGlobal.getInstance().getGameInfo().setRolePartyId(value);
                    break;
                case "RoleProfession":
                    RTGlobal.getInstance().getGameInfo().setRoleProfession(value);
                    break;

                case "CallBackInfo":
                    RTGlobal.getInstance().getGameInfo().setCallBackInfo(value);
                    break;
                case "RoleBalance":
                    RTGlobal.getInstance().getGameInfo().setRoleBalance(value);
                    break;
                case "AccessToken":
                    RTGlobal.getInstance().getGameInfo().setAccessToken(value);
                    break;
                case "RefreshToken":
                    RTGlobal.getInstance().getGameInfo().setRefreshToken(value);
                    break;
                case "IsInReviewState":
                    RTGlobal.getInstance().getGameInfo().setIsInReviewState(value);
                    break;
                case "UseInner":
                    RTGlobal.getInstance().getGameInfo().setUseInner(value);
                    break;

                default:
                    FTMediator.getInstance().navigation(key, value);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取字段的值
     */
    public static String getString(String key) {
        // Stays empty if any step below throws, for example on a null key.
        String result = "";
        try {
            LogUtil.i(String.format("getString key : " + key));
            switch (key) {
                case "AdCode":
                    result = RTProxyer.getInstance().getAdCode();
                    break;
                case "BuglyId":
                    result = RTGlobal.getInstance().getProjectInfo().getBuglyId();
                    break;
                case "Area":
                    result = RTGlobal.getInstance().getProjectInfo().getArea();
                    break;
                case "BatteryLevel":
                    result = RTGlobal.getInstance().getProjectInfo().getBatteryLevel();
                    break;
                case "PowerConnection":
                    result = RTGlobal.getInstance().getProjectInfo().getIsCharging();
                    break;
                case "FirstReportTime":
                    result = RTGlobal.getInstance().getProjectInfo().getFirstReportTime();
                    break;
                case "ProxyType":
                    // ProxyType is a constant here: this class always answers "proxy".
                    result = "proxy";
                    break;
                case "deviceId":
                    result = RTProxyer.getInstance().getImei();
                    break;
                case "IsSelfUpdate":
                    // The boolean is turned into the text "true" or "false" because every answer
                    // to the engine is a String.
                    result = RTProxyer.getInstance().isSelfUpdate() ? "true" : "false";
                    break;
                case "IsHaveShare":
                    // Reports whether FTMediator has a share implementation: "1" when navigation
                    // returns an object, "0" when it returns null.
                    Object o = FTMediator.getInstance().navigation(IShareProtocol.class);
                    result = (o == null ? "0" : "1");
                    break;
                case "Operator":
                    result = RTGlobal.getInstance().getProjectInfo().getChannelCode();
                    break;
                case "UseInner":
                    result = RTGlobal.getInstance().getGameInfo().getUseInner();
                    break;
                case "IsInReviewState":
                    result = RTGlobal.getInstance().getGameInfo().getIsInReviewState();
                    break;
                case "Uid":
                    result = RTGlobal.getInstance().getGameInfo().getUid();
                    break;
                case "OrderNo":
                    result = RTGlobal.getInstance().getRechargeInfo().getGameOrderNo();
                    break;
                default:
                    // A non-String result makes the cast throw ClassCastException, and the catch
                    // then returns "". A null result passes the cast and is returned as null.
                    result = (String) FTMediator.getInstance().navigation(key);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i("get string error");
        }
        return result;
    }

    /**
     * Reads a value that needs an argument, such as HasSelfPermissions with its permissions joined
     * by "`": the plugin's answer comes back instead of being dropped as in setString.
     */
    public static String getString(String key, String value) {
        Object result = FTMediator.getInstance().navigation(key, value);
        // Both null and non-String results become "", so this overload never returns null. Unlike
        // the one-argument getString, an exception from navigation is not caught here.
        return result instanceof String ? (String) result : "";
    }

    /**
     * 获取ad code
     */
    public static String getAdCode() {
        // Gives the same value as getString("AdCode"), without its logging or exception handling.
        return RTProxyer.getInstance().getAdCode();
    }

    /**
     * 分发粗粒度event的方法
     */
    public static void dispatchLiveEvent(String lifeEvent, Object[] args) {
        // Each case unpacks args by position and casts it, so args must match the callback's
        // parameters. onActivityResult needs {Integer, Integer, Intent},
        // onRequestPermissionsResult needs {Integer, String[], int[]}, and onNewIntent and
        // onConfigurationChanged need one element. There is no try block, so a wrong type, a short
        // array or a null Integer throws back to the caller, as does a null lifeEvent.
        switch (lifeEvent) {
            case "onActivityResult":
                int requestCode = (Integer) args[0];
                int resultCode = (Integer) args[1];
                Intent data = (Intent) args[2];
                RTProxyer.getInstance().onActivityResult(requestCode, resultCode, data);
                break;
            case "onPause":
                RTProxyer.getInstance().onPause();
                break;
            case "onDestroy":
                RTProxyer.getInstance().onDestroy();
                break;
            case "onRestart":
                RTProxyer.getInstance().onRestart();
                break;
            case "onStart":
                RTProxyer.getInstance().onStart();
                break;
            case "onBackPressed":
                RTProxyer.getInstance().onBackPressed();
                break;
            case "onNewIntent":
                RTProxyer.getInstance().onNewIntent((Intent) args[0]);
                break;
            case "onStop":
                RTProxyer.getInstance().onStop();
                break;
            case "onResume":
                RTProxyer.getInstance().onResume();
                break;
            case "onRequestPermissionsResult":
                RTProxyer.getInstance().onRequestPermissionsResult((Integer) args[0], (String[]) args[1], (int[]) args[2]);
                break;
            case "onConfigurationChanged":
                RTProxyer.getInstance().onConfigurationChanged((Configuration) args[0]);
                break;
            // onExitGame is not an Activity callback; it is mapped to RTProxyer.exitGame.
            case "onExitGame":
                RTProxyer.getInstance().exitGame();
                break;
            default:
                // Any other name is forwarded as a generic event, with the whole args array stored
                // under "life_event_info".
                Params params = new Params();
                params.put("life_event_info", args);
                RTProxyer.getInstance().handlerEvent(lifeEvent, params);
                break;
        }
    }

    /**
     * 专门用来跟gam的接口
     */
    public static void reportEventToGam(Integer flag, String isNewUser) {
        // When FTMediator has no collect implementation, the report is skipped without notice.
        ICollectProtocol collectProtocol = FTMediator.getInstance().navigation(ICollectProtocol.class);
        if (collectProtocol != null) {
            CollectInfo collectInfo = new CollectInfo();
            // Only the flag is copied, as decimal text: 1 becomes "1", and a null flag becomes
            // "null".
            collectInfo.setStatus(String.valueOf(flag));
            collectProtocol.reportEventToGam(collectInfo);
        }
    }

    /**
     * Theme, system services and resources for the Application are all taken from RTProxyer
     * instead of the Application itself.
     */
    public static Resources.Theme getTheme(Application application) {
        return RTProxyer.getInstance().getTheme(application);
    }

    public static Object getSystemService(Application application, String key) {
        return RTProxyer.getInstance().getSystemService(application, key);
    }

    public static Resources getResources(Application application) {
        return RTProxyer.getInstance().getResources(application);
    }
}
