/*
 * Holds the game's per-session account, role and server values as strings, so other SDK code can
 * store them once and read them back later. Every string field starts non-null, and most setters
 * skip input that StringUtil.isEmpty reports as empty, so a later empty value never overwrites an
 * earlier one. The clear methods are how a field is reset to "". Getters for these fields log the
 * value through LogUtil.i before returning it, masking the password and token values. Statistic
 * parameters are kept as a separate Params object, and toString lists the fields except
 * systemDefaultLanguage on one line.
 */
package sdk.protocol.model;

import com.dratetor.proxy.utils.LogUtil;
import com.dratetor.proxy.utils.StringUtil;

/**
 * 游戏数据类, 用于保存游戏动态参数
 */
public class GameInfo {
    /**
     * 账号信息
     */
    private boolean isGameProxyLogin;
    /**
     * Every string field below starts as "" rather than null, except rolePartyId, so getters
     * return "" until a setter stores a non-empty value.
     */
    private String language = "";
    private String useInner = "";
    private String isInReviewState = "";
    private String preStatus = "";
    private String roleId = "";
    private String roleName = "";
    private String serverName = "";
    private String roleLevel = "";
    private String roleBalance = "";
    private String roleVip = "";
    private String roleParty = "";
    private String vocation = "";
    /**
     * Defaults to "0", yet clearRolePartyId sets it to "", so a cleared id reads differently from
     * one that was never set.
     */
    private String rolePartyId = "0";
    private String oprID = "";
    private String serverID = "";
    private String roleCreateTime = "";
    private String roleLevelChangeTime = "";
    private String callBackInfo = "";
    private String roleProfession = "";
    private String passport = "";
    private String password = "";
    private String refreshToken = "";
    private String accessToken = "";
    private String uid = "";
    private String token = "";
    private String rzType = "";

    /**
     * 游戏版本号
     */
    private String gameVersion = "";
    /**
     * 运营方
     */
    private String operator = "";

    /**
     * 游戏数据
     */
    private Params statisticParams;
    /**
     * gameproxy通知游戏，支付成功回调地址
     */
    private String callbackUrl = "";

    /**
     * 游戏分区
     */
    private String areaInfo = "";

    private String gamHost = "";

    public String getUseInner() {
        // Each read logs at info level, so a getter called often adds a log line every time; this
        // holds for every getter from here down to isGameProxyLogin.
        LogUtil.i("get useinner : " + useInner);
        return useInner;
    }

    public void setUseInner(String useInner) {
        // Input that StringUtil.isEmpty reports as empty is ignored and the previous value kept;
        // the same guard is in every String setter from here down to setLanguage.
        if (!StringUtil.isEmpty(useInner)) {
            this.useInner = useInner;
        }
    }

    public String getIsInReviewState() {
        LogUtil.i("get isInReviewState : " + isInReviewState);
        return isInReviewState;
    }

    public void setIsInReviewState(String isInReviewState) {
        if (!StringUtil.isEmpty(isInReviewState)) {
            this.isInReviewState = isInReviewState;
        }
    }

    public String getPreStatus() {
        LogUtil.i("get preStatus : " + preStatus);
        return preStatus;
    }

    public void setPreStatus(String preStatus) {
        if (!StringUtil.isEmpty(preStatus)) {
            this.preStatus = preStatus;
        }
    }

    public String getRoleId() {
        LogUtil.i("get roleId : " + roleId);
        return roleId;
    }

    public void setRoleId(String roleId) {
        // For example, setRoleId("1001") followed by setRoleId("") leaves roleId at "1001"; only
        // clearRoleId empties it.
        if (!StringUtil.isEmpty(roleId)) {
            this.roleId = roleId;
        }
    }

    public String getRoleName() {
        LogUtil.i("get roleName : " + roleName);
        return roleName;
    }

