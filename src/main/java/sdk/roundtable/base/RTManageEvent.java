/*
 * Receives results from channel plugins (init, login, payment, share, logout, statistics) and
 * relays them to the game's listener and callbacks held in RTGlobal, updating RTGlobal's shared
 * state as it goes. Statistics, exit, recharge and share events are built as commands and run at
 * once with exec(). Logins are checked, stored in the game info, passed to the plugins and then
 * reported to the listener. Init success is reported only after each registered plugin has
 * reported its own init through initFinish.
 */
package sdk.roundtable.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.dratetor.proxy.utils.ReflectUtil;

import java.util.HashMap;
import java.util.Map;

import sdk.roundtable.base.port.normal.IRTBaseChannelPort;
import sdk.roundtable.base.port.normal.IRTChannelPort;
import sdk.roundtable.command.share.ShareChooseChannelCommand;
import sdk.roundtable.command.share.ShareSuccessCommand;
import sdk.roundtable.entity.PurchaseInfo;
import sdk.roundtable.entity.statistics.DownloadInfo;
import sdk.roundtable.entity.statistics.LoginInfo;
import sdk.roundtable.entity.statistics.RegisterInfo;
import sdk.roundtable.entity.statistics.TransactionInfo;
import sdk.roundtable.listener.ICommonCallBack;
import sdk.roundtable.listener.StatusCallback;
import sdk.roundtable.util.JsonModel;
import sdk.roundtable.util.LogProxy;
import sdk.roundtable.util.Params;
import sdk.roundtable.util.Util;

public enum RTManageEvent {
	INSTANCE;

	/**
	 * Both singletons are cached once; all state lives in RTGlobal, so this enum keeps none of its
	 * own.
	 */
	private RTGlobal rtGlobal = RTGlobal.INSTANCE;
	private RTEvent rtEvent = RTEvent.INSTANCE;


	/**
	 * Enter types 0 and 2 choose between the built-in exit dialog and the SDK exit by
	 * isUseSdkExit; any other enter type always uses the SDK exit, e.g. enterType 1 with
	 * useSdkExit false still runs the SDK exit command.
	 */
	public void exitGame(ICommonCallBack exitCallBack, RTBasePlugin plugin) {
		if ((rtGlobal.getEnterType() == 0 || rtGlobal.getEnterType() == 2)) {
			if (!rtGlobal.isUseSdkExit()) {
				LogProxy.i("Roundtable", "use default exit");
				Util.showExitGame();
			} else {
				LogProxy.i("Roundtable", "use sdk exit");
				rtEvent.exitGame(exitCallBack, plugin).exec();
			}
		} else {
			LogProxy.i("Roundtable", "yc use sdk exit");
			rtEvent.exitGame(exitCallBack, plugin).exec();
		}
	}

	/**
	 * Each statistics method builds the matching RTEvent command and executes it immediately.
	 */
	public void statisticsRegister(RegisterInfo info) {
		rtEvent.statisticsRegister(info).exec();
	}

	public void statisticsDownload(DownloadInfo info) {
		rtEvent.statisticsDownload(info).exec();
	}

	public void statisticsLogin(LoginInfo info) {
		rtEvent.statisticsLogin(info).exec();
	}

	public void statisticsTransaction(TransactionInfo info) {
		rtEvent.statisticsTransaction(info).exec();
	}

