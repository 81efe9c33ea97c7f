/*
 * Token-check response body holding one token, filled by Gson and only read.
 */
package com.rm.gsdk.bean.result;

/**
 * 校验token响应体.
 */
public class ResultCheckTokenBody {

    private String token;

    public String getToken() {
        return token;
    }
}
