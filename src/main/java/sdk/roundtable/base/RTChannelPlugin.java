/*
 * Abstract base for channel SDK plugins. Subclasses must provide init, login and recharge, while
 * every other port method defaults to doing nothing, returning "" or reporting success at once.
 * Channel results flow back through rtManageEvent: shareSuccess, shareFail, cashFinish,
 * cashCancel, logout and callGameArea each forward one call to it. useSdkExit and useSdkUpdate set
 * flags in the shared RTGlobal instead of on the plugin.
 */
package sdk.roundtable.base;

import android.content.Context;

import sdk.roundtable.base.port.function.IRTGameEventPort;
import sdk.roundtable.base.port.function.IRTSplashPort;
import sdk.roundtable.base.port.normal.IRTBaseChannelPort;
import sdk.roundtable.base.port.normal.IRTChannelPort;
import sdk.roundtable.base.port.normal.IRTChannelPort1;
import sdk.roundtable.base.port.normal.IRTChannelPort2;
import sdk.roundtable.base.port.normal.IRTPlugin;
import sdk.roundtable.entity.AccountInfo;
import sdk.roundtable.entity.PurchaseInfo;
import sdk.roundtable.entity.TryChangeInfo;
import sdk.roundtable.listener.ICommonCallBack;
import sdk.roundtable.util.LogProxy;
import sdk.roundtable.util.Params;

public abstract class RTChannelPlugin extends RTBasePlugin implements IRTBaseChannelPort, IRTChannelPort, IRTChannelPort2, IRTChannelPort1, IRTPlugin, IRTGameEventPort, IRTSplashPort {

    @Override
    public void inited(Params msg) {

    }

    @Override
    public boolean isNeedReLogin() {
        // By default a channel never asks for a second login.
        return false;
    }

    //=========================渠道特定行为默认实现=========================//

    /**
     * 分享成功之后的回调，这里通知game层
     */
    public void shareSuccess(String info) {
        // Passes the share outcome and its info string to RTManageEvent.shareFinish; shareFail
        // sends the same info with false.
        rtManageEvent.shareFinish(info, true);
    }

    /**
     * 分享失败之后的回调，这里通知game层
     */
    public void shareFail(String info) {
        rtManageEvent.shareFinish(info, false);
    }

//=========================渠道的基本行为默认实现=========================//

    public void beforeRechargeRequest() {
    }

    public void afterRechargeRequest(String msg) {

    }

    public void loginFinish(String info) {

    }

    @Override
    public void gameLoginFinish(Params msg) {

    }

    public void logout() {
        // The default logout only notifies RTManageEvent. A channel with its own logout can
        // override this and still call super to notify the manager.
        rtManageEvent.logout();
    }

    //==========================框架内的特定行为默认实现=========================//

    public void exitGame(ICommonCallBack exitCallback) {
        // With no SDK exit step, the exit is confirmed at once by calling success. A null callback
        // is only logged, so nothing continues the exit in that case.
        if (exitCallback != null) {
            exitCallback.success();
        } else {
            LogProxy.i("exitGame callback is null");
        }
    }

    public void startSplash(ICommonCallBack exitCallback, final Params params) {
        // Follows the same pattern as exitGame: the default skips the splash by reporting success
        // immediately and does not use params.
        if (exitCallback != null) {
            exitCallback.success();
        } else {
            LogProxy.i("start splash callback is null");
        }
    }

    //=========================通知游戏=========================//


    /**
     * 做完校验的实时验证，针对渠道结果的判断
     *
     * @param flag 渠道返回结果，成功or失败
     */
    public void cashFinish(boolean flag) {
        // Hands this plugin and the channel's verdict to RTManageEvent. A user cancel has its own
        // path through cashCancel.
        rtManageEvent.cashFinish(this, flag);
    }

    /**
     * 校验用户取消了支付，这里告知游戏更新
     */
    public void cashCancel() {
        rtManageEvent.cashCancel(this);
    }

    /**
     * 主动通知游戏的方法
     */
    public void callGameArea(String params) {
        rtManageEvent.callGameArea(params);
    }


    @Override
    public void cashOver(boolean flag) {

    }

    public void useSdkExit() {
        // Writes the shared RTGlobal flag, not a field on this plugin, so the setting applies to
        // everything that reads RTGlobal. useSdkUpdate does the same for self-update.
        rtGlobal.setUseSdkExit(true);
    }

    public void useSdkUpdate() {
        rtGlobal.setSelfUpdate(true);
    }


    @Override
    public String ext(Params msg) {
        // Both ext and sdkVersion return "" unless a channel overrides them.
        return "";
    }

    @Override
    public String sdkVersion(Params msg) {
        return "";
    }


    @Override
    public void showUserCenter() {

    }

    @Override
    public void showAnnouncement() {

    }

    @Override
    public void showAntiAddiction(String isForce) {

    }

    @Override
    public void showRealNameRegister(String isForce) {

    }

    @Override
    public void transactionInit() {
    }

    @Override
    public void share(String dit, String des, String imgUrl, String targetUrl, String title, String transaction, String type, String isCustom) {

    }

    @Override
    public void changeCertificationState(String isForce) {

    }

    @Override
    public void openCertificationView(Context context, String isForce) {

    }

    @Override
    public void openTouristChangeView(Context context, String isForce) {

    }

    @Override
    public void invite(String dit, String des, String imgUrl, String targetUrl, String title, String transaction, String type, String isCustom) {

    }

    @Override
    public void sdkLoginFinish(String msg) {

    }

    @Override
    public void enterGame(Params msg) {

    }

    @Override
    public void levelChange(Params msg) {

    }

    @Override
    public void createRole(Params msg) {

    }

    @Override
    public void statistic(Params msg) {

    }

    @Override
    public void omitRecharge(String price, String productName, String productDesc, String productId, String servcerCode, String userId, String extInfo) {

    }

    @Override
    public void getUpdateDownloadUrl(Params msg, ICommonCallBack callback) {
        if (callback != null) {
            // Answers at once with an empty URL through success, so a caller holding a callback
            // always gets a reply. A null callback is only logged.
            callback.success("");
        } else {
            LogProxy.i("getUpdateDownloadUrl callback is null");
        }
    }

    @Override
    public void loginExtra() {

    }

    @Override
    public void beforeLoginRequest() {

    }

    @Override
    public void afterLoginRequest(String msg) {

    }

    @Override
    public void openSplash() {

    }

    @Override
    public void closeSplash() {

    }

    @Override
    public void updatePatch() {

    }

    @Override
    public void sdkAccountRegister(AccountInfo accountInfo) {

    }

    @Override
    public void rechargeFinish(PurchaseInfo purchaseInfo) {

    }

    @Override
    public void updateToken(String msg) {

    }

    @Override
    public void tryChange(TryChangeInfo tryChangeInfo) {

    }

    /**
     * 初始化SDK
     */
    public abstract void init(Params params);


    /**
     * 基础登录接口
     */
    public abstract void login();


    /**
     * 基础支付接口
     */
    public abstract void recharge(String price, String productName, String productDesc, String productId, String servcerCode, String userId, String extInfo);

}
