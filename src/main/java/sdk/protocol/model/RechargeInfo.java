/*
 * Holds the strings for one recharge request: order, price, product, currency, amounts, extra
 * data, server and role. The setters for most fields ignore empty input, so the defaults (empty,
 * or "0" for cash and count) stay until a real value arrives. The getters for the callback info,
 * callback and notify URLs, and the server and role fields fall back to the game info held by the
 * RTGlobal singleton when their own field is empty. As a result, a caller only has to set the
 * values that differ from the current session.
 */
package sdk.protocol.model;

import com.dratetor.proxy.utils.StringUtil;

import sdk.protocol.base.RTGlobal;

public class RechargeInfo {
	/**
	 * These defaults are never null. Because the guarded setters reject empty input, a field that
	 * has been set cannot be cleared back to its default.
	 */
	private String gameOrderNo = "";
	private String gameCash = "0";
	private String gameProductId = "";
	private String gameCount = "0";
	private String gameCallbackInfo = "";
	private String gameCallbackUrl = "";
	private String gameShopImageName = "";
	/**
	 * Unlike its neighbours this field starts null. getNotifyUrl replaces it with the global
	 * callback URL whenever StringUtil.isEmpty reports it empty.
	 */
	private String notifyUrl;
	private String currency = "";
	private String currencyMoney = "";
	private String virAmount = "";
	private String gameProductName = "";
	private String gameYuanbao = "";
	private String ext = "";
	private String serverId = "";
	private String serverName = "";
	private String roleId = "";
	private String roleName = "";
	private String roleLevel = "";

	/**
	 * Has no default and an unguarded setter, so it stays null until setResponse is called.
	 */
	private String response;

	public String getGameOrderNo() {
		return gameOrderNo;
	}

	/**
	 * Empty input leaves the old value in place. For example, setGameOrderNo("A1") followed by
	 * setGameOrderNo("") keeps "A1". The other guarded setters behave the same way.
	 */
	public void setGameOrderNo(String gameOrderNo) {
		if (!StringUtil.isEmpty(gameOrderNo)) {
			this.gameOrderNo = gameOrderNo;
		}

	}

	public String getGameCash() {
		return gameCash;
	}

	public void setGameCash(String gameCash) {
		if (!StringUtil.isEmpty(gameCash)) {
			this.gameCash = gameCash;
		}
	}

	public String getGameProductId() {
		return gameProductId;
	}

	public void setGameProductId(String gameProductId) {
		if (!StringUtil.isEmpty(gameProductId)) {
			this.gameProductId = gameProductId;
		}
	}

	public String getGameCount() {
		return gameCount;
	}

	public void setGameCount(String gameCount) {
		if (!StringUtil.isEmpty(gameCount)) {
			this.gameCount = gameCount;
		}
	}

	/**
	 * The stored value wins only when it is non-empty. Otherwise the global game info is read
	 * again on every call, so the result follows later changes to that global.
	 */
	public String getGameCallbackInfo() {
		if (StringUtil.isEmpty(this.gameCallbackInfo)) {
			return RTGlobal.getInstance().getGameInfo().getCallBackInfo();
		} else {
			return gameCallbackInfo;
		}
	}

	public void setGameCallbackInfo(String gameCallbackInfo) {
		if (!StringUtil.isEmpty(gameCallbackInfo)) {
			this.gameCallbackInfo = gameCallbackInfo;
		}

	}

	public String getGameCallbackUrl() {
		if (StringUtil.isEmpty(gameCallbackUrl)) {
			return RTGlobal.getInstance().getGameInfo().getCallbackUrl();
		} else {
			return gameCallbackUrl;
		}
	}

	public void setGameCallbackUrl(String gameCallbackUrl) {
		if (!StringUtil.isEmpty(gameCallbackUrl)) {
			this.gameCallbackUrl = gameCallbackUrl;
		}

	}

	public String getGameShopImageName() {
		return gameShopImageName;
	}

	public void setGameShopImageName(String gameShopImageName) {
		if (!StringUtil.isEmpty(gameShopImageName)) {
			this.gameShopImageName = gameShopImageName;
		}
	}

	/**
	 * Falls back to the same global callback URL as getGameCallbackUrl, so both return one value
	 * when neither field was set.
	 */
	public String getNotifyUrl() {
		if (StringUtil.isEmpty(notifyUrl)) {
			return RTGlobal.getInstance().getGameInfo().getCallbackUrl();
		} else {
			return notifyUrl;
		}
	}

	public void setNotifyUrl(String notifyUrl) {
		if (!StringUtil.isEmpty(notifyUrl)) {
			this.notifyUrl = notifyUrl;
		}
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		if (!StringUtil.isEmpty(currency)) {
			this.currency = currency;
		}
	}

