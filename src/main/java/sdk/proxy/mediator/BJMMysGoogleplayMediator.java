/*
 * Connects the game's channel-plugin calls to the BJMGFSdk singleton. initApplication starts the
 * GAID tasks. init then sets BaseSdkTools' protocol and domain lists and initialises the SDK with
 * the listeners it creates. After that, login, payment, role, share and lifecycle calls are
 * forwarded with values from params, gameInfo() and projectInfo(). The language field is written
 * by setLanguage and read by rechargeRequestParams. getAllShopItemsParams checks reachability off
 * the main thread before querying shop items and reporting to the engine through callUnity.
 */
package sdk.proxy.mediator;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import com.zaltador.collect.utils.Utils;
import com.jalvivel.foundation.bean.AppGameInfo;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.config.NetWorkEnvConstants;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.google.app.GoogleHelpSDK;
import com.obbedex.google.utils.GoogleUtils;
import com.obbedex.google.utils.google.GoogleShopInfoCallback;
import com.dratetor.proxy.utils.GameProxyUtil;
import com.dratetor.proxy.utils.LogUtil;
import com.dratetor.proxy.utils.ScreenUtil;

import gf.roundtable.util.FTMediator;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.util.Map;

import sdk.protocol.ICollectProtocol;
import sdk.protocol.base.RTChannelPlugin;
import sdk.protocol.model.Params;
import sdk.protocol.model.RechargeInfo;

public class BJMMysGoogleplayMediator extends RTChannelPlugin{

    public static final String TAG = "BJMMysGoogleplayMediator";
    private String sendGameAreaData = "";

    private HwySdkListener hwySdkListener;
    private ShareListener shareListener;
    private GoogleBuyCallback googleBuyCallback;
    private LoginListener loginListener;

    /**
     * Read by rechargeRequestParams and written only by setLanguage.
     */
    private String language = "us";

	@Override
	public String getImei(ICollectProtocol plugin) {
		// Answers the collect plugin's getImei with the value from Utils.getGAID for the current
		// context.
		return Utils.getGAID(getContext());
	}

	@Override
	public void attachBaseContext(Context base) {
		Utils.doGAIDTask(getContext());
	}


