/*
 * Declares the channel calls. Results that come later arrive through SplashListener,
 * CheckVersionListener and InterceptEventListener. The four hooks whose names end in Params
 * receive either a request's string field map or a success JSONObject.
 */
package sdk.protocol;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import sdk.protocol.listener.CheckVersionListener;
import sdk.protocol.listener.InterceptEventListener;
import sdk.protocol.listener.SplashListener;
import sdk.protocol.model.Params;
import sdk.protocol.model.RechargeInfo;

/**
 * The channel plugin: login, pay, exit and the hooks around the SDK server requests.
 */
public interface IChannelProtocol {
    void startSplash(SplashListener splashListener);
    void closeSplash();
    void login();
    void logout();
    void recharge();
    /**
     * Overload that carries a RechargeInfo, beside the recharge call with no arguments.
     */
    void recharge(RechargeInfo rechargeInfo);
    void exitGame();
    String adCode();
    String omCode(ICollectProtocol plugin);
    boolean isInit();
    void setInit(boolean init);
    void setExtend(Params params);
    void statistic(Params params);
    void getUpdateDownloadUrl(CheckVersionListener listener);
    void interceptEvent(String event, String param, InterceptEventListener listener);
    void useSdkExit();
    boolean isSelfUpdate();
    boolean requestCreateOrder();
    void initSuccessParams(JSONObject json);
    void loginRequestParams(Map<String, String> params);
    void loginSuccessParams(JSONObject json);
    void rechargeRequestParams(Map<String, String> params);
}
