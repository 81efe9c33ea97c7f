/*
 * Response header with a code and a message, filled by Gson and only read; compare the code as
 * text.
 */
package com.rm.gsdk.bean.result;

/**
 * 响应头: responseCode "00000" means success.
 */
public class ResultHead {

    private String responseCode;
    private String responseMsg;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }
}