    @Override
    public void initApplication(Params params) {
        // The GAID tasks run only when a collect plugin is registered; otherwise initApplication
        // does nothing.
        ICollectProtocol plugin = FTMediator.getInstance().navigation(ICollectProtocol.class);
        if(plugin != null) {
            LogUtil.i("mys doGAIDTask");
            GoogleUtils.doGAIDTaskForGooglePlayServices(getContext());
            plugin.doGAIDTask();
        }

    }
    @Override
    public void init(Params params) {
        useSdkExit();
        // The listeners are created before initSdk because they are passed into it and into
        // setFacebookShareCallBack; later calls such as twitterShare and requestFbFriendList reuse
        // the same instances.
        googleBuyCallback = new GoogleBuyCallback();
        hwySdkListener = new HwySdkListener(BJMMysGoogleplayMediator.this);
        shareListener = new ShareListener();
        loginListener = new LoginListener();
        // initSDK
        String m_strAppId = params.getString("p1");
        String m_strAppKey = params.getString("p2");
        int m_sdkType = params.getInt("gf_sdk_type");
        int m_wapRecharge = params.getInt("gf_wap_recharge");
        int m_platformFlag = params.getInt("gf_platform_flag");

        // Only the exact string "1" selects HTTPS; null, "0" or any other value leaves the proxy
        // env on HTTP.
        String isHttps = params.getString("is_use_https");
        boolean isHttpsRequest = false;
        if("1".equals(isHttps)){
            isHttpsRequest = true;
        }
        LogUtil.d("isHttps:" + isHttpsRequest);
        BaseSdkTools.setNetWorkProxyEnv(isHttpsRequest?NetWorkEnvConstants.HTTPS:NetWorkEnvConstants.HTTP);
        // Domain settings are comma separated: a value such as "d1,d2" becomes two first-request
        // entries, and a null setting gives an empty array instead of failing.
        BaseSdkTools.getInstance().setSdkFirstRequestUrlsForProduce(projectInfo().getProDomain() != null ? projectInfo().getProDomain().split(",") : new String[0]);
        BaseSdkTools.getInstance().setSdkFirstRequestUrlsForTest(projectInfo().getSitDomain() != null ? projectInfo().getSitDomain().split(",") : new String[0]);

        // useInner is parsed to an int: "1" gives 1, while null, empty or non-numeric text such as
        // "yes" leaves it at 0, the parse exception being printed.
        String useInner = gameInfo().getUseInner();
        int m_UserInner = 0;
        if(!TextUtils.isEmpty(useInner)){
            try{
                m_UserInner = Integer.valueOf(useInner);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        String m_gameCode = projectInfo().getAppId();
        String sdkId = projectInfo().getChannelCode();

        String m_channel = projectInfo().getAdCode();
        // 0--land, 1--port
        int m_nOrientation = ScreenUtil.screenOrientation(getActivity())?0:1;

        LogUtil.d("activity:" + (getActivity()==null));
        LogUtil.i("appId=" + m_strAppId + ", channel=" + m_channel + ", nOrientation=" + m_nOrientation + ", userInner=" + m_UserInner + ",  sdkType=" + m_sdkType + ", wapRecharge=" + m_wapRecharge + ", m_platformFlag = " + m_platformFlag + " m_gameCode = "+m_gameCode + "sdkId="+sdkId);
        // Arguments are positional; the literal "1", true and 0 are passed as they stand, and the
        // game code from projectInfo().getAppId() is separate from the app id read from p1.
        BJMGFSdk.getDefault().initSdk(getActivity(), m_strAppId, m_strAppKey, "1", true, sdkId, m_nOrientation, hwySdkListener, m_UserInner, 0, m_sdkType, m_wapRecharge, m_platformFlag, m_gameCode,googleBuyCallback);
        BJMGFSdk.getDefault().setFacebookShareCallBack(shareListener);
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
    public void rechargeRequestParams(Map<String, String> params) {
        // Adds two entries to the caller's map in place; existing "local" or "adId" keys are
        // overwritten.
        params.put("local", language);
        // The language stays "us" until setLanguage is called; the advertising id is the stored one.
        params.put("adId", Utils.getGAID(getContext()));
    }

    @Override
    public void recharge(RechargeInfo info) {
        // Amounts arrive as strings; a value that is not a number makes Float.valueOf throw
        // NumberFormatException out of recharge.
        float fProductMoney = Float.valueOf(info.getGameCash());//价格 单位元
        float yuanbao = Float.valueOf(info.getGameYuanbao());//元宝数量
        String serverId = info.getServerId();
        String roleId = info.getRoleId();
        // Mode 4 is ROUND_HALF_UP applied to the exact float value, so "6.99" (stored as about
        // 6.9899998) becomes 6.99, but "1.005" (stored as about 1.0049999) becomes 1.00.
        BigDecimal fProductMoneyResult = new BigDecimal(fProductMoney).setScale(2, 4);//保留2位,四舍五入
        // yuanbao is truncated by the int cast, so "60.9" is sent as 60; the uid comes from
        // BaseSdkTools' current passport and the channel code from projectInfo().
        BJMGFSdk.getDefault().rechargeProduct(getActivity(), fProductMoneyResult, (int) yuanbao, info.getGameProductId(),
                info.getGameProductName(), info.getGameOrderNo(), serverId, BaseSdkTools.getInstance().getCurrentPassPort().getUid(), roleId, "", projectInfo().getChannelCode(), "");
    }

    @Override
    public void setExtend(Params params) {
        // Unknown event names match no case, and nothing happens.
        String extendEventTw = params.getString("gf_tw_extend_event_name");
        switch (extendEventTw) {
            case "extend_event_share":{
                fbShare(params.getString("extend_param_share_title"),
                        params.getString("extend_param_share_imageurl"),
                        params.getString("extend_param_share_contenturl"));
                break;
            }
            case "extend_event_invite":{
                invite(params.getString("extend_param_invite_linkurl"),
                        params.getString("extend_param_invite_imageurl"));
                break;
            }
            case "extend_event_fblogin":{
                fbLogin();
                break;
            }
            case "extend_event_friendlist":{
                requestFbFriendList();
                break;
            }
        }
    }

    public void getAllShopItemsParams(Params params){
        final String shopItems = params.getString("shopItems");
        LogUtil.i("getAllShopItemsParams,shopItems = " + shopItems);
        // The reachability probe does network work, so it runs in doInBackground; onPostExecute
        // then continues on the main thread, where the query and callUnity happen.
        AsyncTask<String,Boolean,Boolean> checkNetGoogleDomainAvailable = new AsyncTask<String,Boolean,Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                boolean isAvailable = true;
                try {
                    InetAddress address = InetAddress.getByName("www.google.com");
                    // isReachable takes a timeout in milliseconds, so this waits at most 5 s. If
                    // a lookup exception is thrown, the result stays true and the connect flag is
                    // not set.
                    isAvailable = address.isReachable(5000);
                    if(isAvailable){
                        LogProxy.d(TAG, "connect google is true");
                        AppInfoData.setIsConnectGoogle(true);
                    }else{
                        LogProxy.d(TAG, "connect google is false");
                        AppInfoData.setIsConnectGoogle(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return isAvailable;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                LogProxy.d(TAG, "connect google :" + result);
                // A false result leads straight to a fail event; the query's own success and
                // failure report under the same doGetAllShopItemsParams event name.
                if(result){
                    // shopItems is a pipe-separated SKU list split with the escaped regex, so
                    // "sku1|sku2" queries two products of type "inapp".
                    GoogleHelpSDK.getInstance().queryGoogleShopInfoBySkuList(shopItems.split("\\|"), "inapp", new GoogleShopInfoCallback() {
                        @Override
                        public void onSuccess(String result) {
                            LogUtil.i("getAllShopItemsParams,result = " + result);
                            // The result text is parsed with JSON.parse and embedded as structured
                            // data in the success event rather than as a string.
                            GameProxyUtil.callUnity(GameProxyUtil.createEventWithSuccess("doGetAllShopItemsParams",
                                    JSON.parse(result),"").toString());
                        }
                        @Override
                        public void onError(String errorCode, String msg) {
                            GameProxyUtil.callUnity(GameProxyUtil.createEventWithFail("doGetAllShopItemsParams",
                                    msg).toString());
                        }
                    });
                }else{
                    GameProxyUtil.callUnity(GameProxyUtil.createEventWithFail("doGetAllShopItemsParams",
                            "current devices is not connect google").toString());
                }
            }
        };
        // The string argument is ignored by doInBackground; execute only starts the task.
        checkNetGoogleDomainAvailable.execute("");
    }

    /**退出游戏提示框
     *
     */
    @Override
    public void exitGame() {
        BJMGFSdk.getDefault().quit(getActivity());
    }

    /**
     * 发送角色信息
     */
    @Override
    public void createRole() {
        // Server and role ids are read only for the log line; uploadCreateRoleEvent takes no
        // arguments.
        String serverid = gameInfo().getSid();
        String roleId= gameInfo().getRoleId();
        LogUtil.i("createroel== role id ="+roleId+",serverid ="+serverid);
        BJMGFSdk.getDefault().uploadCreateRoleEvent();
    }

    @Override
    public void enterGame() {
        String serverID = gameInfo().getServerID();
        String roleID = gameInfo().getRoleId();
        String roleName = gameInfo().getRoleName();
        String roleLevel = gameInfo().getRoleLevel();
        String partyId = gameInfo().getRolePartyId();
        String partyName = gameInfo().getRoleParty();
        String professionId= gameInfo().getRoleProfession();
        String serverName = gameInfo().getServerName();
        LogUtil.i("EnterGame:serverId="+serverID+",roleId="+roleID+",roleName="+roleName+",roleLevel="+roleLevel+",parthId="+partyId+",partyName="+partyName+",professionId="+professionId+",serverName = "+serverName);
        // Fields are read in one order but passed in the SDK's order, with serverName second and
        // the role fields after it.
        BJMGFSdk.getDefault().enterGame(serverID,serverName,roleID,roleName,roleLevel,partyId,partyName,professionId);

    }


    /**
     * The lifecycle methods below forward each activity event to BJMGFSdk; onStop and onStart pass
     * no activity.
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
    public void onStop(){
        BJMGFSdk.getDefault().onStop();
    }

    @Override
    public void onStart(){
        BJMGFSdk.getDefault().onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded unchanged, whatever the request code.
        BJMGFSdk.getDefault().onActivityResult(requestCode, resultCode, data);
    }

    public void gameTwitterShare(Params params) {
        String sharePath = params.getString("sharePath");
        // sharePath goes to twitterShare, which reports through the shared shareListener.
        twitterShare(sharePath);
    }

    public void gameFBShare(Params params) {
        fbShare(params.getString("contentUrl"), params.getString("contentUrl"), params.getString("contentUrl"));
    }

    public void gameFBLogin() {
        fbLogin();
    }

    public void gameRquestFbFriendList(){
        requestFbFriendList();
    }

    public String getAreaInfo() {
    	String tempStr = AppGameInfo.getInstance().getCurrAreaDataJson();
    	LogProxy.d("getAreaInfo",tempStr);
    	return tempStr;
    }
  
	public  void setLanguage(Params params){
    	// The value is stored for rechargeRequestParams, passed to BJMGFSdk and saved on
    	// projectInfo(), where BJMObbMediator.checkObb reads it for ObbUtil.
    	language = params.getString("language", "game_language");
    	LogProxy.i("BJMGF", String.format("current language is : %s ", language));
    	BJMGFSdk.getDefault().setLanguage(getContext(), language);
    	projectInfo().setLanguageName(language);
	}

    // 封装插件
    public void twitterShare(String sharePath) {
        // Most of these wrappers are shared by setExtend and the game-facing game* methods, so
        // both paths reach the same BJMGFSdk calls.
        BJMGFSdk.getDefault().twitterShare(sharePath, shareListener);
    }

    public void twitterLogin() {
        BJMGFSdk.getDefault().twitterLogin(getActivity(), loginListener);
    }

    public void invite(String url, String imagePath) {
        BJMGFSdk.getDefault().inviteFriend(url, imagePath);
    }

    public void fbShare(String title, String imgUrl, String contentUrl) {
        BJMGFSdk.getDefault().share(title, imgUrl, contentUrl);
    }

    public void fbLogin() {
        BJMGFSdk.getDefault().facebookLogin();
    }

    public void requestFbFriendList(){
        // Uses loginListener, not shareListener, to receive the friend list.
        BJMGFSdk.getDefault().sendFrindListRequest(loginListener);
    }
}