    public void setRoleName(String roleName) {
        if (!StringUtil.isEmpty(roleName)) {
            this.roleName = roleName;
        }
    }

    public String getServerName() {
        LogUtil.i("get serverName : " + serverName);
        return serverName;
    }

    public void setServerName(String serverName) {
        if (!StringUtil.isEmpty(serverName)) {
            this.serverName = serverName;
        }
    }

    public String getRoleLevel() {
        LogUtil.i("get roleLevel : " + roleLevel);
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        if (!StringUtil.isEmpty(roleLevel)) {
            this.roleLevel = roleLevel;
        }
    }

    public String getRoleBalance() {
        LogUtil.i("get roleBalance : " + roleBalance);
        return roleBalance;
    }

    public void setRoleBalance(String roleBalance) {
        if (!StringUtil.isEmpty(roleBalance)) {
            this.roleBalance = roleBalance;
        }
    }

    public String getRoleVip() {
        LogUtil.i("get roleVip : " + roleVip);
        return roleVip;
    }

    public void setRoleVip(String roleVip) {
        if (!StringUtil.isEmpty(roleVip)) {
            this.roleVip = roleVip;
        }
    }

    public String getRoleParty() {
        LogUtil.i("get roleParty : " + roleParty);
        return roleParty;
    }

    public void setRoleParty(String roleParty) {
        if (!StringUtil.isEmpty(roleParty)) {
            this.roleParty = roleParty;
        }
    }

    public String getVocation() {
        LogUtil.i("get vocation : " + vocation);
        return vocation;
    }

    public void setVocation(String vocation) {
        if (!StringUtil.isEmpty(vocation)) {
            this.vocation = vocation;
        }
    }

    public String getRolePartyId() {
        LogUtil.i("get rolePartyId : " + rolePartyId);
        return rolePartyId;
    }

    public void setRolePartyId(String rolePartyId) {
        if (!StringUtil.isEmpty(rolePartyId)) {
            this.rolePartyId = rolePartyId;
        }
    }

    public String getOprID() {
        LogUtil.i("get oprID : " + oprID);
        return oprID;
    }

    public void setOprID(String oprID) {
        if (!StringUtil.isEmpty(oprID)) {
            this.oprID = oprID;
        }
    }

    public String getServerID() {
        LogUtil.i("get serverID : " + serverID);
        return serverID;
    }

    public void setServerID(String serverID) {
        if (!StringUtil.isEmpty(serverID)) {
            this.serverID = serverID;
        }
    }

    public String getRoleCreateTime() {
        LogUtil.i("get roleCreateTime : " + roleCreateTime);
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        if (!StringUtil.isEmpty(roleCreateTime)) {
            this.roleCreateTime = roleCreateTime;
        }
    }

    public String getRoleLevelChangeTime() {
        LogUtil.i("get roleLevelChangeTime : " + roleLevelChangeTime);
        return roleLevelChangeTime;
    }

    public void setRoleLevelChangeTime(String roleLevelChangeTime) {
        if (!StringUtil.isEmpty(roleLevelChangeTime)) {
            this.roleLevelChangeTime = roleLevelChangeTime;
        }
    }

    public String getCallBackInfo() {
        LogUtil.i("get callBackInfo : " + callBackInfo);
        return callBackInfo;
    }

    public void setCallBackInfo(String callBackInfo) {
        if (!StringUtil.isEmpty(callBackInfo)) {
            this.callBackInfo = callBackInfo;
        }
    }

    public String getRoleProfession() {
        LogUtil.i("get roleProfession : " + roleProfession);
        return roleProfession;
    }

    public void setRoleProfession(String roleProfession) {
        if (!StringUtil.isEmpty(roleProfession)) {
            this.roleProfession = roleProfession;
        }
    }

    public String getPassport() {
        LogUtil.i("get passport : " + passport);
        return passport;
    }

    public void setPassport(String passport) {
        if (!StringUtil.isEmpty(passport)) {
            this.passport = passport;
        }
    }

