/*
 * Callbacks RegisterPresenterImpl uses for messages and the login outcome.
 */
package com.rm.gsdk.c.presenter;

import com.rm.gsdk.bean.result.ResultLoginBody;

public interface RegisterView {
    void showMsg(String msg);

    void loginSucc(ResultLoginBody userInfo);

    void loginFail();
}
