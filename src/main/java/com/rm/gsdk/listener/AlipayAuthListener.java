/*
 * Success carries nothing; failure carries a text description.
 */
package com.rm.gsdk.listener;

/**
 * Outcome of the Alipay authorization and binding.
 */
public interface AlipayAuthListener {
    void onSuccess();

    void onFailed(String desc);
}