	public String getVirAmount() {
		return virAmount;
	}

	public void setVirAmount(String virAmount) {
		if (!StringUtil.isEmpty(virAmount)) {
			this.virAmount = virAmount;
		}
	}

	public String getGameProductName() {
		return gameProductName;
	}

	public void setGameProductName(String gameProductName) {
		if (!StringUtil.isEmpty(gameProductName)) {
			this.gameProductName = gameProductName;
		}
	}

	public String getGameYuanbao() {
		return gameYuanbao;
	}

	public void setGameYuanbao(String gameYuanbao) {
		if (!StringUtil.isEmpty(gameYuanbao)) {
			this.gameYuanbao = gameYuanbao;
		}
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		if (!StringUtil.isEmpty(ext)) {
			this.ext = ext;
		}

	}

	/**
	 * The server and role getters below all use this pattern: the stored field, or else the
	 * matching value from the global game info, such as its sid here.
	 */
	public String getServerId() {
		if (StringUtil.isEmpty(serverId)) {
			return RTGlobal.getInstance().getGameInfo().getSid();
		} else {
			return serverId;
		}
	}

	public void setServerId(String serverId) {
		if (!StringUtil.isEmpty(serverId)) {
			this.serverId = serverId;
		}
	}

	public String getServerName() {
		if (StringUtil.isEmpty(serverName)) {
			return RTGlobal.getInstance().getGameInfo().getServerName();
		} else {
			return serverName;
		}
	}

	public void setServerName(String serverName) {
		if (!StringUtil.isEmpty(serverName)) {
			this.serverName = serverName;
		}
	}

	public String getRoleId() {
		if (StringUtil.isEmpty(roleId)) {
			return RTGlobal.getInstance().getGameInfo().getRoleId();
		} else {
			return roleId;
		}
	}

	public void setRoleId(String roleId) {
		if (!StringUtil.isEmpty(roleId)) {
			this.roleId = roleId;
		}
	}

	public String getRoleName() {
		if (StringUtil.isEmpty(roleName)) {
			return RTGlobal.getInstance().getGameInfo().getRoleName();
		} else {
			return roleName;
		}
	}

	public void setRoleName(String roleName) {
		if (!StringUtil.isEmpty(roleName)) {
			this.roleName = roleName;
		}
	}

	public String getRoleLevel() {
		if (StringUtil.isEmpty(roleLevel)) {
			return RTGlobal.getInstance().getGameInfo().getRoleLevel();
		} else {
			return roleLevel;
		}
	}

	public void setRoleLevel(String roleLevel) {
		if (!StringUtil.isEmpty(roleLevel)) {
			this.roleLevel = roleLevel;
		}
	}
	
	public String getResponse() {
		return response;
	}

	/**
	 * Not guarded, so null or empty input overwrites any earlier response.
	 */
	public void setResponse(String response) {
		this.response = response;
	}

	public String getCurrencyMoney() {
		return currencyMoney;
	}

	/**
	 * Unlike setCurrency this setter has no empty check, so passing "" replaces the value.
	 */
	public void setCurrencyMoney(String currencyMoney) {
		this.currencyMoney = currencyMoney;
	}

	@Override
	public String toString() {
		// Prints the stored fields rather than the getter results. An unset roleId therefore shows
		// as '' even though getRoleId returns the global role id, and a notifyUrl that was never
		// set shows as 'null'.
		return "RechargeInfo{" +
				"gameOrderNo='" + gameOrderNo + '\'' +
				", gameCash='" + gameCash + '\'' +
				", gameProductId='" + gameProductId + '\'' +
				", gameCount='" + gameCount + '\'' +
				", gameCallbackInfo='" + gameCallbackInfo + '\'' +
				", gameCallbackUrl='" + gameCallbackUrl + '\'' +
				", gameShopImageName='" + gameShopImageName + '\'' +
				", notifyUrl='" + notifyUrl + '\'' +
				", currency='" + currency + '\'' +
				", currencyMoney='" + currencyMoney + '\'' +
				", virAmount='" + virAmount + '\'' +
				", gameProductName='" + gameProductName + '\'' +
				", gameYuanbao='" + gameYuanbao + '\'' +
				", ext='" + ext + '\'' +
				", serverId='" + serverId + '\'' +
				", serverName='" + serverName + '\'' +
				", roleId='" + roleId + '\'' +
				", roleName='" + roleName + '\'' +
				", roleLevel='" + roleLevel + '\'' +
				", response='" + response + '\'' +
				'}';
	}
}
