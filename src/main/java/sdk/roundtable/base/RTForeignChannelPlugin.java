/*
 * Supplies do-nothing defaults for the channel, foreign, game-event, splash, Facebook, Twitter and
 * KR-event port methods, so a concrete channel plugin overrides only what its SDK actually
 * supports. Methods that take a callback don't leave the caller waiting: exitGame, startSplash and
 * getUpdateDownloadUrl report success at once, the last with an empty string. Results coming back
 * from an SDK flow the other way through the public call and share helpers, which forward to the
 * inherited rtManageEvent, and through callback2Proxy, which sends an event id plus values through
 * manageEvent().
 */
package sdk.roundtable.base;

import android.content.Context;

import sdk.roundtable.base.port.function.IRTFacebook1Port;
import sdk.roundtable.base.port.function.IRTFacebookPort;
import sdk.roundtable.base.port.function.IRTGameEventPort;
import sdk.roundtable.base.port.function.IRTKREventPort;
import sdk.roundtable.base.port.function.IRTSplashPort;
import sdk.roundtable.base.port.function.IRTTwitterPort;
import sdk.roundtable.base.port.normal.IRTBaseChannelPort;
import sdk.roundtable.base.port.normal.IRTChannelPort;
import sdk.roundtable.base.port.normal.IRTChannelPort1;
import sdk.roundtable.base.port.normal.IRTChannelPort3;
import sdk.roundtable.base.port.normal.IRTForeignPort;
import sdk.roundtable.base.port.normal.IRTPlugin;
import sdk.roundtable.entity.AccountInfo;
import sdk.roundtable.entity.PurchaseInfo;
import sdk.roundtable.entity.TryChangeInfo;
import sdk.roundtable.listener.ICommonCallBack;
import sdk.roundtable.util.LogProxy;
import sdk.roundtable.util.Params;

/**
 * Being abstract, it is only used through a subclass; that subclass keeps the empty bodies for
 * features its channel lacks and overrides the rest.
 */
