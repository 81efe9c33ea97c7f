/*
 * Binds a payout account by id and real name, or cancels pending requests.
 */
package com.rm.gsdk.frame.redpack;

public interface RedpackBindModel {
    void cancelRequest();

    void bindAccount(String alipayId, String realName);

}
