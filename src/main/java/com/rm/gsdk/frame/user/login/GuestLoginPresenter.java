/*
 * Creates a guest account with one register call that sends no credentials, then saves the account
 * the server returns and reports the outcome to a GuestLoginView.
 */
package com.rm.gsdk.frame.user.login;

import com.rm.gsdk.api.ResultCallback;
import com.rm.gsdk.api.UserService;
import com.rm.gsdk.bean.AccountInfo;
import com.rm.gsdk.bean.result.ResultContent;
import com.rm.gsdk.bean.result.ResultLoginBody;
import com.rm.gsdk.util.AccountStorage;

public class GuestLoginPresenter {
    private GuestLoginView view;

    public GuestLoginPresenter(GuestLoginView view) {
        this.view = view;
    }

    public void loginAsGuest(){
        // Sends empty strings and login type "0"; unlike AccountLoginPresenter, this callback does
        // not override getTag.
        UserService.getInstance().register("","","0","", new ResultCallback() {
            @Override
            public void onFail(String code, String message, boolean isUserException) {
                // Code 30022 and unlisted codes show the same message, and every failure ends with
                // exactly one loginFail call.
                if ("30022".equals(code)){
                    view.showMsg("登录失败");
                }else if ("30010".equals(code)){
                    view.showMsg("请求参数错误");
                }else if ("30005".equals(code)){
                    view.showMsg("该用户名已经存在 请选择其他用户名");
                }else {
                    view.showMsg("登录失败");
                }
                view.loginFail();
            }

            @Override
            public void onSuccess(ResultContent result) {
                ResultLoginBody body = (ResultLoginBody) result.getBody();
                // No password was entered, so the saved password comes from the response, and the
                // login type is stored as "0" to match the request.
                AccountInfo info = new AccountInfo(body.getUid(),body.getUserName(),body.getPwd(),body.getToken(),"0",body.getPhone(),body.isAlipayAuth());
                AccountStorage.saveAccount(view.getCxt(),info);
                // No success message is shown here; the view only gets loginSucc.
                view.loginSucc(body);
            }

        });
    }
}
