/*
 * Bridges the router's channel component calls to the BJMGFSdk singleton. init builds the
 * listeners and network settings and hands them to initSdk; after that, login, payment, role
 * events, sharing and lifecycle callbacks are forwarded to BJMGFSdk.getDefault(), mostly with the
 * current activity. Two fields carry state between calls: userInner must be set by setUseInner
 * before init to reach initSdk, and language is updated by setLanguage and sent with each payment
 * request. Shop item prices are queried through GoogleHelpSDK, and the answer goes back to the
 * engine as a doGetAllShopItemsParams event.
 */
package sdk.proxy.component;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;

import com.zaltador.collect.utils.Utils;
import com.jalvivel.foundation.bean.AppGameInfo;
import com.jalvivel.foundation.config.NetWorkEnvConstants;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.google.app.GoogleHelpSDK;
import com.obbedex.google.utils.GoogleUtils;
import com.obbedex.google.utils.google.GoogleShopInfoCallback;
import com.dratetor.proxy.utils.GameProxyUtil;
import com.dratetor.proxy.utils.ScreenUtil;
import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.helper.CollectionHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.protocol.function.CollectionProtocol;
import com.dratetor.router.utils.Params;

import java.math.BigDecimal;
import java.util.Map;

public class MysGoogleplayComponent extends ChannelServiceComponent {
    public static final String TAG = "BJMMysGoogleplayMediator";
    /**
     * These listeners are created once in init and reused by the share, login and friend-list
     * calls below, so those calls need init to have run first.
     */
    private GoogleBuyCallback googleBuyCallback;
    private HwySdkListener hwySdkListener;
    private LoginListener loginListener;
    private ShareListener shareListener;
    /**
     * Passed to initSdk; it stays 0 unless setUseInner runs before init.
     */
    private int userInner;
    private String sendGameAreaData = "";
    /**
     * Sent as "local" in payment request parameters and replaced by setLanguage.
     */
    private String language = "us";

    @Override
    public void attachBaseContext(Context context) {
        Utils.doGAIDTask(getContext());
    }

    @Override
    public void initApplication(Params data) {
        CollectionHelper.doGAIDTask();
        GoogleUtils.doGAIDTaskForGooglePlayServices(getContext());
    }

    @Override
    public void init(Params data) {
        this.googleBuyCallback = new GoogleBuyCallback();
        this.hwySdkListener = new HwySdkListener();
        this.shareListener = new ShareListener();
        this.loginListener = new LoginListener();
        String appid = data.getString("p1");
        String appkey = data.getString("p2");
        int gf_sdk_type = data.getInt("gf_sdk_type");
        int gf_wap_recharge = data.getInt("gf_wap_recharge");
        int gf_platform_flag = data.getInt("gf_platform_flag");
        // Only the exact string "1" selects HTTPS; a missing or different value falls back to
        // HTTP.
        boolean isHttps = "1".equals(data.getString("is_use_https"));
        Debugger.d("isHttps:" + isHttps);
        BaseSdkTools.setNetWorkProxyEnv(isHttps ? NetWorkEnvConstants.HTTPS : NetWorkEnvConstants.HTTP);
        // Comma-separated domain lists become URL arrays, so "a.com,b.com" gives two entries; a
        // null domain gives an empty array instead of failing.
        BaseSdkTools.getInstance().setSdkFirstRequestUrlsForProduce(projectInfo().getProDomain() != null ? projectInfo().getProDomain().split(",") : new String[0]);
        BaseSdkTools.getInstance().setSdkFirstRequestUrlsForTest(projectInfo().getSitDomain() != null ? projectInfo().getSitDomain().split(",") : new String[0]);
        String gameCode = projectInfo().getAppId();
        String sdkId = projectInfo().getChannel();
        String adCode = projectInfo().getAdCode();
        // A false result from ScreenUtil.screenOrientation maps to 1 and a true result maps to 0,
        // and initSdk receives this value as the orientation.
        int nOrientation = !ScreenUtil.screenOrientation(getActivity()) ? 1 : 0;
        Debugger.d("activity:" + (getActivity() == null));
        Debugger.i("appId=" + appid + ", appKey=***" + ", channel=" + adCode + ", nOrientation=" + nOrientation + ", userInner=" + this.userInner + ",  sdkType=" + gf_sdk_type + ", wapRecharge=" + gf_wap_recharge + ", m_platformFlag = " + gf_platform_flag + " m_gameCode = " + gameCode + "sdkId=" + sdkId);
        // googleBuyCallback, hwySdkListener and userInner must already be set here, because
        // initSdk receives them in this call.
        BJMGFSdk.getDefault().initSdk(getActivity(), appid, appkey, "1", true, sdkId, nOrientation, this.hwySdkListener, this.userInner, 0, gf_sdk_type, gf_wap_recharge, gf_platform_flag, gameCode, this.googleBuyCallback);
        BJMGFSdk.getDefault().setFacebookShareCallBack(this.shareListener);
    }

