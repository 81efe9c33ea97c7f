/*
 * Role data the game reports after entering a server: RmGame.commitRoleInfo copies the server and
 * role fields to the current user and sends the whole object to UserService. The six statistics
 * have getters only, so nothing in this class can set them.
 */
package com.rm.gsdk.bean.cp;

/**
 * Role the player entered the game with, reported by RmGame.commitRoleInfo. The statistics
 * (login times, duration, money, power, hero level, stars) are sent as they are, null when unset.
 */
public class RoleInfo {
    /**
     * Not copied to the current user by commitRoleInfo; only the object sent on to UserService
     * carries it.
     */
    private String uid;
    private String gameServerId;
    private String gameServerName;
    private String roleId;
    private String roleName;
    private String roleLev;
    /**
     * Kept as text like the other fields; this class does no conversion.
     */
    private String loginTimes;
    private String duration;
    private String totalMoneys;
    private String totalPowers;
    private String heroLevel;
    private String totalStars;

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

    public String getGameServerName() {
        return gameServerName;
    }

    public void setGameServerName(String gameServerName) {
        this.gameServerName = gameServerName;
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

    public String getRoleLev() {
        return roleLev;
    }

    public void setRoleLev(String roleLev) {
        this.roleLev = roleLev;
    }

    public String getLoginTimes() {
        return loginTimes;
    }

    public String getDuration() {
        return duration;
    }

    public String getTotalMoneys() {
        return totalMoneys;
    }

    public String getTotalPowers() {
        return totalPowers;
    }

    public String getHeroLevel() {
        return heroLevel;
    }

    public String getTotalStars() {
        return totalStars;
    }
}
