/*
 * One task entry in ResultPacketBody's gold or pay lists, with its reward amount, target value,
 * day count, sort order and claim state.
 */
package com.rm.gsdk.bean.result;

public class ResultPacketTask {
    /**
     * receiveState values run 1 to 3 in order: not done, done but unclaimed, claimed. The value 0,
     * which is the int default when the field is never set, matches none of them.
     */
    public static final int STATUS_UNDONE = 1;
    public static final int STATUS_UNCLAIMED = 2;
    public static final int STATUS_CLAIMED = 3;

    private int days;
    private int receiveState;
    private String reward_amount;
    private int sort_id;
    private String task_detail_id;
    private String task_over_value;

    public int getDays() {
        return days;
    }

    public int getReceiveState() {
        return receiveState;
    }

    public String getReward_amount() {
        return reward_amount;
    }

    public int getSort_id() {
        return sort_id;
    }

    public String getTask_detail_id() {
        return task_detail_id;
    }

    public String getTask_over_value() {
        return task_over_value;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setReceiveState(int receiveState) {
        this.receiveState = receiveState;
    }

    public void setReward_amount(String reward_amount) {
        this.reward_amount = reward_amount;
    }

    public void setSort_id(int sort_id) {
        this.sort_id = sort_id;
    }

    public void setTask_detail_id(String task_detail_id) {
        this.task_detail_id = task_detail_id;
    }

    public void setTask_over_value(String task_over_value) {
        this.task_over_value = task_over_value;
    }
}
