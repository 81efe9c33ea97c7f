/*
 * Callbacks AccountLoginPresenter uses to read the context and fragment tag and to report
 * messages, login results, verification failure, a wrong password or a switch to SMS login.
 */
package com.rm.gsdk.frame.user.login;

import android.content.Context;

import com.rm.gsdk.bean.AccountInfo;
import com.rm.gsdk.bean.result.ResultLoginBody;

public interface AccountLoginView {
    Context getCxt();
    String getFragmentTag();
    void showMsg(String msg);
    void onVerifyFailed();
    void loginSucc(ResultLoginBody resultLoginBody);
    void loginFail();
    void loginWithAccount(AccountInfo accountInfo);
    void onPasswordError(String account);
    //前往手机登录界面
    void goToSmsLogin(String phone);
}