    @Override
    public void login() {
        BJMGFSdk.getDefault().login(getActivity());
    }

    @Override
    public void logout() {
        BJMGFSdk.getDefault().logout(getActivity());
    }

    @Override
    public void zhifuRequestParams(Map<String, String> map) {
        // The language is "us" until setLanguage runs; the advertising id is the stored one.
        map.put("local", this.language);
        map.put("adId", Utils.getGAID(getContext()));
    }

    @Override
    public void zhifu(ZhifuInfo zhifuInfo) {
        // Both amounts arrive as strings, so a null or non-numeric value throws before any SDK
        // call is made.
        float cash = Float.valueOf(zhifuInfo.getGameCash()).floatValue();
        float yuanbao = Float.valueOf(zhifuInfo.getGameYuanbao()).floatValue();
        String serverid = zhifuInfo.getServerId();
        String extdata = zhifuInfo.getRoleId();
        // new BigDecimal(float) keeps the float's binary value, so "6.99" becomes about
        // 6.98999977, and the rounding below brings it back to 6.99.
        BigDecimal bg = new BigDecimal(cash);
        // two decimal places, rounding mode 4 (half up)
        BigDecimal fProductMoneyResult = bg.setScale(2, 4);
        // The int cast truncates the yuanbao count, so 60.9 becomes 60. The role id travels as the
        // extra data field, and the uid comes from the current passport.
        BJMGFSdk.getDefault().rechargeProduct(getActivity(), fProductMoneyResult, (int) yuanbao, zhifuInfo.getGameProductId(), zhifuInfo.getGameProductName(), zhifuInfo.getGameOrderNo(), serverid, BaseSdkTools.getInstance().getCurrentPassPort().getUid(), extdata, "", projectInfo().getChannel(), "");
    }

    /**
     * Dispatches on gf_tw_extend_event_name. Unknown names do nothing, and a null name makes the
     * String switch throw NullPointerException.
     */
    public void setExtend(Params data) {
        String extend_event_name = data.getString("gf_tw_extend_event_name");
        switch (extend_event_name) {
            case "extend_event_share":
                String title = data.getString("extend_param_share_title");
                String imageurl = data.getString("extend_param_share_imageurl");
                String contentUrl = data.getString("extend_param_share_contenturl");
                fbShare(title, imageurl, contentUrl);
                return;
            case "extend_event_invite":
                String url = data.getString("extend_param_invite_linkurl");
                String imgUrl = data.getString("extend_param_invite_imageurl");
                invite(url, imgUrl);
                return;
            case "extend_event_fblogin":
                fbLogin();
                return;
            case "extend_event_friendlist":
                requestFbFriendList();
                return;
            default:
                return;
        }
    }

    public void getAllShopItemsParams(Params data) {
        String shopItems = data.getString("shopItems");
        Debugger.i("getAllShopItemsParams,shopItems = " + shopItems);
        // The list is split on a literal pipe, which is escaped because split takes a regex, so
        // "a|b|c" queries three SKUs of type inapp. A null shopItems throws before the query
        // starts.
        GoogleHelpSDK.getInstance().queryGoogleShopInfoBySkuList(shopItems.split("\\|"), "inapp", new GoogleShopInfoCallback() {
            @Override
            public void onSuccess(String result) {
                Debugger.i("getAllShopItemsParams,result = " + result);
                // The result string is parsed with fastjson and embedded as the event data; errors
                // are sent as a fail event under the same event name.
                GameProxyUtil.callUnity(GameProxyUtil.createEventWithSuccess("doGetAllShopItemsParams", JSON.parse(result), "").toString());
            }

            @Override
            public void onError(String code, String error) {
                GameProxyUtil.callUnity(GameProxyUtil.createEventWithFail("doGetAllShopItemsParams", error).toString());
            }
        });
    }

    @Override
    public void exitGame() {
        BJMGFSdk.getDefault().quit(getActivity());
    }

    /**
     * Returns Utils.getUniqueId; the collection plugin argument is not used.
     */
    @Override
    public String getImei(CollectionProtocol iCollectionPlugin) {
        return Utils.getUniqueId(getContext());
    }

