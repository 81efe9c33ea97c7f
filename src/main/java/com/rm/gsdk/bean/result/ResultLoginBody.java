/*
 * Login or registration reply filled by Gson. Setters can later change uid, name, token, phone and
 * the Alipay flag, while pwd and register stay as received.
 */
package com.rm.gsdk.bean.result;

/**
 * 登录/注册响应体. A missing boolean reads as false.
 */
public class ResultLoginBody {

    private String uid;
    private String userName;
    /**
     * No setter exists, so the value only ever comes from the parsed response.
     */
    private String pwd;//游客注册时生成的密码
    private String token;
    private String phone;
    private boolean alipayAuth;//是否已关联支付宝
    private boolean register;//本次是否新注册

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getPwd() {
        return pwd;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isAlipayAuth() {
        return alipayAuth;
    }

    public boolean isRegister() {
        return register;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAlipayAuth(boolean alipayAuth) {
        this.alipayAuth = alipayAuth;
    }
}
