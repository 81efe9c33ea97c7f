/*
 * Wraps any request failure: an HTTP 404 gives message 网络错误(404) and code 404; other failures keep
 * the cause's message and get -1.
 */
package com.rm.gsdk.api.http.error;

import retrofit2.HttpException;

/**
 * 请求异常: an HTTP error keeps its status code, every other failure has code -1.
 */
public class ApiException extends Exception {

    private final int code;

    public ApiException(Throwable e) {
        super(e instanceof HttpException ? "网络错误(" + ((HttpException) e).code() + ")" : e.getMessage(), e);
        code = e instanceof HttpException ? ((HttpException) e).code() : -1;
    }

    public int getCode() {
        return code;
    }
}
