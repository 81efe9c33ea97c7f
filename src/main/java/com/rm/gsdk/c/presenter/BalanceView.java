/*
 * Callbacks BalancePresenter uses for messages, the deduction outcome and the loaded balance.
 */
package com.rm.gsdk.c.presenter;

import com.rm.gsdk.bean.result.ResultGetPlatformBalanceBody;

public interface BalanceView {
    void showMsg(String msg);

    void onDeductSuccess();

    void onDeductFailed();

    void showBalance(ResultGetPlatformBalanceBody balanceBody);
}
