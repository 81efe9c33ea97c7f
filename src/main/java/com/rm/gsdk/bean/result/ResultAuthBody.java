/*
 * Real-name check result read from a response; it has only getters, so Gson alone fills it.
 */
package com.rm.gsdk.bean.result;

/**
 * 实名认证信息: both are empty when the user has not been verified.
 */
public class ResultAuthBody {

    private String realName;
    private String idCard;

    public String getRealName() {
        return realName;
    }

    public String getIdCard() {
        return idCard;
    }
}
