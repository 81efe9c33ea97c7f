/*
 * Describes one packet record: when it was received, its status, a sort key and the total amount
 * as a string.
 */
package com.rm.gsdk.bean.result;

public class ResultPacketRecordBody {
    /**
     * Values for red_status. The two failure states are negative, so any status below zero means
     * the record was refused or failed, while 0 to 2 track it from checking to sent.
     */
    public static final int STATUS_CHECKING = 0;
    public static final int STATUS_CHECKED = 1;
    public static final int STATUS_SENDED = 2;
    public static final int STATUS_REFUSE = -2;
    public static final int STATUS_FAIL = -1;

    private String receive_date;
    private String receive_time;
    private int red_status;
    private int sortId;
    private String total_amount;

    public String getReceive_date() {
        return receive_date;
    }

    public String getReceive_time() {
        return receive_time;
    }

    public int getRed_status() {
        return red_status;
    }

    public int getSortId() {
        return sortId;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setReceive_date(String receive_date) {
        this.receive_date = receive_date;
    }

    public void setReceive_time(String receive_time) {
        this.receive_time = receive_time;
    }

    public void setRed_status(int red_status) {
        this.red_status = red_status;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }
}