    public String getPassword() {
        // This getter and the refreshToken, accessToken and token getters log a fixed mask instead
        // of the value; the value itself is still returned.
        LogUtil.i("get password : ******");
        return password;
    }

    public void setPassword(String password) {
        if (!StringUtil.isEmpty(password)) {
            this.password = password;
        }
    }

    public String getRefreshToken() {
        LogUtil.i("get refreshToken : ******");
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        if (!StringUtil.isEmpty(refreshToken)) {
            this.refreshToken = refreshToken;
        }
    }

    public String getAccessToken() {
        LogUtil.i("get accessToken : ******");
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        if (!StringUtil.isEmpty(accessToken)) {
            this.accessToken = accessToken;
        }
    }

    public String getUid() {
        LogUtil.i("get uid : " + uid);
        return uid;
    }

    public void setUid(String uid) {
        if (!StringUtil.isEmpty(uid)) {
            this.uid = uid;
        }
    }

    public String getToken() {
        LogUtil.i("get token : ******");
        return token;
    }

    public void setToken(String token) {
        if (!StringUtil.isEmpty(token)) {
            this.token = token;
        }
    }

    public String getRzType() {
        LogUtil.i("get rzType : " + rzType);
        return rzType;
    }

    public void setRzType(String rzType) {
        if (!StringUtil.isEmpty(rzType)) {
            this.rzType = rzType;
        }
    }

    public String getGameVersion() {
        LogUtil.i("get gameVersion : " + gameVersion);
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        if (!StringUtil.isEmpty(gameVersion)) {
            this.gameVersion = gameVersion;
        }
    }

    public String getOperator() {
        LogUtil.i("get operator : " + operator);
        return operator;
    }

    public void setOperator(String operator) {
        if (!StringUtil.isEmpty(operator)) {
            this.operator = operator;
        }
    }

    public String getAreaInfo() {
        LogUtil.i("get areaInfo : " + areaInfo);
        return areaInfo;
    }

    public void setAreaInfo(String areaInfo) {
        if (!StringUtil.isEmpty(areaInfo)) {
            this.areaInfo = areaInfo;
        }
    }

    public String getGamHost() {
        LogUtil.i("get gamHost : " + gamHost);
        return gamHost;
    }

    public void setGamHost(String gamHost) {
        if (!StringUtil.isEmpty(gamHost)) {
            this.gamHost = gamHost;
        }
    }

    public String getLanguage() {
        LogUtil.i("get language : " + language);
        return language;
    }

    public void setLanguage(String language) {
        // language, operator, areaInfo and gamHost have no clear method, so once set to a
        // non-empty value they can only be replaced by another non-empty value.
        if (!StringUtil.isEmpty(language)) {
            this.language = language;
        }
    }

    /**
     * Reads the same serverID field as getServerID and logs it under the same label; clearSid
     * resets that field.
     */
    public String getSid() {
        LogUtil.i("get serverID : " + serverID);
        return serverID;
    }

    /**
     * The flag is a primitive boolean, so it reads false until setGameProxyLogin is called.
     */
    public boolean isGameProxyLogin() {
        LogUtil.i("get isGameProxyLogin : " + isGameProxyLogin);
        return isGameProxyLogin;
    }

    /**
     * Unlike the fields above, this value is kept as given, including empty or null, is not logged
     * on read, and is left out of toString.
     */
    private String systemDefaultLanguage = "";


    public void setSystemDefaultLanguage(String val) {
        this.systemDefaultLanguage = val;
    }

    public String getSystemDefaultLanguage() {
        return systemDefaultLanguage;
    }

    public void setGameProxyLogin(boolean gameProxyLogin) {
        // No guard here, so false overwrites a true value just as true overwrites false.
        isGameProxyLogin = gameProxyLogin;
    }

