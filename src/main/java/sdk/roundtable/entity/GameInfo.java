/*
 * Holds the session state passed between a game and the SDK layer: the player's role and server
 * details, login credentials and tokens, and assorted login, binding and sharing flags. It can
 * flatten the whole bundle into an Android Parcel and rebuild it from one. Many setters for
 * identity and credential fields ignore blank input, so an earlier value survives. Most getters
 * log the value they return, and the password and token getters log a mask in its place. A few
 * getters derive their result: defaulting to "0", falling back from one field to another, or
 * reading a live value from the shared global.
 */
package sdk.roundtable.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import sdk.roundtable.base.RTGlobal;
import sdk.roundtable.util.LogProxy;
import sdk.roundtable.util.SDKRzType;
import sdk.roundtable.util.StringUtil;

public class GameInfo implements Parcelable {
    /**
     * Not written to the parcel. Field initializers run in both constructors, so a rebuilt
     * instance still points at the same shared global that getIsSelfUpdate reads.
     */
    private RTGlobal rtGlobal = RTGlobal.INSTANCE;

    /**
     * 浮标类型
     */
    private int floatType = -1;
    /**
     * 是否使用内部账号登录游戏，0 不使用，1使用
     */
    private String useInner = "";
    /**
     * 一款游戏多个渠道，区分登录方式，1 内部，0 不区分
     */
    private String isInReviewState = "";
    /**
     * 是否是推荐登陆过来的
     */
    private String preStatus = "";
    /**
     * 游戏角色ID
     */
    private String roleId = "";
    /**
     * 游戏角色名
     */
    private String roleName = "";
    /**
     * 游戏角色所在服务器的名称
     */
    private String serverName = "";
    /**
     * 角色等级
     */
    private String roleLevel = "";
    /**
     * 角色的虚拟币余额
     */
    private String roleBalance = "";
    /**
     * 角色vip等级
     */
    private String roleVip = "";
    /**
     * 角色所在公会或军团名称
     */
    private String roleParty = "";
    /**
     * 角色职业
     */
    private String vocation = "";
    /**
     * 角色所在分区ID
     */
    private String rolePartyId = "0";
    /**
     * 角色充值总额
     */
    private String totalPay = "";
    /**
     * 操作代码
     */
    private String oprID = "";
    /**
     * 服务器ID
     */
    private String serverID = "";
    /**
     * 服务器的扩展ID
     */
    private String extServerID = "";
    /**
     * 创建角色时间[字符串类型，为“yyyyMMddHHmmss”形式]
     */
    private String roleCreateTime = "";
    /**
     * 角色等级变化时间[字符串类型，为“yyyyMMddHHmmss”形式]
     */
    private String roleLevelChangeTime = "";
    /**
     * 回调时会原封不动地透传给游戏
     */
    private String callBackInfo = "";
    /**
     * 角色职业
     */
    private String roleProfession = "";
    /**
     * 登录账号
     */
    private String passport = "";
    /**
     * 登录密码
     */
    private String password = "";
    /**
     * refreshToken
     */
    private String refreshToken = "";
    /**
     * accessToken
     */
    private String accessToken = "";
    /**
     * 用户ID
     */
    private String uid = "";
    /**
     * 用户登录Token
     */
    private String token = "";

    /**
     * Its setter has no blank check, unlike token. It is the last value in the parcel order.
     */
    private String sdkToken = "";

    /**
     * 游戏实名认证类型
     */
    private String rzType = "";
    /**
     * 游戏版本
     */
    private String gameVersion = "";
    /**
     * These five are plain values with no blank check and no logging in their getters, and all of
     * them travel through the parcel.
     */
    private String operator = "";
    private String uuid = "";
    private String serverIdFromHelper = "";
    private String loginType = "";
    private String pp = "";

    /**
     * 绑定action
     */
    private String bindAction = "";

    /**
     * 重复绑定
     */
    private String repBindMsg = "";

    /**
     * 绑定返回的消息
     */
    private String bindMsg = "";

    /**
     * 撑开facebook登录
     */
    private String isFacebookLogin = "";

    /**
     * 撑开谷歌登录
     */
    private String isGoogleLogin = "";

    /**
     * 地区信息
     */
    private String areaInfo = "";

    /**
     * 接收游戏的邀请回复
     */
    private String inviteResponse = "";

    /**
     * 游戏登录的HOST
     */
    private String gamHost = "";

