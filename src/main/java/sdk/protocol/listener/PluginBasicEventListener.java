/*
 * Mixes one-way notifications with three requests, loginRequest, roleInfoRequest and payRequest,
 * each of which takes a RequestListener for the reply. Login and recharge outcomes carry an
 * AccountInfo, a PurchaseInfo or a message string.
 */
package sdk.protocol.listener;

import java.util.Map;

import sdk.protocol.model.AccountInfo;
import sdk.protocol.model.PurchaseInfo;

/**
 * What the plugins report back through gf EventManage; sdk.oldproxy.ProxyBasic passes it to the game.
 */
public interface PluginBasicEventListener {
    void initSuccess();
    void initError(String msg);
    void loginSuccess(AccountInfo accountInfo);
    void loginFail(String msg);
    void logout();
    void exitGame();
    void rechargeSuccess(PurchaseInfo purchaseInfo);
    void rechargeFail(PurchaseInfo purchaseInfo);
    void onCertSuccessNonage();
    void onCertSuccessAdult();
    void onCertSuccessYoung();
    void loginRequest(Map<String, String> params, RequestListener listener);
    void roleInfoRequest(String uid, RequestListener listener);
    void payRequest(Map<String, String> params, RequestListener listener);
    void registerPush(String deviceToken);
}