    /**
     * Each clear method sets its field straight to "", bypassing the empty-value guard in the
     * setters, and none of them logs.
     */
    public void clearPassport() {
        passport = "";
    }

    public void clearPassword() {
        password = "";
    }

    public void clearUid() {
        uid = "";
    }

    public void clearToken() {
        token = "";
    }

    /**
     * Empties serverID, which both getServerID and getSid read.
     */
    public void clearSid() {
        serverID = "";
    }

    public void clearRzType() {
        rzType = "";
    }

    public void clearRoleId() {
        roleId = "";
    }

    public void clearRoleLevel() {
        roleLevel = "";
    }

    public void clearRoleName() {
        roleName = "";
    }

    public void clearUseInner() {
        useInner = "";
    }

    public void clearIsInReviewState() {
        isInReviewState = "";
    }

    public void clearPreStatus() {
        preStatus = "";
    }

    public void clearServerName() {
        serverName = "";
    }

    public void clearRoleBalance() {
        roleBalance = "";
    }

    public void clearRoleVip() {
        roleVip = "";
    }

    public void clearRoleParty() {
        roleParty = "";
    }

    public void clearVocation() {
        vocation = "";
    }

    public void clearRolePartyId() {
        rolePartyId = "";
    }

    public void clearOprID() {
        oprID = "";
    }

    public void clearRoleCreateTime() {
        roleCreateTime = "";
    }

    public void clearRoleLevelChangeTime() {
        roleLevelChangeTime = "";
    }

    public void clearCallBackInfo() {
        callBackInfo = "";
    }

    public void clearRoleProfession() {
        roleProfession = "";
    }

    public void clearRefreshToken() {
        refreshToken = "";
    }

    public void clearAccessToken() {
        accessToken = "";
    }

    public void clearGameVersion() {
        gameVersion = "";
    }

    /**
     * 获取统计参数
     */

    public Params getStatisticParams() {
        // Returns null until setStatisticParams has run, since the field has no initial value.
        return statisticParams;
    }

    /**
     * 设置统计参数
     */
    public void setStatisticParams(Params params) {
        // params must be non-null, because its toString runs for the log line before the field is
        // assigned; the caller's own instance is stored, so later changes to it show through
        // getStatisticParams.
        LogUtil.i("get statisticParams : " + params.toString());
        statisticParams = params;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        // Stored as given with no empty check, so an empty or null value replaces the current URL;
        // neither callbackUrl accessor logs.
        this.callbackUrl = callbackUrl;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as "null"; statisticParams appears through
        // Params.toString, or as null before it is set.
        return "GameInfo{" +
                "isGameProxyLogin=" + isGameProxyLogin +
                ", language='" + language + '\'' +
                ", useInner='" + useInner + '\'' +
                ", isInReviewState='" + isInReviewState + '\'' +
                ", preStatus='" + preStatus + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", roleBalance='" + roleBalance + '\'' +
                ", roleVip='" + roleVip + '\'' +
                ", roleParty='" + roleParty + '\'' +
                ", vocation='" + vocation + '\'' +
                ", rolePartyId='" + rolePartyId + '\'' +
                ", oprID='" + oprID + '\'' +
                ", serverID='" + serverID + '\'' +
                ", roleCreateTime='" + roleCreateTime + '\'' +
                ", roleLevelChangeTime='" + roleLevelChangeTime + '\'' +
                ", callBackInfo='" + callBackInfo + '\'' +
                ", roleProfession='" + roleProfession + '\'' +
                ", passport='" + passport + '\'' +
                ", password='" + password + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", rzType='" + rzType + '\'' +
                ", gameVersion='" + gameVersion + '\'' +
                ", operator='" + operator + '\'' +
                ", statisticParams=" + statisticParams +
                ", callbackUrl='" + callbackUrl + '\'' +
                ", areaInfo='" + areaInfo + '\'' +
                ", gamHost='" + gamHost + '\'' +
                '}';
    }
}