    /**
     * 添加游戏是否支持分享
     */
    private String isHaveShare = "0";

    /**
     * Only a non-empty value replaces it through setSdkUid. It is not part of the parcel, so an
     * instance rebuilt from a parcel starts with an empty string.
     */
    private String sdkUid = "";

    /**
     * Defaults to true and is not part of the parcel, so an unparceled copy reads true whatever
     * the sender held.
     */
    private boolean isNeedSetAppsflyerImei = true;

    /**
     * Stays null until set, and the getter hands back the stored list itself. It is not parceled,
     * so unparceled copies hold null.
     */
    private List<BJMShareFlag> listShareFlag = null;

    /**
     * Must read values in exactly the order writeToParcel writes them: one int for floatType, then
     * 43 strings. Reading preStatus before gamHost, for example, would shift every later field by
     * one position. Fields left out of the parcel keep their declared defaults.
     */
    protected GameInfo(Parcel in) {
        floatType = in.readInt();
        useInner = in.readString();
        isInReviewState = in.readString();
        roleId = in.readString();
        roleName = in.readString();
        serverName = in.readString();
        roleLevel = in.readString();
        roleBalance = in.readString();
        roleVip = in.readString();
        roleParty = in.readString();
        vocation = in.readString();
        rolePartyId = in.readString();
        totalPay = in.readString();
        oprID = in.readString();
        serverID = in.readString();
        extServerID = in.readString();
        roleCreateTime = in.readString();
        roleLevelChangeTime = in.readString();
        callBackInfo = in.readString();
        roleProfession = in.readString();
        passport = in.readString();
        password = in.readString();
        refreshToken = in.readString();
        accessToken = in.readString();
        uid = in.readString();
        token = in.readString();
        rzType = in.readString();
        gameVersion = in.readString();
        bindAction = in.readString();
        repBindMsg = in.readString();
        bindMsg = in.readString();
        isFacebookLogin = in.readString();
        areaInfo = in.readString();
        gamHost = in.readString();
        preStatus = in.readString();
        isHaveShare = in.readString();
        isGoogleLogin = in.readString();
        operator = in.readString();
        uuid = in.readString();
        inviteResponse = in.readString();
        serverIdFromHelper = in.readString();
        loginType = in.readString();
        pp = in.readString();
        sdkToken = in.readString();
    }

    /**
     * Leaves every field at its declared default: empty strings, floatType -1, rolePartyId "0" and
     * isHaveShare "0".
     */
    public GameInfo() {
    }


    public String getIsHaveShare() {
        LogProxy.i("isHaveShare : " + isHaveShare);
        return isHaveShare;
    }

    public void setIsHaveShare(String isHaveShare) {
        this.isHaveShare = isHaveShare;
    }

    public String getRoleId() {
        LogProxy.i("roleId : " + roleId);
        return roleId;
    }

    /**
     * Only a value with at least one non-whitespace character replaces roleId, and it is stored
     * untrimmed: "  " is ignored, while " 12 " is kept as " 12 ". A null argument throws
     * NullPointerException from trim(). The same rule applies to role name, server name, role
     * level, serverID and extServerID.
     */
    public void setRoleID(String roleID) {
        if (roleID.trim().length() > 0) {
            roleId = roleID;
        }
    }

    public String getRoleName() {
        LogProxy.i("roleName : " + roleName);
        return roleName;
    }

    public void setRoleName(String roleName) {
        if (roleName.trim().length() > 0) {
            this.roleName = roleName;
        }
    }

    public String getServerName() {
        LogProxy.i("serverName : " + serverName);
        return serverName;
    }

    public void setServerName(String serverName) {
        if (serverName.trim().length() > 0) {
            this.serverName = serverName;
        }
    }

    public String getRoleLevel() {
        LogProxy.i("roleLevel : " + roleLevel);
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        if (roleLevel.trim().length() > 0) {
            this.roleLevel = roleLevel;
        }
    }

