/*
 * Implements register by sending the user id, sign and name to UserService.loginByCpUser and
 * reporting to the RegisterView. A failure code becomes a message and is followed by loginFail. On
 * success the body is cast to ResultLoginBody and handed to loginSucc.
 */
package com.rm.gsdk.c.presenter;

import com.rm.gsdk.api.ResultCallback;
import com.rm.gsdk.api.UserService;
import com.rm.gsdk.bean.result.ResultContent;
import com.rm.gsdk.bean.result.ResultLoginBody;

public class RegisterPresenterImpl implements RegisterPresenter {
    private String TAG = RegisterPresenterImpl.class.getSimpleName();
    private RegisterView view;


    public RegisterPresenterImpl(RegisterView registerView) {
        view = registerView;
    }


    @Override
    public void register(String userId, String sign, String userName) {
        //上传用户信息
        UserService.getInstance().loginByCpUser(userId, sign, userName, new ResultCallback() {
            @Override
            public void onFail(String code, String message, boolean isUserException) {
                // 30022 and any unknown code both show the generic login-failed message; 30010
                // reports bad parameters and 30005 a user name already taken.
                if ("30022".equals(code)) {
                    view.showMsg("登录失败");
                } else if ("30010".equals(code)) {
                    view.showMsg("请求参数错误");
                } else if ("30005".equals(code)) {
                    view.showMsg("该用户名已经存在 请选择其他用户名");
                } else {
                    view.showMsg("登录失败");
                }
                view.loginFail();
            }

            @Override
            public void onSuccess(ResultContent resultContent) {
                // The cast assumes the login response body is a ResultLoginBody.
                ResultLoginBody userInfo = (ResultLoginBody) resultContent.getBody();
                view.loginSucc(userInfo);
            }
        });
    }


}
