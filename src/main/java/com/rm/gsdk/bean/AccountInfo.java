/*
 * Plain data holder for one account: the login fields are what Gson stores, while the transient
 * fields carry session data such as real-name results and the role set by commitRoleInfo.
 */
package com.rm.gsdk.bean;

/**
 * An account the player logged in with. AccountStorage keeps the list of them as JSON (Gson),
 * newest first; AppConfig holds the logged-in one as the current user.
 * loginType: "0" visitor, "2"/"3" phone (shown by phone number), others by account name.
 * The real-name and role fields belong to the running session only and are not stored.
 */
public class AccountInfo {
    /**
     * Null for the empty user before login and after logout.
     */
    private String uid;
    private String account;
    private String pwd;
    private String token;
    private String loginType;
    private String phone;
    /**
     * Stored with the account, unlike the real-name fields, so it survives in the saved list.
     */
    private boolean alipayAuth;

    /**
     * transient keeps these out of Gson's JSON, so a stored account read back has them null or
     * false.
     */
    private transient String realName;
    private transient String idNo;
    private transient boolean syncAuthData;
    private transient String gameServerId;
    private transient String gameServerName;
    private transient String roleId;
    private transient String roleName;
    private transient String roleLev;

    /**
     * An empty user: the current user before login and after logout.
     */
    public AccountInfo() {
    }

    /**
     * Filled after login from the server's answer; loginType may be null, as RmGame passes it.
     */
    public AccountInfo(String uid, String account, String pwd, String token, String loginType,
                       String phone, boolean alipayAuth) {
        this.uid = uid;
        this.account = account;
        this.pwd = pwd;
        this.token = token;
        this.loginType = loginType;
        this.phone = phone;
        this.alipayAuth = alipayAuth;
    }

    public String getUid() {
        return uid;
    }

    public String getAccount() {
        return account;
    }

    /**
     * The account name is the user name the server knows the player by.
     */
    public String getUserName() {
        // Same field as getAccount, so the two always agree.
        return account;
    }

    public String getPwd() {
        return pwd;
    }

    public String getToken() {
        return token;
    }

    /**
     * Changes only this object; the stored account list is not touched here.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * False for an empty user.
     */
    public boolean isAlipayAuth() {
        return alipayAuth;
    }

    public void setAlipayAuth(boolean alipayAuth) {
        this.alipayAuth = alipayAuth;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public boolean isSyncAuthData() {
        return syncAuthData;
    }

    public void setSyncAuthData(boolean syncAuthData) {
        this.syncAuthData = syncAuthData;
    }

    public String getGameServerId() {
        return gameServerId;
    }

    /**
     * The role setters are called by RmGame.commitRoleInfo on the current user.
     */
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
}
