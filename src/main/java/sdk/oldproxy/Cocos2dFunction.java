/*
 * Maps named commands, each carrying a string payload, to actions on the proxy layer. Each
 * constant's exec reads the payload and then either updates the shared RTGlobal project or game
 * info or calls the RTProxyer singleton. Most constants then pass their own name and the raw
 * payload to Util.handlerEvent. Several constants read fields through JsonUtil, which must be
 * loaded with putJson before getString is called. fastjson does the Map and array parsing.
 */
package sdk.oldproxy;

import com.alibaba.fastjson.JSON;

import com.dratetor.proxy.utils.JsonUtil;
import com.dratetor.proxy.utils.LogUtil;
import com.dratetor.proxy.utils.StringUtil;

import gf.roundtable.event.Observable;
import gf.roundtable.launcher.RTProxyer;
import gf.roundtable.util.Util;

import java.util.Map;

import sdk.oldproxy.observable.RechargeObservable;
import sdk.oldproxy.observer.RechargeObserver;
import sdk.protocol.base.RTGlobal;
import sdk.protocol.model.Params;
import sdk.protocol.model.RechargeInfo;

public enum Cocos2dFunction {
    onCreate {
        @Override
        public void exec(String json) {
            // The activity-only onCreate always runs. The overload taking Params runs in addition
            // only when the payload is valid JSON, so a plain-string payload still gets the first
            // call.
            RTProxyer.getInstance().onCreate(RTGlobal.getInstance().getActivity());
            if (JsonUtil.isJson(json)) {
                Params params = new Params();
                // The whole JSON object becomes a raw Map and is wrapped in Params unchanged.
                Map<String, Object> maps = JSON.parseObject(json, Map.class);
                params.setParams(maps);

                RTProxyer.getInstance().onCreate(RTGlobal.getInstance().getActivity(), params);
            }
        }
    },
    init_plugins_lua {
        @Override
        public void exec(String json) {
            RTProxyer.getInstance().init(json);
            Util.handlerEvent("init_plugins_lua", json);
        }
    },
    event_login {
        @Override
        public void exec(String json) {
            // This stays empty unless RTProxyer reports a login and the payload is JSON carrying
            // server_id. login is called either way, for example with an empty id when not logged
            // in.
            String serverId = "";
            if (RTProxyer.getInstance().isLogin()) {
                if (JsonUtil.isJson(json)) {
                    JsonUtil.putJson(json);
                    serverId = JsonUtil.getString("server_id");
                }
            }
            RTProxyer.getInstance().login(serverId);
            Util.handlerEvent("event_login", json);
        }
    },
    event_pay {
        @Override
        public void exec(String json) {
            // putJson is called here without an isJson check; each getString below relies on it
            // having loaded this payload.
            JsonUtil.putJson(json);

            RechargeInfo rechargeInfo = new RechargeInfo();
            rechargeInfo.setGameCallbackUrl(JsonUtil.getString("callbackUrl"));
            // The same callbackUrl key feeds both the game callback URL and the notify URL.
            rechargeInfo.setNotifyUrl(JsonUtil.getString("callbackUrl"));
            rechargeInfo.setGameCash(JsonUtil.getString("iap_product_price_rmb"));
            rechargeInfo.setGameYuanbao(JsonUtil.getString("iap_product_price_yuanbao"));
            rechargeInfo.setGameProductId(JsonUtil.getString("iap_product_id"));
            rechargeInfo.setGameOrderNo(JsonUtil.getString("iap_product_order_no"));
            rechargeInfo.setGameCount(JsonUtil.getString("iap_product_quantity"));
            rechargeInfo.setGameProductName(JsonUtil.getString("iap_product_name"));
            rechargeInfo.setGameCallbackInfo(JsonUtil.getString("callbackInfo"));
            rechargeInfo.setServerId(JsonUtil.getString("iap_sid"));
            rechargeInfo.setServerName(JsonUtil.getString("iap_sname"));
            rechargeInfo.setRoleId(JsonUtil.getString("iap_roleid"));
            rechargeInfo.setRoleName(JsonUtil.getString("iap_rolename"));
            rechargeInfo.setRoleLevel(JsonUtil.getString("iap_rolelevel"));

            // The filled RechargeInfo is handed to a RechargeObservable, with a RechargeObserver
            // subscribed to it.
            Observable.create(new RechargeObservable().withParams(rechargeInfo))
                    .subscribe(new RechargeObserver());
            Util.handlerEvent("event_pay", json);
        }
    },
    init_lua_proxy {
        @Override
        public void exec(String json) {
            try {
                // An empty payload is skipped entirely, with no handlerEvent call.
                if (!StringUtil.isEmpty(json)) {
                    // The payload must be a JSON array of at least ten strings; only indexes 0, 1
                    // and 5 to 9 are read.
                    String[] params = JSON.parseObject(json, String[].class);
                    // Setters run one by one. With a seven-entry array, setDoMain, setApnsDoMain,
                    // setDevice and setMac run, then params[7] throws, the catch prints the trace
                    // and handlerEvent is skipped.
                    RTGlobal.getInstance().getProjectInfo().setDoMain(params[0]);
                    RTGlobal.getInstance().getProjectInfo().setApnsDoMain(params[1]);
                    RTGlobal.getInstance().getProjectInfo().setDevice(params[5]);
                    RTGlobal.getInstance().getProjectInfo().setMac(params[6]);
                    RTGlobal.getInstance().getProjectInfo().setModel(params[7]);
                    RTGlobal.getInstance().getProjectInfo().setVer(params[8]);
                    RTGlobal.getInstance().getProjectInfo().setChannel(params[9]);
                    Util.handlerEvent("init_lua_proxy", json);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    },
    event_statistic {
        @Override
        public void exec(String json) {
            // Non-JSON payloads are dropped with no action and no handlerEvent call.
            if (JsonUtil.isJson(json)) {
                JsonUtil.putJson(json);
                Map<String, Object> maps = JSON.parseObject(json, Map.class);
                Params params = new Params();
                params.setParams(maps);
                // The full parsed payload is stored as the statistic params before dispatching on
                // Name, so every branch, including the default, sees it.
                RTGlobal.getInstance().getGameInfo().setStatisticParams(params);
                String statisticName = JsonUtil.getString("Name");
                // Three names get dedicated RTProxyer calls; any other name sends the raw payload
                // to statistic.
                switch (statisticName) {
                    case "EnterGame":
                        LogUtil.i("event enterGame");
                        // Empty level or time values leave the stored role info as it was rather
                        // than blanking it.
                        if (!StringUtil.isEmpty(JsonUtil.getString("statistic_level"))) {
                            RTGlobal.getInstance().getGameInfo().setRoleLevel(JsonUtil.getString("statistic_level"));
                        }
                        if (!StringUtil.isEmpty(JsonUtil.getString("statistic_time"))) {
                            // For EnterGame and CreateRole the time is stored as the role create
                            // time; the level event below stores it as the level change time
                            // instead.
                            RTGlobal.getInstance().getGameInfo().setRoleCreateTime(JsonUtil.getString("statistic_time"));
                        }
                        RTProxyer.getInstance().enterGame();
                        break;
                    case "CreateRole":
                        LogUtil.i("event createRole");
                        if (!StringUtil.isEmpty(JsonUtil.getString("statistic_level"))) {
                            RTGlobal.getInstance().getGameInfo().setRoleLevel(JsonUtil.getString("statistic_level"));
                        }
                        if (!StringUtil.isEmpty(JsonUtil.getString("statistic_time"))) {
                            RTGlobal.getInstance().getGameInfo().setRoleCreateTime(JsonUtil.getString("statistic_time"));
                        }
                        RTProxyer.getInstance().createRole();
                        break;
                    case "statistic_level_event":
                        LogUtil.i("event levelChange");
                        if (!StringUtil.isEmpty(JsonUtil.getString("statistic_level"))) {
                            RTGlobal.getInstance().getGameInfo().setRoleLevel(JsonUtil.getString("statistic_level"));
                        }
                        if (!StringUtil.isEmpty(JsonUtil.getString("statistic_time"))) {
                            RTGlobal.getInstance().getGameInfo().setRoleLevelChangeTime(JsonUtil.getString("statistic_time"));
                        }
                        RTProxyer.getInstance().levelChange();
                        break;
                    default:
                        RTProxyer.getInstance().statistic(json);
                        break;
                }
                Util.handlerEvent("event_statistic", json);
            }
        }
    },
    event_set_extend {
        @Override
        public void exec(String json) {
            // Only a JSON payload reaches setExtend and handlerEvent; anything else is ignored.
            if (JsonUtil.isJson(json)) {
                JsonUtil.putJson(json);
                RTProxyer.getInstance().setExtend(json);
                Util.handlerEvent("event_set_extend", json);
            }
        }
    },
    gevent_game_version {
        @Override
        public void exec(String json) {
            // Loads the payload without an isJson check, then stores its version field as the game
            // version.
            JsonUtil.putJson(json);
            RTGlobal.getInstance().getGameInfo().setGameVersion(JsonUtil.getString("version"));
            Util.handlerEvent("gevent_game_version", json);
        }
    },
    event_logout {
        @Override
        public void exec(String json) {
            RTProxyer.getInstance().logout();
            Util.handlerEvent("event_logout", json);
        }
    },
    event_switch_account {
        @Override
        public void exec(String json) {
            // Both logout and account switch end in RTProxyer.logout; only the event name passed
            // to handlerEvent differs.
            RTProxyer.getInstance().logout();
            Util.handlerEvent("event_switch_account", json);
        }
    };

    /**
     * Runs the action for this command with its raw string payload, which is a JSON object or a
     * JSON array depending on the constant.
     */
    public abstract void exec(String params);
}
