/*
 * Two-method callback that delivers either a typed result or a failure message.
 */
package com.rm.gsdk.api;

public interface SimpleCallback<T> {
    void onSuccess(T data);
    void onFail(String msg);
}
