/*
 * Mutable role description passed to JqGame.commitRoleInfo. Its field names match the keys of the
 * setRole JSON in GameApp: gameServerId, roleLev, roleId, roleName, uid and gameServerName. roleId
 * and gameServerName can be set but have no getters.
 */
package com.belvenor.jqgamesdk.bean.cp;

/**
 * 角色信息
 */
public class RoleInfo {

    private String uid;
    private String gameServerId; // 游戏服 id
    private String roleLev; // 角色等级
    private String roleName;
    private String roleId;
    private String gameServerName;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public String getRoleLev() {
        return roleLev;
    }

    public void setRoleLev(String roleLev) {
        this.roleLev = roleLev;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setGameServerName(String gameServerName) {
        this.gameServerName = gameServerName;
    }
}
