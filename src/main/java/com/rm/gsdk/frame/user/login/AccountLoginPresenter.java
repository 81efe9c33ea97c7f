/*
 * Handles account-and-password login and saved-token re-login for an AccountLoginView. Each public
 * method sends one request through the UserService singleton and gets its answer asynchronously
 * through a ResultCallback. Server error codes become user messages, and each successful login is
 * saved with AccountStorage under the view's context before the view is told. The only state is
 * the view reference, which every callback reads when its response arrives.
 */
package com.rm.gsdk.frame.user.login;

import com.rm.gsdk.api.ResultCallback;
import com.rm.gsdk.api.UserService;
import com.rm.gsdk.base.AppConfig;
import com.rm.gsdk.bean.AccountInfo;
import com.rm.gsdk.bean.result.ResultCheckTokenBody;
import com.rm.gsdk.bean.result.ResultContent;
import com.rm.gsdk.bean.result.ResultLoginBody;
import com.rm.gsdk.util.AccountStorage;

import java.util.List;

public class AccountLoginPresenter {
    /**
     * Set once by the constructor; every callback reads it when its response arrives, not when the
     * request is sent.
     */
    private AccountLoginView view;

    public AccountLoginPresenter(AccountLoginView view) {
        this.view = view;
    }

    /**
     * Returns whatever AccountStorage holds for the view's context, including accounts written by
     * the success paths of this and the other login presenters.
     */
    public List<AccountInfo> getSavedAccounts(){
        return AccountStorage.getAccountList(view.getCxt());
    }

    public void loginWithPassword(final AccountInfo accountInfo){
        UserService.getInstance().login(accountInfo.getAccount(), accountInfo.getPwd(), accountInfo.getLoginType(), new ResultCallback() {
            @Override
            protected String getTag() {
                // Every callback from this presenter is tagged with the view's fragment tag.
                return view.getFragmentTag();
            }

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
                    // A wrong password also reports the account to onPasswordError, then calls
                    // loginFail itself and returns, so the shared loginFail below is not reached a
                    // second time.
                    view.showMsg("账号或密码错误 请新重输入");
                    view.onPasswordError(accountInfo.getAccount());
                    view.loginFail();
                    return;
                }else {
                    // Any code not listed above falls here and gets the generic network message.
                    view.showMsg("登录失败 请检查网络");
                }

                view.loginFail();
            }

            @Override
            public void onSuccess(ResultContent result) {
                ResultLoginBody body = (ResultLoginBody) result.getBody();
                view.showMsg("登录成功");

                // Password and login type are taken from the submitted AccountInfo; uid, user
                // name, token, phone and the isAlipayAuth flag come from the response body.
                AccountInfo info = new AccountInfo(body.getUid(),body.getUserName(),accountInfo.getPwd(),body.getToken(),accountInfo.getLoginType(),body.getPhone(),body.isAlipayAuth());
                // Saved before loginSucc, so the new entry is already in storage when the view is
                // notified.
                AccountStorage.saveAccount(view.getCxt(),info);

                view.loginSucc(body);

            }

        });
    }

    /**
     * Re-authenticates a stored account with its uid and token instead of a password.
     */
    public void verifyToken(final AccountInfo accountInfo){
        UserService.getInstance().verifyToken(accountInfo.getUid(), accountInfo.getToken(), new ResultCallback() {
            @Override
            protected String getTag() {
                return view.getFragmentTag();
            }

            @Override
            public void onFail(String code, String message, boolean isUserException) {
                if ("30002".equals(code)){
                    view.showMsg("您的账户已被封,请联系客服QQ: "+ AppConfig.linkQq);
                }else if ("30059".equals(code) || "30011".equals(code)){
                    // Codes 30059 and 30011 send the user to SMS login with the stored phone;
                    // onVerifyFailed still follows for every failure, this one included.
                    view.goToSmsLogin(accountInfo.getPhone());
                }else {
                    view.showMsg("登录失败 请检查网络");
                }
                view.onVerifyFailed();
            }

            @Override
            public void onSuccess(ResultContent result) {
                ResultCheckTokenBody body = (ResultCheckTokenBody) result.getBody();
                view.showMsg("登录成功");
                // Writes the new token into the caller's own AccountInfo, so the object passed in
                // is changed, saved and then handed to loginWithAccount.
                accountInfo.setToken(body.getToken());
                AccountStorage.saveAccount(view.getCxt(),accountInfo);
                view.loginWithAccount(accountInfo);
            }

        });
    }
}