	/**
	 * All four arguments must be non-null, since length() is called on each; the login is rejected
	 * only when all four are empty, so a lone non-empty token is enough to succeed.
	 */
	public void login(String account, String password, String uid, String token) {
		if (account.length() == 0 &&
				password.length() == 0 &&
				uid.length() == 0 &&
				token.length() == 0) {
			LogProxy.i("Roundtable", "login error because all empty");
			rtGlobal.getListener().loginError("");
		} else {
			LogProxy.i("Roundtable", "login success");
			// The SDK token is stored before any plugin is told of the login.
			rtGlobal.getGameInfo().setSdkToken(token);
			for (String title : rtGlobal.getPlugins().keySet()) {
				LogProxy.i("Roundtable", "do sdk login finish title : " + title);
				IRTBaseChannelPort plugin = (IRTBaseChannelPort) rtGlobal.getPlugin(title);
				// Ad plugins get the login only while their ad collection is open; every other
				// plugin always gets it.
				if(plugin instanceof RTAdPlugin){
					if (((RTAdPlugin)plugin).isAdCollectionOpen()) {
						// packageData runs again for each call, rewriting the game info and
						// setting the login flag each time, and returns a fresh four-field JSON.
						plugin.sdkLoginFinish(packageData(account, password, uid, token).toString());
					}
				}else{
					plugin.sdkLoginFinish(packageData(account, password, uid, token).toString());
				}
			}
			// The listener gets the same four-field JSON that the plugins got.
			rtGlobal.getListener().loginSuccess(packageData(account, password, uid, token).toString());
		}
	}

	public void login2(sdk.roundtable.entity.LoginInfo info){
		// The empty check covers only passport, password, uid and token; loginType, pp and
		// serverId are not checked, so a login with those four empty is rejected even when
		// serverId is set.
		if (info.getPassport().length() == 0 &&
				info.getPassword().length() == 0 &&
				info.getUid().length() == 0 &&
				info.getToken().length() == 0) {
			LogProxy.i("Roundtable", "login error because all empty");
			rtGlobal.getListener().loginError("");
		} else {
			LogProxy.i("Roundtable", "login success");
			rtGlobal.getGameInfo().setSdkToken(info.getToken());
			for (String title : rtGlobal.getPlugins().keySet()) {
				LogProxy.i("Roundtable", "do sdk login finish title : " + title);
				IRTBaseChannelPort plugin = (IRTBaseChannelPort) rtGlobal.getPlugin(title);
				if(plugin instanceof RTAdPlugin){
					if (((RTAdPlugin)plugin).isAdCollectionOpen()) {
						// Plugins and listener get the seven-field JSON that adds loginType, pp
						// and serverId.
						plugin.sdkLoginFinish(packageData(info.getPassport(), info.getPassword(),
								info.getUid(),info.getToken(),info.getLoginType(),info.getPp(),info.getServerId()).toString());
					}
				}else{
					plugin.sdkLoginFinish(packageData(info.getPassport(), info.getPassword(),
							info.getUid(),info.getToken(),info.getLoginType(),info.getPp(),info.getServerId()).toString());
				}
			}
			rtGlobal.getListener().loginSuccess(packageData(info.getPassport(), info.getPassword(),
					info.getUid(),info.getToken(),info.getLoginType(),info.getPp(),info.getServerId()).toString());
		}
	}


	/**
	 * Passes the login info object itself to the plugins and the listener.
	 */
	public void login(sdk.roundtable.entity.LoginInfo info) {
		// Same all-empty rule as the string overloads, applied to the info object's four getters.
		if (info.getPassport().length() == 0 &&
				info.getPassword().length() == 0 &&
				info.getUid().length() == 0 &&
				info.getToken().length() == 0) {
			LogProxy.i("Roundtable", "login error because all empty");
			rtGlobal.getListener().loginError("");
		} else {
			// Unlike the other overloads, every plugin gets info.toString() with no ad-collection
			// filter.
			rtGlobal.getGameInfo().setSdkToken(info.getToken());
			for (Map.Entry<String, RTBasePlugin<? extends RTBasePlugin>> stringPluginEntry : rtGlobal.getPlugins().entrySet()) {
				IRTBaseChannelPort plugin = (IRTBaseChannelPort) stringPluginEntry.getValue();
				plugin.sdkLoginFinish(info.toString());
			}
			// The returned JSON is discarded; the call is kept for its side effects of storing the
			// credentials and setting the login flag.
			packageData(info.getPassport(), info.getPassword(), info.getUid(), info.getToken());
			// The listener receives the LoginInfo object itself rather than a JSON string.
			rtGlobal.getListener().loginSuccess(info);
		}
	}

	public void loginCancel() {
		LogProxy.i("Roundtable", "login cancel");
		rtGlobal.getListener().loginCancel();
	}