    @Override
    public void createRole(Params data) {
        // Role data comes from roleInfo(), not from the params argument. The ids are only logged,
        // and uploadCreateRoleEvent takes no arguments.
        String serverId = roleInfo().getServerId();
        String roleid = roleInfo().getId();
        Debugger.i("createroel== role id =" + roleid + ",serverid =" + serverId);
        BJMGFSdk.getDefault().uploadCreateRoleEvent();
    }

    @Override
    public void enterGame(Params data) {
        // Every value is read from roleInfo() while data is ignored; the server name goes second
        // in the enterGame call even though it is read last.
        String serverId = roleInfo().getServerId();
        String roleId = roleInfo().getId();
        String roleName = roleInfo().getName();
        String roleLevel = roleInfo().getLevel();
        String parthId = roleInfo().getPartyId();
        String partyName = roleInfo().getParty();
        String professionId = roleInfo().getProfession();
        String ServerName = roleInfo().getServerName();
        Debugger.i("EnterGame:serverId=" + serverId + ",roleId=" + roleId + ",roleName=" + roleName + ",roleLevel=" + roleLevel + ",parthId=" + parthId + ",partyName=" + partyName + ",professionId=" + professionId + ",serverName = " + ServerName);
        BJMGFSdk.getDefault().enterGame(serverId, ServerName, roleId, roleName, roleLevel, parthId, partyName, professionId);
    }

    /**
     * Lifecycle callbacks forward directly: onPause, onResume and onDestroy pass the activity,
     * while onStop and onStart pass nothing.
     */
    @Override
    public void onPause() {
        BJMGFSdk.getDefault().onPause(getActivity());
    }

    @Override
    public void onResume() {
        BJMGFSdk.getDefault().onResume(getActivity());
    }

    @Override
    public void onDestroy() {
        BJMGFSdk.getDefault().onDestroy(getActivity());
    }

    @Override
    public void onStop() {
        BJMGFSdk.getDefault().onStop();
    }

    @Override
    public void onStart() {
        BJMGFSdk.getDefault().onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BJMGFSdk.getDefault().onActivityResult(requestCode, resultCode, data);
    }

    public void gameTwitterShare(Params data) {
        // The sharePath value is passed on as the image path argument of twitterShare.
        String contentUrl = data.getString("sharePath");
        twitterShare(contentUrl);
    }

    public void gameFBShare(Params data) {
        String title = data.getString("contentUrl");
        String image = data.getString("contentUrl");
        String content = data.getString("contentUrl");
        fbShare(title, image, content);
    }

    public void gameFBLogin() {
        fbLogin();
    }

    public void gameRquestFbFriendList() {
        requestFbFriendList();
    }

    /**
     * Stores the language for later payment requests, tells BJMGFSdk about it, and writes it to
     * projectInfo(), whose language name ObbComponent.checkObb passes to ObbUtil.
     */
    public void setLanguage(Params data) {
        this.language = data.getString("language", "game_language");
        Debugger.i("BJMGF", String.format("current language is : %s ", this.language));
        BJMGFSdk.getDefault().setLanguage(getContext(), this.language);
        projectInfo().setLanguageName(this.language);
    }

    public String getAreaInfo() {
        // Returns the area JSON held by the AppGameInfo singleton and logs it first.
        String curAreaInfo = AppGameInfo.getInstance().getCurrAreaDataJson();
        Debugger.d("getAreaInfo|" + curAreaInfo);
        return curAreaInfo;
    }

    public void twitterShare(String imagePath) {
        BJMGFSdk.getDefault().twitterShare(imagePath, this.shareListener);
    }

    public void twitterLogin() {
        BJMGFSdk.getDefault().twitterLogin(getActivity(), this.loginListener);
    }

    public void invite(String url, String imagePath) {
        BJMGFSdk.getDefault().inviteFriend(url, imagePath);
    }

    public void fbShare(String title, String image, String content) {
        BJMGFSdk.getDefault().share(title, image, content);
    }

    public void fbLogin() {
        BJMGFSdk.getDefault().facebookLogin();
    }

    public void requestFbFriendList() {
        BJMGFSdk.getDefault().sendFrindListRequest(this.loginListener);
    }

    public void setUseInner(String value) {
        // A null value leaves userInner unchanged, and a non-numeric value throws
        // NumberFormatException. The new value only reaches the SDK if this runs before init.
        if (value != null) {
            this.userInner = Integer.parseInt(value);
        }
    }
}
