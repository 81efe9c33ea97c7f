/*
 * Mutable order the game fills through setters; it travels between activities as a Parcel, written
 * and read field by field in one fixed order. A new field needs a line in both writeToParcel and
 * the Parcel constructor at the same position, or every later field shifts.
 */
package com.rm.gsdk.bean.cp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Order handed in by the game. Parcelable, so YyPayActivity can pass it to PayLocalFragment
 * under "paymentInfo".
 */
public class PaymentInfo implements Parcelable {
    /**
     * The game's uid for this order; RmGame.pay sends it to checkPayMode.
     */
    private String uid;
    private String cpBillNo;
    private String orderAmount;
    private String subject;
    private String remark;
    private String extraInfo;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String partyName;

    public PaymentInfo() {
    }

    /**
     * Reads the twelve strings in write order; readString and writeString carry null as null, so
     * unset fields stay null.
     */
    protected PaymentInfo(Parcel in) {
        uid = in.readString();
        cpBillNo = in.readString();
        orderAmount = in.readString();
        subject = in.readString();
        remark = in.readString();
        extraInfo = in.readString();
        serverId = in.readString();
        serverName = in.readString();
        roleId = in.readString();
        roleName = in.readString();
        roleLevel = in.readString();
        partyName = in.readString();
    }

    /**
     * Android finds the rebuilding factory through this public static field named CREATOR;
     * renaming it breaks unparcelling.
     */
    public static final Creator<PaymentInfo> CREATOR = new Creator<PaymentInfo>() {
        @Override
        public PaymentInfo createFromParcel(Parcel in) {
            return new PaymentInfo(in);
        }

        @Override
        public PaymentInfo[] newArray(int size) {
            // Used for arrays of the type; the elements start null.
            return new PaymentInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0: no file descriptors are written.
        return 0;
    }

    /**
     * Same field order as the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is unused because every field is a String.
        dest.writeString(uid);
        dest.writeString(cpBillNo);
        dest.writeString(orderAmount);
        dest.writeString(subject);
        dest.writeString(remark);
        dest.writeString(extraInfo);
        dest.writeString(serverId);
        dest.writeString(serverName);
        dest.writeString(roleId);
        dest.writeString(roleName);
        dest.writeString(roleLevel);
        dest.writeString(partyName);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCpBillNo() {
        return cpBillNo;
    }

    public void setCpBillNo(String cpBillNo) {
        this.cpBillNo = cpBillNo;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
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

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }
}
