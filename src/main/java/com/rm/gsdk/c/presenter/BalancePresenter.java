/*
 * Drives platform-coin payment and balance lookup through UserService and reports to the
 * BalanceView given in the constructor. deductBalance turns each failure code into a user message
 * and then calls onDeductFailed; on success it calls onDeductSuccess. loadBalance passes the
 * response body to showBalance.
 */
package com.rm.gsdk.c.presenter;

import com.rm.gsdk.api.ResultCallback;
import com.rm.gsdk.api.UserService;
import com.rm.gsdk.bean.cp.PaymentInfo;
import com.rm.gsdk.bean.result.ResultContent;
import com.rm.gsdk.bean.result.ResultGetPlatformBalanceBody;
import com.rm.gsdk.util.LogUtils;

public class BalancePresenter {
    private BalanceView view;

    public BalancePresenter(BalanceView view) {
        this.view = view;
    }

    /**
     * 扣除平台币
     *
     * @param paymentInfo
     */
    public void deductBalance(PaymentInfo paymentInfo) {
        UserService.getInstance().deductPlatformCoin(paymentInfo, new ResultCallback() {
            @Override
            public void onFail(String errorCode, String errorMessage, boolean isUserException) {
                LogUtils.logError("扣除平台币失败：code=" + errorCode + ",message=" + errorMessage);
                // 30064 shows an insufficient-balance message, 30067 a retry message, and any
                // other code a generic payment error.
                if ("30064".equals(errorCode)) {
                    view.showMsg("平台币余额不足,请充值或尝试其他支付方式");
                } else if ("30067".equals(errorCode)) {
                    view.showMsg("平台币支付失败,请重试");
                } else {
                    view.showMsg("支付错误,请重新发起");
                }
                // Called after the message on every failure path, so the view can reset its
                // payment state.
                view.onDeductFailed();
            }

            @Override
            public void onSuccess(ResultContent resultContent) {
                LogUtils.logError("--------扣除平台币成功--------");
                view.onDeductSuccess();
            }
        });
    }


    public void loadBalance(String userId) {
        UserService.getInstance().getUserInfo(userId, new ResultCallback() {

            // Failures are ignored: the view gets no message and showBalance is not called.
            @Override
            public void onFail(String code, String msg, boolean isUserException) {
            }

            @Override
            public void onSuccess(ResultContent resultContent) {
                // The cast assumes the body is a ResultGetPlatformBalanceBody.
                view.showBalance((ResultGetPlatformBalanceBody) resultContent.getBody());
            }
        });
    }

}
