/*
 * Holds the data for a game login event: user, server and role ids, role name, profession and
 * level, union name and id, a login type, an SDK version and a separate server id. Both
 * constructors set the user, server and role ids and the profession; the five-argument one also
 * sets serverIdFromHelper, and setters fill the rest. Most getters pass their field through
 * Utils.getString, but getServerIdFromHelper, getLoginType and getUnionId return the stored value
 * directly.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;
import com.zaltador.collect.utils.Utils;

public class GameLoginInfo extends ParamsInfo {

    private String userId = "";
    private String serverId = "";
    private String roleId = "";
    /**
     * Starts at "8", the same default that SDKLoginInfo gives its loginType. No constructor
     * changes it, so only setLoginType does.
     */
    private String loginType = "8";
    private String sdkVersion = "";
    private String roleName = "";
    private String unionName = "";
    private String unionId = "";
    private String roleLevel = "";
    private String roleProfession = "";//角色职业
    /**
     * Kept apart from serverId. Only the five-argument constructor and setServerIdFromHelper
     * assign it.
     */
    private String serverIdFromHelper = "";

    public GameLoginInfo() {

    }

    /**
     * The second argument is stored as serverId. unionId, roleName, unionName, roleLevel,
     * loginType and sdkVersion keep their initial values.
     */
    public GameLoginInfo(String _userId, String _servseId, String _roleId, String _roleProfession) {
        this.roleId = _roleId;
        this.serverId = _servseId;
        this.userId = _userId;
        this.roleProfession = _roleProfession;
    }

    /**
     * Assigns the same four fields as the four-argument constructor and also stores
     * serverIdFromHelper.
     */
    public GameLoginInfo(String _userId, String _servseId, String _roleId, String _roleProfession, String serverIdFromHelper) {
        this.roleId = _roleId;
        this.serverId = _servseId;
        this.userId = _userId;
        this.roleProfession = _roleProfession;
        this.serverIdFromHelper = serverIdFromHelper;
    }

    public String getServerIdFromHelper() {
        return serverIdFromHelper;
    }

    public void setServerIdFromHelper(String serverIdFromHelper) {
        this.serverIdFromHelper = serverIdFromHelper;
    }


    @Override
    public String getUserId() {
        return Utils.getString(userId);
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServerId() {
        return Utils.getString(serverId);
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return Utils.getString(roleId);
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getLoginType() {
        return loginType;
    }

    @Override
    public String getSdkVersion() {
        return Utils.getString(sdkVersion);
    }

    @Override
    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }


    public String getRoleName() {
        return Utils.getString(roleName);
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getUnionName() {
        return Utils.getString(unionName);
    }

    public void setUnionName(String unionName) {
        this.unionName = unionName;
    }

    public String getRoleLevel() {
        return Utils.getString(roleLevel);
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }




    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }


    public String getRoleProfession() {
        return Utils.getString(roleProfession);
    }

    public void setRoleProfession(String roleProfession) {
        this.roleProfession = roleProfession;
    }
}
