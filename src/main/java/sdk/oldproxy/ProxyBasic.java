/*
 * Lazily created singleton whose init registers a PluginBasicEventListener on RTGlobal. The
 * listener translates plugin callbacks into named events and sends them to the game through
 * GameProxyUtil.onProxyToGame, using the current activity. BJMApplication calls init from
 * attachBaseContext. A login result is either finished at once or handed to a login observable,
 * depending on whether the game info's sid is empty.
 */
package sdk.oldproxy;

import com.alibaba.fastjson.JSONObject;

import com.dratetor.proxy.utils.GameProxyUtil;
import com.dratetor.proxy.utils.StringUtil;

import gf.roundtable.event.Observable;
import gf.roundtable.launcher.RTProxyer;

import java.util.Map;

import sdk.oldproxy.observable.LoginObservable;
import sdk.oldproxy.observer.LoginObserver;
import sdk.oldproxy.request.LoginRequest;
import sdk.oldproxy.request.RechargeRequest;
import sdk.protocol.base.RTGlobal;
import sdk.protocol.listener.PluginBasicEventListener;
import sdk.protocol.listener.RequestListener;
import sdk.protocol.model.AccountInfo;
import sdk.protocol.model.PurchaseInfo;

public class ProxyBasic {
    /**
     * This is volatile so that the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile ProxyBasic instance = null;
    /**
     * Captured once at construction, so the listener uses this RTGlobal instance for every
     * callback.
     */
    private RTGlobal mGlobal = RTGlobal.getInstance();

    public static ProxyBasic getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (ProxyBasic.class) {
                if (instance == null) {
                    instance = new ProxyBasic();
                }
            }
        }
        return instance;
    }

    public void init() {
        mGlobal.setPluginBasicEventListener(new PluginBasicEventListener() {
            @Override
            public void initSuccess() {
                GameProxyUtil.onProxyToGame(mGlobal.getActivity(), "v2_sdk_init_finish", "");
            }

            @Override
            public void initError(String s) {
                GameProxyUtil.onProxyToGame(mGlobal.getActivity(), "v2_sdk_init_fail", "");
            }

            @Override
            public void loginSuccess(AccountInfo accountInfo) {
                // With no sid yet, both sdkLoginFinish overloads run and the game is told that
                // login finished. Otherwise the account goes through LoginObservable and
                // LoginObserver.
                if (StringUtil.isEmpty(mGlobal.getGameInfo().getSid())) {
                    RTProxyer.getInstance().sdkLoginFinish();
                    RTProxyer.getInstance().sdkLoginFinish(accountInfo);
                    GameProxyUtil.onProxyToGame(mGlobal.getActivity(), "v2_sdk_login_finish", "");
                } else {
                    Observable.create(new LoginObservable().withParams(accountInfo)).subscribe(new LoginObserver());
                }
            }

            @Override
            public void loginFail(String s) {
                GameProxyUtil.onProxyToGame(mGlobal.getActivity(), "v2_sdk_login_fail", "");
            }

            @Override
            public void logout() {
                GameProxyUtil.onProxyToGame(mGlobal.getActivity(), "event_logout_finish", "");
            }

            @Override
            public void exitGame() {

            }

            @Override
            public void rechargeSuccess(PurchaseInfo purchaseInfo) {
                // Success and failure send the same event_cash_finish with an empty payload, so
                // the game cannot tell them apart from this event alone.
                GameProxyUtil.onProxyToGame(mGlobal.getActivity(), "event_cash_finish", "");
            }

            @Override
            public void rechargeFail(PurchaseInfo purchaseInfo) {
                GameProxyUtil.onProxyToGame(mGlobal.getActivity(), "event_cash_finish", "");
            }

            @Override
            public void onCertSuccessNonage() {
                // Certificate state codes sent to the game are 0 for onCertSuccessYoung, 1 for
                // onCertSuccessAdult and 2 for onCertSuccessNonage.
                GameProxyUtil.onProxyToGame(mGlobal.getActivity(), "send_certificate_state", "2");
            }

            @Override
            public void onCertSuccessAdult() {
                GameProxyUtil.onProxyToGame(mGlobal.getActivity(), "send_certificate_state", "1");
            }

            @Override
            public void onCertSuccessYoung() {
                GameProxyUtil.onProxyToGame(mGlobal.getActivity(), "send_certificate_state", "0");
            }

            @Override
            public void loginRequest(Map<String, String> params, RequestListener requestListener) {
                // Login and pay requests are not handled here; the params and listener go straight
                // to LoginRequest or RechargeRequest.
                LoginRequest.request(params, requestListener);
            }

            @Override
            public void roleInfoRequest(String s, RequestListener requestListener) {

            }

            @Override
            public void payRequest(Map<String, String> params, RequestListener requestListener) {
                RechargeRequest.request(params, requestListener);
            }

            @Override
            public void registerPush(String deviceToke) {
                // Unlike the other events, this payload is a JSON object, with the token under the
                // key deviceToken.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("deviceToken", deviceToke);
                GameProxyUtil.onProxyToGame(mGlobal.getActivity(),"event_push_token" , jsonObject);
            }
        });
    }
}
