/*
 * Declares the callbacks a plugin receives as the SDK runs: setup, event interception, login,
 * account registration, recharge, logout, in-game milestones, and the points just before and after
 * the login and recharge requests. RTPlugin implements every one of them.
 */
package sdk.protocol;

import sdk.protocol.listener.InterceptEventListener;
import sdk.protocol.model.AccountInfo;
import sdk.protocol.model.Params;
import sdk.protocol.model.PurchaseInfo;

public interface IPluginLifecycleProtocol {
    void init(Params params);
    /**
     * The implementation answers through the listener. RTPlugin's default calls keepOn with an
     * empty Params at once.
     */
    void intercept(String eventName,Params params,InterceptEventListener listener);

    void sdkLoginFinish();
    void sdkLoginFinish(AccountInfo accountInfo);

    void sdkAccountRegister(AccountInfo accountInfo);
    void rechargeFinish(PurchaseInfo purchaseInfo);
    void sdkLogoutFinish();

    void enterGame();
    void levelChange();
    void createRole();

    void beforeLoginRequest (); //登录请求之前
    void afterLoginRequest ();  //登录请求之后
    void beforeRechargeRequest ();  //充值请求之前
    void afterRechargeRequest ();   //充值请求之后
}
