/*
 * Holds a packet task response: the user's Alipay and mobile binding data, money amounts and a day
 * count as strings, and three lists built from ResultPacketTask and ResultPacketSection. The
 * getters return the stored references directly. A list taken from getGoldTaskDetailList,
 * getPayTaskDetailList or getSectionList is the same object this body holds, so changes to it show
 * up here.
 */
package com.rm.gsdk.bean.result;

import java.util.List;

public class ResultPacketBody {
    private String alipayId;
    private int bindAlipay;
    private int bindMobile;
    private String days;
    /**
     * The gold and pay task lists share the ResultPacketTask type, so receiveState uses the same
     * STATUS_ constants for both.
     */
    private List<ResultPacketTask> goldTaskDetailList;
    private String mobile;
    private List<ResultPacketTask> payTaskDetailList;
    private List<ResultPacketSection> sectionList;
    private String taskName;
    /**
     * totalMoney and userAmount stay strings, so callers must parse them before doing arithmetic.
     */
    private String totalMoney;
    private String userAmount;

    public String getAlipayId() {
        return alipayId;
    }

    public int getBindAlipay() {
        return bindAlipay;
    }

    public int getBindMobile() {
        return bindMobile;
    }

    public String getDays() {
        return days;
    }

    public List<ResultPacketTask> getGoldTaskDetailList() {
        return goldTaskDetailList;
    }

    public String getMobile() {
        return mobile;
    }

    public List<ResultPacketTask> getPayTaskDetailList() {
        return payTaskDetailList;
    }

    public List<ResultPacketSection> getSectionList() {
        return sectionList;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getUserAmount() {
        return userAmount;
    }

    public void setAlipayId(String alipayId) {
        this.alipayId = alipayId;
    }

    public void setBindAlipay(int bindAlipay) {
        this.bindAlipay = bindAlipay;
    }

    public void setBindMobile(int bindMobile) {
        this.bindMobile = bindMobile;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setGoldTaskDetailList(List<ResultPacketTask> goldTaskDetailList) {
        this.goldTaskDetailList = goldTaskDetailList;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPayTaskDetailList(List<ResultPacketTask> payTaskDetailList) {
        this.payTaskDetailList = payTaskDetailList;
    }

    public void setSectionList(List<ResultPacketSection> sectionList) {
        this.sectionList = sectionList;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setUserAmount(String userAmount) {
        this.userAmount = userAmount;
    }
}