public abstract class RTForeignChannelPlugin extends RTBasePlugin implements IRTBaseChannelPort, IRTChannelPort, IRTChannelPort1, IRTChannelPort3,
        IRTForeignPort, IRTPlugin, IRTGameEventPort, IRTSplashPort, IRTFacebookPort, IRTTwitterPort, IRTFacebook1Port, IRTKREventPort {

    @Override
    public void init(Params params) {
    }

    @Override
    public void inited(Params params) {
    }

    @Override
    public void gameLoginFinish(Params params) {
    }

    @Override
    public void login() {
    }

    @Override
    public void loginFinish(String response) {
    }

    @Override
    public void changeCertificationState(String response) {
    }


    /**
     * With no channel exit dialog, exit is confirmed immediately so the game can go on to quit; a
     * null callback is only logged, so nobody is told to proceed.
     */
    @Override
    public void exitGame(ICommonCallBack callback) {
        if (callback != null) {
            callback.success();
        } else {
            LogProxy.i("exitGame callback is null");
        }
    }

    /**
     * There is no splash to show, so the caller's callback succeeds straight away and the startup
     * flow continues; a null callback is logged and skipped.
     */
    @Override
    public void startSplash(ICommonCallBack callback, Params params) {
        if (callback != null) {
            callback.success();
        } else {
            LogProxy.i("start splash callback is null");
        }
    }

    /**
     * Payment does nothing by default; a subclass that sells items must override it and report the
     * outcome back itself, since nothing here ever signals success or failure.
     */
    @Override
    public void recharge(String cionCost, String cionCount, String itemId, String itemCount, String meno, String gameOrder, String extInfo) {
    }

    @Override
    public void beforeRechargeRequest() {
    }

    @Override
    public void afterRechargeRequest(String result) {
    }

    @Override
    public void logout() {
    }

    @Override
    public void cashOver(boolean isCashUse) {
    }

    @Override
    public void tryLogin() {
    }

    /**
     * Returns an empty string, never null, so RTGlobal.getExt hands "" back to its caller for
     * channels that don't override this.
     */
    @Override
    public String ext(Params params) {
        return "";
    }

    /**
     * Empty string rather than null when the channel reports no SDK version.
     */
    @Override
    public String sdkVersion(Params params) {
        return "";
    }

    @Override
    public void showLeaderboard(String leaderBoardId) {
    }

    @Override
    public void updateScore(String score, String leaderBoardId) {
    }

    @Override
    public void unlockAchievement(String achievementId) {
    }

    @Override
    public void incrementAchievement(String achievementId, int num) {
    }

    @Override
    public void openAchievements() {
    }

    @Override
    public void sendLeaderboardScore(String leaderBoardId, long num) {
    }

    @Override
    public void openCertificationView(Context context, String isForce) {
    }

    @Override
    public void csHelp() {
    }

    @Override
    public void enterGame(Params params) {
    }

    @Override
    public void levelChange(Params params) {
    }

    @Override
    public void createRole(Params params) {
    }

    @Override
    public void bind() {
    }

    @Override
    public void unbind() {
    }

    @Override
    public void unbindall() {
    }

    @Override
    public void replaceBinding() {
    }

    @Override
    public void openUrl(String url) {
    }

    @Override
    public void setInviteHost(String host) {
    }

    @Override
    public void isTestDebug(boolean isTest) {
    }

    /**
     * Does nothing by default; any subclass that uses it must override it.
     */
    @Override
    public void omitRecharge(String cashYuan, String yuanBao, String productId, String productCount,
                             String productName, String orderSerial, String ext) {

    }

    @Override
    public void getAward(String val) {
    }

    @Override
    public void getAwardInfo() {
    }

    @Override
    public void activeInvite(String activeCode, String zoneinfo) {
    }

    @Override
    public void getInviteinfo() {
    }

    /**
     * Answers at once with an empty string as the URL, which RTGlobal.getUpdateDownloadUrl passes
     * straight through to its caller's callback; a null callback is only logged.
     */
    @Override
    public void getUpdateDownloadUrl(Params params, ICommonCallBack method) {
        if (method != null) {
            method.success("");
        } else {
            LogProxy.i("getUpdateDownloadUrl callback is null");
        }
    }

    @Override
    public void analyticsAction(String act1, String act2, String act3) {
    }

    /**
     * Defaults to false, so a channel must override this to force a fresh login.
     */
    @Override
    public boolean isNeedReLogin() {
        return false;
    }

    @Override
    public void loginExtra() {
    }

    @Override
    public void beforeLoginRequest() {
    }

    @Override
    public void afterLoginRequest(String result) {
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
    public void fbLogin() {
    }

    @Override
    public void requestFbFriendList() {
    }

    @Override
    public void inviteFbFriends(String msg, String strImageUrl) {
    }

    @Override
    public void twitterLogin() {
    }

    @Override
    public void twitterShare(String strContent) {
    }

    @Override
    public void updateFblogin() {
    }

    @Override
    public void setLanguage(String result) {
    }

    @Override
    public void showAccountBind() {
    }

    @Override
    public void naverBind() {
    }

    @Override
    public void queryNaverBindStatus() {
    }

    @Override
    public void naverPostArticle(String val) {
    }

    @Override
    public void transactionInit() {
    }

    @Override
    public void checkfailedOrder() {
    }

    @Override
    public void statistic(Params params) {
    }

    @Override
    public void setExtend(String json) {
    }

    @Override
    public void takeAward(String taskId) {
    }

    @Override
    public void sdkAccountRegister(AccountInfo info) {
    }

    @Override
    public void openTouristChangeView(Context context, String bindType) {
    }

    /**
     * Distinct from the no-argument tryChange overload further down; a subclass may need to
     * override both.
     */
    @Override
    public void tryChange(TryChangeInfo tryChangeInfo) {
    }

    @Override
    public void openCafeForum() {
    }

    /**
     * Forwards the message unchanged to the inherited rtManageEvent.
     */
    public void callGameArea(String msg) {
        rtManageEvent.callGameArea(msg);
    }

    @Override
    public void share(String title, String content, String imagePath, String name, String secret, String url, String key, String wxFlag) {
    }

    @Override
    public void facebookShare(String content, String imageUrl, String id) {
    }

    @Override
    public void fbLevelEvent(String achieved) {
    }

    @Override
    public void fbPurchaseEvent(String amount) {
    }

    /**
     * Reports false exactly like shareCancel, so the receiver can tell failure from cancel only by
     * the result string.
     */
    public void shareFail(String result) {
        rtManageEvent.shareFinish(result, false);
    }

    /**
     * Only this share helper passes true to shareFinish.
     */
    public void shareSuccess(String result) {
        rtManageEvent.shareFinish(result, true);
    }

    public void shareCancel(String result) {
        rtManageEvent.shareFinish(result, false);
    }

    /**
     * These Facebook helpers are called by a subclass when its SDK answers; each forwards directly
     * to the matching rtManageEvent method.
     */
    public void callFbLoginSuccess() {
        rtManageEvent.callFbLoginSuccess();
    }

    public void callFbFriendListSuccess(String userList) {
        rtManageEvent.callFbFriendListSuccess(userList);
    }

    /**
     * The misspelled name matches the rtManageEvent method it calls, so both must change together.
     */
    public void callFbFirendListFail() {
        rtManageEvent.callFbFirendListFail();
    }

    public void callFbInviteSuccess() {
        rtManageEvent.callFbInviteSuccess();
    }

    public void callFbInviteFail() {
        rtManageEvent.callFbInviteFail();
    }

    @Override
    public void tryChange() {
    }

    @Override
    public void invite(String title, String content, String imagePath, String name, String secret, String url, String key, String wxFlag) {
    }

    @Override
    public void sdkLoginFinish(String tk) {
    }

    @Override
    public void rechargeFinish(PurchaseInfo purchaseInfo) {
    }

    @Override
    public void updateToken(String tk) {
    }

    /**
     * The values varargs travel as one array to sendEvent; the meaning of each id is defined by
     * whoever receives the event, not here.
     */
    protected void callback2Proxy(int id, Object... values) {
        manageEvent().sendEvent(id, values);
    }

    /**
     * Sets the process-wide flag that RTGlobal.isUseSdkExit later reports; nothing here ever
     * resets it to false.
     */
    public void useSdkExit() {
        rtGlobal.setUseSdkExit(true);
    }

}
