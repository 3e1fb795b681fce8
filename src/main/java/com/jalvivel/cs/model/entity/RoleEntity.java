/*
 * Plain mutable holder that pairs one game server (id and name) with one role on it (id and name).
 * Each field has a getter and a setter with no checks, so any field stays null until it is set.
 */
package com.jalvivel.cs.model.entity;

/**
 * One role of the player on one game server.
 */
public class RoleEntity {
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;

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
