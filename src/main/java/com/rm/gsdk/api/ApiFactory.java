/*
 * Static entry points: builder() returns a new RetrofitBuilder on every call, and cancel(tag)
 * disposes whatever DisposableManager holds under that tag.
 */
package com.rm.gsdk.api;

import com.rm.gsdk.http.disposable.DisposableManager;
import com.rm.gsdk.api.http.retrofit.RetrofitBuilder;

/**
 * Api创建器
 */
public final class ApiFactory {

    public static RetrofitBuilder builder() {
        return new RetrofitBuilder();
    }

    /**
     * 调用此方法，如果该类对应的请求正在进行，则会立即停止该请求
     */
    public static void cancel(String tag) {
        DisposableManager.getInstance().dispose(tag);
    }

}
