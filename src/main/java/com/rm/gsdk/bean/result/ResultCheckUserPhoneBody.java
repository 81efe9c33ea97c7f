/*
 * Phone-binding response whose status arrives as text, so compare it with "true" as a string.
 */
package com.rm.gsdk.bean.result;

/**
 * 手机号码是否绑定: status is the text "true" when bound.
 */
public class ResultCheckUserPhoneBody {

    private String status;

    public String getStatus() {
        return status;
    }
}
