/*
 * A lazily created single instance that holds the current server and role ids and names, the
 * current area id, an optional stored area JSON, and the area list. Setters store values as given.
 * clearCurrGameInfo resets only the server and role, leaving the area fields. getCurrAreaDataJson
 * prefers the stored JSON and otherwise looks the current id up in the list.
 */
package com.jalvivel.foundation.bean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's current server and role, and the areas init.do gave.
 */
public class AppGameInfo {
    private static AppGameInfo instance;

    private String serverId = "";
    private String serverName = "";
    private String roleId = "";
    private String roleName = "";
    private String currAreaId = "";
    private String currAreaDataJson = "";
    private List<AreaInfo> areaInfoList = new ArrayList<>();

    /**
     * Synchronized so that two first callers on different threads still get one instance.
     */
    public static synchronized AppGameInfo getInstance() {
        if (instance == null) {
            instance = new AppGameInfo();
        }
        return instance;
    }

    /**
     * Set back to "" rather than null; the area id, area JSON and area list are kept.
     */
    public void clearCurrGameInfo() {
        serverId = "";
        serverName = "";
        roleId = "";
        roleName = "";
    }

    /**
     * The stored JSON, or else the area of the list whose id is the current area id ("" when none).
     */
    public String getCurrAreaDataJson() {
        // A non-empty stored JSON wins even if currAreaId was changed later.
        if (currAreaDataJson != null && !currAreaDataJson.isEmpty()) {
            return currAreaDataJson;
        }
        if (areaInfoList != null && currAreaId != null) {
            // The first area whose id equals currAreaId is serialised. With areas "1" and "2" and
            // current id "2", the JSON of area "2" is returned.
            for (AreaInfo info : areaInfoList) {
                if (currAreaId.equals(info.getAreaId())) {
                    return JSON.toJSONString(info);
                }
            }
        }
        // Also reached when the list or the current id is null, or when nothing matches.
        return "";
    }

    public void setCurrAreaDataJson(String currAreaDataJson) {
        this.currAreaDataJson = currAreaDataJson;
    }

    public String getCurrAreaId() {
        return currAreaId;
    }

    public void setCurrAreaId(String currAreaId) {
        this.currAreaId = currAreaId;
    }

    public List<AreaInfo> getAreaInfoList() {
        return areaInfoList;
    }

    public void setAreaInfoList(List<AreaInfo> areaInfoList) {
        // Stored as given; a null list makes getAreaInfoList return null and getCurrAreaDataJson
        // skip the lookup.
        this.areaInfoList = areaInfoList;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