	public void loginError(String msg) {
		LogProxy.i("Roundtable", "login error msg : " + msg);
		rtGlobal.getListener().loginError(msg);
	}


	/**
	 * Here the JSON is built once and gets a "type" key; only the listener sees that key, because
	 * each plugin gets a fresh JSON without it.
	 */
	public void login(String account, String password, String uid, String token, int type){
		if (account.length() == 0 &&
				password.length() == 0 &&
				uid.length() == 0 &&
				token.length() == 0) {
			LogProxy.i("Roundtable", "login error because all empty");
			rtGlobal.getListener().loginError("");
		} else {
			rtGlobal.getGameInfo().setSdkToken(token);
			JSONObject json = packageData(account, password, uid, token);
			json.put("type", type);
			LogProxy.i("Roundtable", "login success type : " + type);
			for (Map.Entry<String, RTBasePlugin<? extends RTBasePlugin>> stringPluginEntry : rtGlobal.getPlugins().entrySet()) {
				IRTBaseChannelPort plugin = (IRTBaseChannelPort) stringPluginEntry.getValue();
				// Same ad-collection filter as the other overloads, written as one condition:
				// non-ad plugins always pass.
				if (!(plugin instanceof RTAdPlugin) || ((RTAdPlugin) plugin).isAdCollectionOpen()) {
					plugin.sdkLoginFinish(packageData(account, password, uid, token).toString());
				}
			}

			rtGlobal.getListener().loginSuccess(json.toString());
		}
	}

	/**
	 * Stores the four values in the game info and marks the session as logged in before returning
	 * them as JSON under the keys passport, password, uid and token.
	 */
	private JSONObject packageData(String account, String password, String uid, String token) {
		rtGlobal.getGameInfo().setUid(uid);
		rtGlobal.getGameInfo().setToken(token);
		rtGlobal.getGameInfo().setPassport(account);
		rtGlobal.getGameInfo().setPassword(password);
		rtGlobal.setLogin(true);

		Map<String, String> maps = new HashMap<String, String>();
		maps.put("passport",account);
		maps.put("password",password);
		maps.put("uid", uid);
		maps.put("token", token);
		return JsonModel.getJSONObject(maps);
	}

	/**
	 * Only the four credential fields reach the game info; loginType, pp and serverId exist only
	 * in the returned JSON.
	 */
	private JSONObject packageData(String account, String password, String uid, String token,String loginType,String pp,String serverId) {
		rtGlobal.getGameInfo().setUid(uid);
		rtGlobal.getGameInfo().setToken(token);
		rtGlobal.getGameInfo().setPassport(account);
		rtGlobal.getGameInfo().setPassword(password);
		rtGlobal.setLogin(true);

		Map<String, String> maps = new HashMap<String, String>();
		maps.put("passport",account);
		maps.put("password",password);
		maps.put("uid", uid);
		maps.put("token", token);
		maps.put("loginType",loginType);
		maps.put("pp",pp);
		maps.put("serverId",serverId);
		return JsonModel.getJSONObject(maps);
	}

