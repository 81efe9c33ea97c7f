/*
 * Runs two-step phone binding: sendVerifyCode asks the server for an SMS code, then bindPhone
 * submits the user name, phone and code. Both requests carry TAG, so cancelRequests drops either
 * one still pending. Outcomes go to the PhoneBindView; a successful bind also stores the phone on
 * the AppConfig user.
 */
package com.rm.gsdk.c.presenter;

import com.rm.gsdk.api.ApiFactory;
import com.rm.gsdk.api.ResultCallback;
import com.rm.gsdk.api.UserService;
import com.rm.gsdk.base.AppConfig;
import com.rm.gsdk.bean.result.ResultContent;

public class PhoneBindPresenter {

    private PhoneBindView view;
    private String TAG = PhoneBindPresenter.class.getSimpleName();

    public PhoneBindPresenter(PhoneBindView view) {
        this.view = view;
    }

    public void cancelRequests() {
        // Cancels only requests whose callback returns this TAG, which covers both calls in this
        // class.
        ApiFactory.cancel(TAG);
    }


    /**
     * 发送验证码
     *
     * @param phoneNumber
     */
    public void sendVerifyCode(String phoneNumber) {
        UserService.getInstance().sendSmsCode(phoneNumber, "1", new ResultCallback() {
            @Override
            protected String getTag() {
                return TAG;
            }

            @Override
            public void onFail(String code, String message, boolean isUserException) {
                // 30016 means a code already exists, so the user is told to check their SMS and
                // the view proceeds as if a code was sent.
                if ("30016".equals(code)) {
                    view.showMsg("验证码已经存在 请查看短信");
                    view.onCodeSent();
                } else {
                    // 30014 reports a wrong SMS type and any other code a generic send failure;
                    // both end in onCodeSendFailed.
                    if ("30014".equals(code)) {
                        view.showMsg("验证短信类型错误");
                    } else {
                        view.showMsg("验证码发送失败 请重新获取");
                    }
                    view.onCodeSendFailed();

                }
            }

            @Override
            public void onSuccess(ResultContent resultContent) {
                view.showMsg("验证码已经发送 请留意短信");
                view.onCodeSent();
            }
        });

    }


    /**
     * 手机绑定
     *
     * @param phoneNumber
     * @param verifyCode
     * @param userName
     */
    public void bindPhone(String userName, final String phoneNumber, String verifyCode) {

        // phoneNumber is final so onSuccess can write it to the local user after the bind
        // succeeds.
        UserService.getInstance().bindPhone(userName, phoneNumber, verifyCode, new ResultCallback() {
            @Override
            protected String getTag() {
                return TAG;
            }

            @Override
            public void onFail(String errorCode, String message, boolean isUserException) {
                // 30018 means an expired or missing code, 30044 a number already in use and 30017
                // a wrong code; other codes get a network message.
                if ("30018".equals(errorCode)) {
                    view.showMsg("验证码过期或不存在 请重新获取");
                } else if ("30044".equals(errorCode)) {
                    view.showMsg("该手机号码已被占用 请输入其它手机号码");
                } else if ("30017".equals(errorCode)) {
                    view.showMsg("验证码错误 请输入正确验证码");
                } else {
                    view.showMsg("绑定手机号码失败 请检查网络");
                }
                // Runs after the message on every failure path.
                view.onBindFailed();
            }

            @Override
            public void onSuccess(ResultContent resultContent) {
                // 更新本地user的手机号
                AppConfig.getUser().setPhone(phoneNumber);
                view.showMsg("恭喜您,手机绑定成功");
                view.onBindSuccess();
            }
        });
    }

}
