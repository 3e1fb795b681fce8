/*
 * Plugin for the "jmfy_mys" channel that turns game lifecycle callbacks into tracking events.
 * Setup reports success at once, and the work happens in the game-event hooks. Each hook maps one
 * callback to one mEvent track call followed by exec(). levelChange filters by role level before
 * it sends anything.
 */
package sdk.proxy.android_jmfy_mys;

import sdk.roundtable.annotation.Plugin;
import sdk.roundtable.base.RTPlugin;
import sdk.roundtable.base.port.function.IRTGameEventPort;
import sdk.roundtable.base.port.normal.IRTChannelPort;
import sdk.roundtable.entity.AccountInfo;
import sdk.roundtable.entity.PurchaseInfo;
import sdk.roundtable.listener.ICommonCallBack;
import sdk.roundtable.util.LogProxy;
import sdk.roundtable.util.Params;

@Plugin(proxyTitle = "jmfy_mys", ycTitle = "jmfy_mys")
public class BJMProxyJMFYMYSMediator extends RTPlugin implements IRTChannelPort, IRTGameEventPort {
    @Override
    public void init(Params v) {
        // Reports success straight away with the same params, with no channel SDK setup before it.
        initSuccess(v);
    }

    @Override
    public void login() {

    }

    @Override
    public void loginFinish(String v) {

    }

    @Override
    public void logout() {

    }

    @Override
    public void cashOver(boolean v) {

    }

    @Override
    public void exitGame(ICommonCallBack callback) {

    }

    @Override
    public void startSplash(ICommonCallBack callback, Params v) {

    }

    @Override
    public String ext(Params v) {
        return null;
    }

    @Override
    public String sdkVersion(Params v) {
        return null;
    }

    @Override
    public void getUpdateDownloadUrl(Params v, ICommonCallBack callBack) {

    }

    @Override
    public void loginExtra() {

    }

    @Override
    public void beforeLoginRequest() {

    }

    @Override
    public void afterLoginRequest(String v) {

    }

    @Override
    public void updatePatch() {
        // The update event is always sent with the fixed content id "SendUpdatePatch".
        mEvent.trackUpdate("SendUpdatePatch").exec();
    }

    @Override
    public void sdkAccountRegister(AccountInfo accountInfo) {
        mEvent.trackCompleteRegistration().exec();
    }

    @Override
    public void sdkLoginFinish(String v) {
        mEvent.trackLoginEvent().exec();
    }

    @Override
    public void rechargeFinish(PurchaseInfo v) {
        // Money, content type, content id and currency are copied straight from the purchase
        // record. A null record throws here before any tracking call is made.
        mEvent.trackPurchaseEvent(v.getMoney(), v.getContentType(),v.getContentId(),v.getCurrency()).exec();
    }

    @Override
    public void enterGame(Params v) {

    }

    @Override
    public void createRole(Params v) {
        mEvent.trackSelfDefine("createRole").exec();
    }

    @Override
    public void levelChange(Params v) {
        // The level to report comes from the "set_level_to_proxy" param and is compared with the
        // role level held in the game info.
        String strProxyLevel = v.getString("set_level_to_proxy");
        LogProxy.i("strProxyLevel ="+strProxyLevel+"RoleLevel="+getGameInfo().getRoleLevel());
        // Tracks only on an exact string match. Role level 10 with "10" sends a level event. With
        // "20", or with a missing value, nothing is sent.
        if (String.valueOf(getGameInfo().getRoleLevel()).equals(strProxyLevel)) {
            mEvent.trackLevelEvent(strProxyLevel).exec();
        }
    }

    @Override
    public void updateToken(String v) {
        // The token is passed through unchanged for uninstall tracking.
        mEvent.trackUpdateServerUninstallToken(v).exec();
    }


}
