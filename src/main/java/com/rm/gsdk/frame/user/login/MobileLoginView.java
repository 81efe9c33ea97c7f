/*
 * Callbacks MobileLoginPresenter uses to report the SMS-code request, user messages and the login
 * outcome.
 */
package com.rm.gsdk.frame.user.login;

import android.content.Context;

import com.rm.gsdk.bean.result.ResultLoginBody;

public interface MobileLoginView {
    void onCodeSent();
    void onCodeFailed();
    Context getCxt();
    void showMsg(String msg);
    void loginSucc(ResultLoginBody resultLoginBody);
    void loginFail();
}