    public String getRoleBalance() {
        LogProxy.i("roleBalance : " + roleBalance);
        return roleBalance;
    }

    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }

    public String getRoleVip() {
        LogProxy.i("roleVip : " + roleVip);
        return roleVip;
    }

    public void setRoleVip(String roleVip) {
        this.roleVip = roleVip;
    }

    public String getRoleParty() {
        LogProxy.i("roleParty : " + roleParty);
        return roleParty;
    }

    public void setRoleParty(String roleParty) {
        this.roleParty = roleParty;
    }

    public String getVocation() {
        LogProxy.i("vocation : " + vocation);
        return vocation;
    }

    public void setVocation(String vocation) {
        this.vocation = vocation;
    }

    public String getRolePartyId() {
        LogProxy.i("rolePartyId : " + rolePartyId);
        return rolePartyId;
    }

    public void setRolePartyId(String rolePartyId) {
        this.rolePartyId = rolePartyId;
    }

    public String getTotalPay() {
        LogProxy.i("totalPay : " + totalPay);
        return totalPay;
    }

    public void setTotalPay(String totalPay) {
        this.totalPay = totalPay;
    }

    /**
     * Logs the raw field but returns "0" when it is empty, so a fresh instance logs an empty value
     * and still returns "0".
     */
    public String getUseInner() {
        LogProxy.i("useInner : " + useInner);
        return StringUtil.isEmpty(useInner) ? "0" : useInner;
    }

    public void setUseInner(String useInner) {
        this.useInner = useInner;
    }

    /**
     * Uses the same default-to-"0" rule as getUseInner.
     */
    public String getIsInReviewState() {
        LogProxy.i("isInReviewState : " + isInReviewState);
        return StringUtil.isEmpty(isInReviewState) ? "0" : isInReviewState;
    }

    public void setIsInReviewState(String isInReviewState) {
        this.isInReviewState = isInReviewState;
    }

    /**
     * Has no backing field or setter here. Both the log and the return call the shared global, so
     * two calls can see different values.
     */
    public String getIsSelfUpdate() {
        LogProxy.i("isSelfUpdate : " + rtGlobal.isSelfUpdate());
        return rtGlobal.isSelfUpdate();
    }

    public String getOprID() {
        LogProxy.i("oprID : " + oprID);
        return oprID;
    }

    public void setOprID(String oprID) {
        this.oprID = oprID;
    }

    public String getServerID() {
        LogProxy.i("serverID : " + serverID);
        return serverID;
    }

    public void setServerID(String serverID) {
        if (serverID.trim().length() > 0) {
            this.serverID = serverID;
        }

    }

    public String getBindAction() {
        LogProxy.i("bindAction : " + bindAction);
        return bindAction;
    }

    public void setBindAction(String bindAction) {
        this.bindAction = bindAction;
    }

    public String getRepBindMsg() {
        LogProxy.i("repBindMsg : " + repBindMsg);
        return repBindMsg;
    }

    public void setRepBindMsg(String repBindMsg) {
        this.repBindMsg = repBindMsg;
    }

    public String getBindMsg() {
        LogProxy.i("bindMsg : " + bindMsg);
        return bindMsg;
    }

    public void setBindMsg(String bindMsg) {
        this.bindMsg = bindMsg;
    }

    public String getRoleCreateTime() {
        LogProxy.i("roleCreateTime : " + roleCreateTime);
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getRoleLevelChangeTime() {
        LogProxy.i("roleLevelChangeTime : " + roleLevelChangeTime);
        return roleLevelChangeTime;
    }

    public void setRoleLevelChangeTime(String roleLevelChangeTime) {
        this.roleLevelChangeTime = roleLevelChangeTime;
    }

    public String getCallBackInfo() {
        LogProxy.i("callBackInfo : " + callBackInfo);
        return callBackInfo;
    }

    public void setCallBackInfo(String callBackInfo) {
        this.callBackInfo = callBackInfo;
    }

    /**
     * Falls back to vocation when roleProfession is empty. With roleProfession "" and vocation
     * "mage" it returns "mage". Once roleProfession is set, vocation is ignored.
     */
    public String getRoleProfession() {
        if (StringUtil.isEmpty(roleProfession)) {
            LogProxy.i("roleProfession : " + vocation);
            return vocation;
        } else {
            LogProxy.i("roleProfession : " + roleProfession);
            return roleProfession;
        }

    }

    public void setRoleProfession(String roleProfession) {
        this.roleProfession = roleProfession;
    }

    public String getPassport() {
        LogProxy.i("passport : " + passport);
        return passport;
    }

    /**
     * Unlike the credential setters below, this checks emptiness of the raw argument without
     * trimming it first.
     */
    public void setPassport(String newPassport) {
        if (!StringUtil.isEmpty(newPassport)) {
            passport = newPassport;
        }
    }

    public void clearPassport() {
        passport = "";
    }

    public void clearPassword() {
        password = "";

    }

    public void clearToken() {
        token = "";
    }

    public void clearUid() {
        uid = "";
    }

    /**
     * Resets passport, password, token and uid to empty strings, and leaves refreshToken,
     * accessToken, sdkToken and sdkUid as they were. The clear methods are the way to empty these
     * four fields, since their setters ignore blank values.
     */
    public void clearAll() {
        clearPassport();
        clearPassword();
        clearToken();
        clearUid();
    }

    public String getPassword() {
        // Logs a fixed mask when a password is set and an empty string otherwise, yet still
        // returns the real value.
        LogProxy.i("password : " + (StringUtil.isEmpty(password) ? "" : "******"));
        return password;
    }

    /**
     * Checks the trimmed argument but stores the original, so surrounding spaces are kept. A null
     * argument throws NullPointerException from trim(). The token setters below follow the same
     * rule.
     */
    public void setPassword(String newPassword) {
        if (!StringUtil.isEmpty(newPassword.trim())) {
            password = newPassword;
        }
    }

    public String getRefreshToken() {
        // Masks the log the same way getPassword does. The accessToken and token getters do
        // likewise.
        LogProxy.i("refreshToken : " + (StringUtil.isEmpty(refreshToken) ? "" : "******"));
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        if (!StringUtil.isEmpty(refreshToken.trim())) {
            this.refreshToken = refreshToken;
        }
    }

    public String getAccessToken() {
        LogProxy.i("accessToken : " + (StringUtil.isEmpty(accessToken) ? "" : "******"));
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        if (!StringUtil.isEmpty(accessToken.trim())) {
            this.accessToken = accessToken;
        }
    }

    public String getSdkUid() {
        return sdkUid;
    }

    public void setSdkUid(String val) {
        // Logs the incoming value before the emptiness check, so values that get ignored still
        // appear in the log.
        LogProxy.d("set sdkUid:" + val);
        if (!StringUtil.isEmpty(val)) {
            sdkUid = val;
        }
    }

    public String getUid() {
        LogProxy.i("uid : " + uid);
        return uid;
    }

    public void setUid(String uid) {
        if (!StringUtil.isEmpty(uid.trim())) {
            this.uid = uid;
        }
    }

    public String getToken() {
        LogProxy.i("token : " + (StringUtil.isEmpty(token) ? "" : "******"));
        return token;
    }

    public void setToken(String token) {
        if (!StringUtil.isEmpty(token.trim())) {
            this.token = token;
        }
    }

    /**
     * Applies each part on its own: a blank newPassport leaves passport unchanged, while a
     * non-blank newPassword still replaces password. Both arguments must be non-null because both
     * are trimmed.
     */
    public void updatePassportAndPassword(String newPassport, String newPassword) {
        if (!StringUtil.isEmpty(newPassport.trim())) {
            passport = newPassport;
        }

        if (!StringUtil.isEmpty(newPassword.trim())) {
            password = newPassword;
        }
    }


    public String getRzType() {
        LogProxy.i("rzType : " + rzType);
        return rzType;
    }

    public void setRzType(String rzType) {
        this.rzType = rzType;
    }

    /**
     * Stores the string reported by the given type, replacing whatever rzType held. A null
     * argument throws NullPointerException.
     */
    public void setRzType(SDKRzType sdkRzType) {
        rzType = sdkRzType.getValue();
    }

    public int getFloatType() {
        LogProxy.i("floatType : " + floatType);
        return floatType;
    }

    public void setFloatType(int floatType) {
        this.floatType = floatType;
    }

    public String getGameVersion() {
        LogProxy.i("gameVersion : " + gameVersion);
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getExtServerID() {
        LogProxy.i("extServerID : " + extServerID);
        return extServerID;
    }

    /**
     * Prefers serverID and falls back to extServerID when serverID is empty. For example, serverID
     * "" with extServerID "s9" gives "s9". Nothing is logged here.
     */
    public String getSid() {
        return StringUtil.isEmpty(serverID) ? extServerID : serverID;
    }

    public void setExtServerID(String extServerID) {
        if (extServerID.trim().length() > 0) {
            this.extServerID = extServerID;
        }

    }

    public List<BJMShareFlag> getListShareFlag() {
        return listShareFlag;
    }

    public void setListShareFlag(List<BJMShareFlag> listShareFlag) {
        this.listShareFlag = listShareFlag;
    }

    public void setIsFacebookLogin(String isFacebookLogin) {
        this.isFacebookLogin = isFacebookLogin;
    }

    public String getIsFacebookLogin() {
        LogProxy.i("isFacebookLogin : " + isFacebookLogin);
        return isFacebookLogin;
    }

    public String getAreaInfo() {
        LogProxy.i("areaInfo : " + areaInfo);
        return areaInfo;
    }

    public void setAreaInfo(String areaInfo) {
        this.areaInfo = areaInfo;
    }

    public String getGamHost() {
        return gamHost;
    }

    public void setGamHost(String gamHost) {
        this.gamHost = gamHost;
    }

    public String getPreStatus() {
        LogProxy.i("preStatus : " + preStatus);
        return preStatus;
    }

    public void setPreStatus(String preStatus) {
        this.preStatus = preStatus;
    }

    public String getIsGoogleLogin() {
        return isGoogleLogin;
    }

    public void setIsGoogleLogin(String isGoogleLogin) {
        this.isGoogleLogin = isGoogleLogin;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getInviteResponse() {
        return inviteResponse;
    }

    public void setInviteResponse(String inviteResponse) {
        this.inviteResponse = inviteResponse;
    }

    public String getServerIdFromHelper() {
        return serverIdFromHelper;
    }

    public void setServerIdFromHelper(String serverIdFromHelper) {
        this.serverIdFromHelper = serverIdFromHelper;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getPp() {
        return pp;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }

    public boolean isNeedSetAppsflyerImei() {
        return isNeedSetAppsflyerImei;
    }

    public void setNeedSetAppsflyerImei(boolean needSetAppsflyerImei) {
        isNeedSetAppsflyerImei = needSetAppsflyerImei;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSdkToken() {
        return sdkToken;
    }

    public void setSdkToken(String sdkToken) {
        this.sdkToken = sdkToken;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes floatType as an int, then the strings in the fixed order the parcel constructor reads
     * back. A new field must be added at the same position in both places. Null strings written
     * here come back as null rather than empty.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(floatType);
        parcel.writeString(useInner);
        parcel.writeString(isInReviewState);
        parcel.writeString(roleId);
        parcel.writeString(roleName);
        parcel.writeString(serverName);
        parcel.writeString(roleLevel);
        parcel.writeString(roleBalance);
        parcel.writeString(roleVip);
        parcel.writeString(roleParty);
        parcel.writeString(vocation);
        parcel.writeString(rolePartyId);
        parcel.writeString(totalPay);
        parcel.writeString(oprID);
        parcel.writeString(serverID);
        parcel.writeString(extServerID);
        parcel.writeString(roleCreateTime);
        parcel.writeString(roleLevelChangeTime);
        parcel.writeString(callBackInfo);
        parcel.writeString(roleProfession);
        parcel.writeString(passport);
        parcel.writeString(password);
        parcel.writeString(refreshToken);
        parcel.writeString(accessToken);
        parcel.writeString(uid);
        parcel.writeString(token);
        parcel.writeString(rzType);
        parcel.writeString(gameVersion);
        parcel.writeString(bindAction);
        parcel.writeString(repBindMsg);
        parcel.writeString(bindMsg);
        parcel.writeString(isFacebookLogin);
        parcel.writeString(areaInfo);
        parcel.writeString(gamHost);
        parcel.writeString(preStatus);
        parcel.writeString(isHaveShare);
        parcel.writeString(isGoogleLogin);
        parcel.writeString(operator);
        parcel.writeString(uuid);
        parcel.writeString(inviteResponse);
        parcel.writeString(serverIdFromHelper);
        parcel.writeString(loginType);
        parcel.writeString(pp);
        parcel.writeString(sdkToken);
    }

    /**
     * The platform needs this to rebuild instances from a parcel. createFromParcel delegates to
     * the protected parcel constructor, and newArray returns an array of nulls of the given size.
     */
    public static final Creator<GameInfo> CREATOR = new Creator<GameInfo>() {
        @Override
        public GameInfo createFromParcel(Parcel in) {
            return new GameInfo(in);
        }

        @Override
        public GameInfo[] newArray(int size) {
            return new GameInfo[size];
        }
    };

}
