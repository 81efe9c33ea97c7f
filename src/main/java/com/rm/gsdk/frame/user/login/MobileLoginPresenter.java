/*
 * Runs phone-and-SMS-code login: sendCode asks the server for a code, and login sends the phone
 * and code as account and password with login type "3", the same type used when requesting the
 * code. Results go to a MobileLoginView, and a successful login is saved with AccountStorage
 * before the view is told. The view reference is the only state, and each callback reads it when
 * its response arrives.
 */
package com.rm.gsdk.frame.user.login;

import com.rm.gsdk.api.ResultCallback;
import com.rm.gsdk.api.UserService;
import com.rm.gsdk.base.AppConfig;
import com.rm.gsdk.bean.AccountInfo;
import com.rm.gsdk.bean.result.ResultContent;
import com.rm.gsdk.bean.result.ResultLoginBody;
import com.rm.gsdk.util.AccountStorage;

public class MobileLoginPresenter {
    private MobileLoginView view;

    public MobileLoginPresenter(MobileLoginView view) {
        this.view = view;
    }

    public void sendCode(String phone){
        UserService.getInstance().sendSmsCode(phone, "3", new ResultCallback() {
            @Override
            public void onFail(String code, String message, boolean isUserException) {
                // A code that was already issued counts as sent, so the view gets onCodeSent
                // rather than onCodeFailed; each response produces exactly one of the two.
                if ("30016".equals(code)){
                    view.showMsg("验证码已经存在 请查看短信");
                    view.onCodeSent();
                }else {
                    if ("30014".equals(code)){
                        view.showMsg("验证短信类型错误");
                    }else if ("30200".equals(code)){
                        view.showMsg("手机号异常");
                    }else {
                        view.showMsg("验证码发送失败 请重新获取");
                    }
                    view.onCodeFailed();
                }
            }

            @Override
            public void onSuccess(ResultContent result) {
                view.showMsg("验证码已经发送 请留意短信");
                view.onCodeSent();
            }

        });
    }

    public void login(String phone,String code){
        // The phone goes in the account slot and the SMS code in the password slot.
        UserService.getInstance().login(phone, code, "3", new ResultCallback() {
            // Inside this callback, code is the server error code, which shadows the SMS code
            // parameter of login.
            @Override
            public void onFail(String code, String message, boolean isUserException) {
                if ("30018".equals(code)){
                    view.showMsg("验证码过期或不存在 请重新获取");
                }else if ("30045".equals(code)){
                    view.showMsg("手机号码不存在 请检查您输入的手机号码");
                }else if ("30021".equals(code)){
                    view.showMsg("登录类型异常");
                }else if ("30017".equals(code)){
                    view.showMsg("验证码错误 请输入正确验证码");
                }else if ("30013".equals(code)){
                    view.showMsg("签名错误");
                }else if ("30010".equals(code)){
                    view.showMsg("请求参数错误");
                }else if ("30002".equals(code)){
                    view.showMsg("您的账户已被封,请联系客服QQ: "+ AppConfig.linkQq);
                }else if ("30003".equals(code)){
                    view.showMsg("用户名不存在");
                }else if ("30001".equals(code)){
                    view.showMsg("手机号码或密码错误 请新重输入");
                }else {
                    view.showMsg("登录失败 请检查网络");
                }
                view.loginFail();
            }

            @Override
            public void onSuccess(ResultContent result) {
                ResultLoginBody body = (ResultLoginBody) result.getBody();
                view.showMsg("登录成功");

                // The saved password is the one in the response, not the SMS code that was typed,
                // and the type is fixed at "3".
                AccountInfo info = new AccountInfo(body.getUid(),body.getUserName(),body.getPwd(),body.getToken(),"3",body.getPhone(),body.isAlipayAuth());
                AccountStorage.saveAccount(view.getCxt(),info);

                view.loginSucc(body);
            }

        });
    }
}
