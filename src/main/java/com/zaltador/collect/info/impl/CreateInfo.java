/*
 * Stores user, server and role ids plus an SDK version for a creation event, with each value
 * defaulting to an empty string. The four-argument constructor assigns all four fields. The
 * user-id and SDK-version accessors override ParamsInfo members, so code holding a ParamsInfo
 * reference reads these fields. Each getter returns its value after passing it through
 * Utils.getString.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;
import com.zaltador.collect.utils.Utils;

public class CreateInfo extends ParamsInfo {

    private String userId = "";
    private String serverId = "";
    private String roleId = "";
    private String sdkVersion = "";

    public CreateInfo() {
    }

    public CreateInfo(String _userid, String _serverId, String _roleId, String _sdkversion) {
        this.roleId = _roleId;
        this.serverId = _serverId;
        this.userId = _userid;
        this.sdkVersion = _sdkversion;
    }

    @Override
    public String getSdkVersion() {
        return Utils.getString(sdkVersion);
    }

    @Override
    public void setSdkVersion(String value) {
        this.sdkVersion = value;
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
}
