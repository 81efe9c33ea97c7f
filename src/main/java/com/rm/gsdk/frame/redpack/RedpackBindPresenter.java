/*
 * Binds a payout account for red packets through PacketManager and reports the outcome to a
 * MessageView. Every request carries one tag, so cancelRequest cancels whatever is still in
 * flight.
 */
package com.rm.gsdk.frame.redpack;

import com.rm.gsdk.api.ApiFactory;
import com.rm.gsdk.api.PacketManager;
import com.rm.gsdk.api.ResultCallback;
import com.rm.gsdk.bean.result.ResultContent;

public class RedpackBindPresenter implements RedpackBindModel {
    private MessageView view;
    /**
     * Requests are tagged with this value, and cancelRequest passes the same tag to
     * ApiFactory.cancel.
     */
    private String tag = RedpackBindPresenter.class.getSimpleName();

    public RedpackBindPresenter(MessageView view) {
        this.view = view;
    }

    @Override
    public void cancelRequest() {
        ApiFactory.cancel(tag);
    }

    @Override
    public void bindAccount(String alipayId, String realName) {
        PacketManager.getInstance().bindAlipayPacket(alipayId, realName, new ResultCallback() {
            @Override
            protected String getTag() {
                return tag;
            }

            @Override
            public void onFail(String code, String msg, boolean isUserException) {
                // One server error code gets its own message, and every other failure shows a
                // generic one; onBindFailed always follows the message.
                if ("30035".equals(code)) {
                    view.showMsg("该支付宝账号绑定的账户数已达上限");
                } else {
                    view.showMsg("绑定失败");
                }
                view.onBindFailed();
            }

            @Override
            public void onSuccess(ResultContent result) {
                // The success toast is shown before onBindSuccess, so it appears even if that
                // callback switches pages.
                view.showMsg("绑定成功");
                view.onBindSuccess();
            }
        });
    }
}
