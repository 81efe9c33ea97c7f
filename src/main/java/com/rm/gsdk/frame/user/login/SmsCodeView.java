/*
 * Callbacks SmsLoginPresenter uses for SMS-code requests, user messages, the storage context and
 * the login outcome.
 */
package com.rm.gsdk.frame.user.login;

import android.content.Context;

import com.rm.gsdk.bean.result.ResultLoginBody;

public interface SmsCodeView {
    void onCodeSent();
    void onCodeFailed();
    Context getCxt();
    void showMsg(String msg);
    void loginSucc(ResultLoginBody resultLoginBody);
    void loginFail();
}