	public void loginFinish(String serverId, StatusCallback listener) {
		// The server id is stored before the listener is told, so the listener can read it from
		// the game info.
		rtGlobal.getGameInfo().setServerID(serverId);
		rtGlobal.getListener().loginFinish(serverId, listener);
	}


	
	/**
	 * The plugin is marked inited before its inited callback runs, so the flag stays set even if
	 * that callback throws; exceptions are printed and swallowed so the caller's aggregate check
	 * still runs.
	 */
	private void initFinish(RTBasePlugin plugin , Params params) {
		try {
			LogProxy.i("Roundtable", "init end");
			plugin.setInited(true);
			((IRTBaseChannelPort) plugin).inited(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must be called once per plugin; on success it marks this plugin and then checks every
	 * registered plugin.
	 */
	public void initFinish(RTBasePlugin plugin , Params params, boolean status) {
		if (status) {
			initFinish(plugin, params);
		}

		boolean sign = true;
		String info = "";
		if (status) {
			// Builds a status string of the plugins still pending, e.g. with A inited and B not,
			// info is "B : false," and no callback fires until B's own call succeeds.
			for (String title : rtGlobal.getPlugins().keySet()) {
				if (rtGlobal.getPlugin(title) instanceof RTBasePlugin) {
					RTBasePlugin basePlugin = (RTBasePlugin) rtGlobal.getPlugin(title);
					if (!basePlugin.isInited()) {
						sign = false;
						info += (title + " : " + basePlugin.isInited() + ",");
					}
				}

			}
			// Once all are inited, each later successful call fires initSuccess again.
			if (sign) {
				// every plugin has finished initializing
				LogProxy.i("Roundtable", "init success");
				rtGlobal.setInitSuccess(true);
				rtGlobal.getListener().initSuccess();
			} else {
				LogProxy.i("Roundtable", String.format("init status (%s)", info));
			}
		} else {
			// On failure the plugin is not marked inited and params must hold "msg", which goes to
			// initError.
			String msg = params.getString("msg");
			LogProxy.i("Roundtable", "init error msg : " + msg);
			rtGlobal.getListener().initError(msg);
		}
	}

	/**
	 * Logs out.
	 * @param flag when given, the first value is stored as the login state
	 */
	public void logout(boolean ... flag) {
		// With a flag only the login state is set and the stored passport and password are kept;
		// without one they are cleared. Since logout() with no arguments resolves to the no-arg
		// overload, this else branch runs only for an explicit empty array. Both paths reset init
		// success and notify the listener.
		if(flag.length>0){
			rtGlobal.setLogin(flag[0]);
		}else{
			rtGlobal.getGameInfo().clearPassport();
			rtGlobal.getGameInfo().clearPassword();
			rtGlobal.setLogin(false);
			rtGlobal.setGameProxyLogin(false);
		}
		LogProxy.i("Roundtable", "logout success");
		rtGlobal.setInitSuccess(false);
		rtGlobal.getListener().logout();
	}

	/**
	 * Full logout: clears credentials and both login flags, resets init success, then notifies the
	 * listener.
	 */
	public void logout() {
		rtGlobal.getGameInfo().clearPassport();
		rtGlobal.getGameInfo().clearPassword();
		rtGlobal.setLogin(false);
		rtGlobal.setGameProxyLogin(false);
		LogProxy.i("Roundtable", "logout success");
		rtGlobal.setInitSuccess(false);
		rtGlobal.getListener().logout();
	}

	public void logout(String account, String password) {
		// The new credentials are stored first, then logout(true) leaves the login flag true, so
		// the listener's logout does not mark the session logged out.
		rtGlobal.getGameInfo().updatePassportAndPassword(account, password);
		logout(true);
	}


	public void cashFinish(IRTChannelPort channelPort, boolean flag) {

		// The channel port is told the outcome before the listener; failure always reports an
		// empty message.
		channelPort.cashOver(flag);
		if (flag) {
			LogProxy.i("Roundtable", "pay success");
			rtGlobal.getListener().paySuccess();
		} else {
			LogProxy.i("Roundtable", "pay error");
			rtGlobal.getListener().payError("");
		}
	}

	public void cashFinish(IRTChannelPort channelPort, String type, String typeId, boolean flag) {
		// Same order as above, with the purchased type and id passed to paySuccess.
		channelPort.cashOver(flag);
		if (flag) {
			LogProxy.i("Roundtable", "pay success");
			rtGlobal.getListener().paySuccess(type, typeId);
		} else {
			LogProxy.i("Roundtable", "pay error");
			rtGlobal.getListener().payError("");
		}
	}

	public void cashFinish(IRTChannelPort channelPort, String type, String typeId, String time, boolean flag) {
		// Adds the purchase time to the success callback.
		channelPort.cashOver(flag);
		if (flag) {
			LogProxy.i("Roundtable", "pay success");
			rtGlobal.getListener().paySuccess(type, typeId, time);
		} else {
			LogProxy.i("Roundtable", "pay error");
			rtGlobal.getListener().payError("");
		}
	}

	public void cashFinish(PurchaseInfo info, boolean flag) {
		// The recharge command runs whether or not the payment succeeded; on success the content
		// type is sent as its string form.
		rtEvent.rechargeFinish(info).exec();
		if (flag) {
			LogProxy.i("Roundtable", "pay success");
			rtGlobal.getListener().paySuccess(info.getContentType().toString(), info.getContentId(), info.getTime());
		} else {
			LogProxy.i("Roundtable", "pay error");
			rtGlobal.getListener().payError("");
		}
	}

	public void cashCancel(IRTChannelPort channelPort) {
		// A cancel is reported to the port as a failed cash operation.
		channelPort.cashOver(false);
		LogProxy.i("Roundtable", "pay cancel");
		rtGlobal.getListener().payCancel();
	}

	public void shareFinish(String msg, boolean flag){
		// On success msg is parsed as JSON with eventType and content for ShareSuccessCommand; if
		// that throws, the command is skipped and only logged, and shareSuccess still gets the raw
		// msg.
		if(flag){
			LogProxy.i("Roundtable", "share success");
			try {
				JSONObject json = JSON.parseObject(msg);
				new ShareSuccessCommand(json.getString("eventType"), json.getString("content")).exec();
			}catch (Exception e){
				LogProxy.i(String.format("msg not json : %s", msg));
			}
			rtGlobal.getListener().shareSuccess(msg);
		}else{
			LogProxy.i("Roundtable", "share error msg : " + msg);
			rtGlobal.getListener().shareError(msg);
		}
	}

	public void closeCollection(){
        // Only toggles the flag in RTGlobal; nothing here reads it.
        rtGlobal.setOpenBJMCollection(false);
    }

    public void openCollection(){
        rtGlobal.setOpenBJMCollection(true);
    }


    public void shareChoose(String eventType, String pp){
		// Builds and executes the channel-choice command at once.
		new ShareChooseChannelCommand(eventType, pp).exec();
	}

	
	public void callGameArea(String areaInfo){
		// Skipped when no foreign callback is set.
		if(rtGlobal.getForeignCallback()!=null){
			rtGlobal.getForeignCallback().sendGameAreaData(areaInfo);
		}
	}

	public void callFbLoginSuccess(){
		// Unlike callGameArea, these forward without a null check, so the foreign callback must be
		// set first.
		rtGlobal.getForeignCallback().fbLoginSuccess("");
	}
	public void callFbFriendListSuccess(String json){
		rtGlobal.getForeignCallback().requestFbFriendListCompleted(json);
	}
	public void callFbFirendListFail(){
		rtGlobal.getForeignCallback().requestFbFriendListCompleted("fail");
	}
	public void callFbInviteSuccess(){
		rtGlobal.getForeignCallback().inviteFbFriendsSuccess("");
	}
	public void callFbInviteFail(){
		rtGlobal.getForeignCallback().inviteFbFirendsFail("");
	}

	public void callFindLeadCodeSuccess(String uid, String pwd){
		// These relay to the Jp callback, which must be set.
		rtGlobal.getJpCallback().findLeadCodeSuccess(uid, pwd);
	}
	public void callFindLeadCodeFail(String msg){
		rtGlobal.getJpCallback().findLeadCodeFail(msg);
	}
	public void callBindLeadCodeSuccess(String msg){
		rtGlobal.getJpCallback().bindLeadCodeSuccess(msg);
	}
	public void callBindLeadCodeFail(String msg){
		rtGlobal.getJpCallback().bindLeadCodeFail(msg);
	}
	public void callErrorInfoToGame(String info){
		rtGlobal.getJpCallback().errorInfoToGame(info);
	}

	public void kakaoPlayerId(String msg){
		// These relay to the Kr callback, which must be set.
		rtGlobal.getKrCallback().kakaoPlayerId(msg);
	}
	public void showKakaoAllowMessageSettingViewSuccess(){
		rtGlobal.getKrCallback().showKakaoAllowMessageSettingViewSuccess();
	}
	public void showKakaoAllowMessageSettingViewFail(){
		rtGlobal.getKrCallback().showKakaoAllowMessageSettingViewFail();
	}
	public void kakaoAllowedMessageSuccess(){
		rtGlobal.getKrCallback().kakaoAllowedMessageSuccess();
	}
	public void kakaoAllowedMessageFail(){
		rtGlobal.getKrCallback().kakaoAllowedMessageFail();
	}
	public void kakaoInvitableFriendsSuccess(){
		rtGlobal.getKrCallback().kakaoInvitableFriendsSuccess();
	}
	public void kakaoInvitableFriendsFail(String error){
		rtGlobal.getKrCallback().kakaoInvitableFriendsFail(error);
	}

	public void kakaoSendGameMsgSuccess(){
		rtGlobal.getKrCallback().kakaoSendGameMsgSuccess();
	}

	public void kakaoSendGameMsgFail(String error){
		rtGlobal.getKrCallback().kakaoSendGameMsgFail(error);
	}

	public void kakaoInvitableFriendsListSuccess(String list){
		rtGlobal.getKrCallback().kakaoInvitableFriendsListSuccess(list);
	}
	public void kakaoInvitableFriendsListFail(String list){
		rtGlobal.getKrCallback().kakaoInvitableFriendsListFail(list);
	}
	public void kakaoGameFriendsListSuccess(String list){
		rtGlobal.getKrCallback().kakaoGameFriendsListSuccess(list);
	}
	public void kakaoGameFriendsListFail(String error){
		rtGlobal.getKrCallback().kakaoGameFriendsListFail(error);
	}
	public void kakaoLoggedInResult(String msg){
		rtGlobal.getKrCallback().kakaoLoggedInResult(msg);
	}

	public void callRegisterSuccess(String msg){
		// Registration success goes to the main listener, not a regional callback.
		rtGlobal.getListener().registerSuccess(msg);
	}
	public void callGetMailTempFail(String msg){
		rtGlobal.getJpCallback().getMailTempFail(msg);
	}

	public void callSendMailResult(String msg){
		rtGlobal.getJpCallback().sendMailResult(msg);
	}

	/***领取成功回调*/
	public void onTakeAwardSuccess(String inputInviteCode, String award, String orderNo, String result){
		// Award events are dropped without error when no award callback is set.
		if(rtGlobal.getAwardCallback() != null){
			rtGlobal.getAwardCallback().onTakeAwardSuccess(inputInviteCode, award, orderNo, result);
		}
	}

	/***初始化数据成功返回邀请码回调*/
	public void onInviteInfoSuccess(String mineInviteCode, String count, String orderNo, String inviteUrl){
		if(rtGlobal.getAwardCallback() != null){
			rtGlobal.getAwardCallback().onInviteInfoSuccess(mineInviteCode, count, orderNo, inviteUrl);
		}
	}

	/***输入邀请码成功回调*/
	public void onInviteActiveSuccess(String result){
		if(rtGlobal.getAwardCallback() != null){
			rtGlobal.getAwardCallback().onInviteActiveSuccess(result);
		}
	}

	/**获取邀请信息*/
	public void onAwardIndoSuccess(String currencyId, String isNew,String currencyCount,String inviteInfo){
		if(rtGlobal.getAwardCallback() != null){
			rtGlobal.getAwardCallback().onAwardIndoSuccess(currencyId, isNew, currencyCount, inviteInfo);
		}
	}

	/**Forwards the event by reflection to the yc callback object, or else to the proxy callback object.*/
	public void sendEvent(int eventId, Object... params){
		// The yc object takes priority; the proxy object is used only when yc is null, and with
		// neither set the event is dropped. Both get "acceptCallback" with the event id and the
		// params array.
		if(rtGlobal.getYcCallbackObj() != null){
			ReflectUtil.invoke(rtGlobal.getYcCallbackObj(), "acceptCallback", eventId, params );
		}else if(rtGlobal.getProxyCallbackObj() != null){
			ReflectUtil.invoke(rtGlobal.getProxyCallbackObj(), "acceptCallback", eventId, params );
		}
	}

}
