/*
 * Body of a web pay request: order number, amount and subject, the player's account, role and
 * server, and several flags. All are kept as text and filled only through setters, so any field
 * left unset stays null.
 */
package com.rm.gsdk.bean.req;

/**
 * 网页支付请求体. RequestBuilder also reads these fields by reflection to sign the request.
 */
public class ReqWebPayBody {

    private String cpBillNo;//CP订单号
    private String extraInfo;
    /**
     * A flag held as text, like isApp; no allowed values are checked here.
     */
    private String isTest;
    /**
     * A string, so "6.00" and "6" are different values on the wire; ActivityUtil.parseAmount is
     * one way to read it as a number.
     */
    private String orderAmount;//金额
    private String orderPlatform;
    private String orderType;
    private String remark;
    private String roleName;
    private String serverId;
    private String subject;//商品名
    private String roleLevel;
    private String roleId;
    private String uid;
    private String userName;
    private String isApp;

    public void setCpBillNo(String cpBillNo) {
        this.cpBillNo = cpBillNo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setIsTest(String isTest) {
        this.isTest = isTest;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderPlatform(String orderPlatform) {
        this.orderPlatform = orderPlatform;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIsApp(String isApp) {
        this.isApp = isApp;
    }
}
