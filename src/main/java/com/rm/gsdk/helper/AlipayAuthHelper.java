/*
 * Runs an Alipay account-authorization flow and records its result. startAuth stores the listener,
 * builds an auth URL from AppConfig.partnerAppId with the current time as state, and hands it to
 * the Alipay SDK's OpenAuthTask. On result code 9000, the returned app_id and auth_code go to
 * submitAuthCode, which sends them to the server through UserService.bindAlipayAccount while a
 * progress dialog is shown. A server success marks both the in-memory user and the first stored
 * account as Alipay-authorized. Outcomes reach the listener, when one is set, as onSuccess or
 * onFailed with a Chinese message.
 */
package com.rm.gsdk.helper;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.sdk.app.OpenAuthTask;
import com.rm.gsdk.api.ResultCallback;
import com.rm.gsdk.api.UserService;
import com.rm.gsdk.base.AppConfig;
import com.rm.gsdk.bean.AccountInfo;
import com.rm.gsdk.bean.result.ResultContent;
import com.rm.gsdk.listener.AlipayAuthListener;
import com.rm.gsdk.util.AccountStorage;
import com.rm.gsdk.util.LogUtils;
import com.rm.gsdk.view.dialog.ProgressDialog;

import java.util.HashMap;
import java.util.Map;

public class AlipayAuthHelper {
    private Activity activity;
    private ProgressDialog progressDialog;
    private AlipayAuthListener listener;

    public AlipayAuthHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Server failures are logged with their code and message, but the listener only receives a
     * generic internal-error text.
     */
    private void submitAuthCode(String appId,String authCode) {
        showProgress();
        UserService.getInstance().bindAlipayAccount(new ResultCallback() {
            @Override
            public void onFail(String code, String message,boolean isUserException) {
                dismissProgress();
                LogUtils.logAlways("支付宝认证，code："+code+"，message："+message);
                if(listener != null){
                    listener.onFailed("系统内部错误");
                }
            }

            @Override
            public void onSuccess(ResultContent content) {
                dismissProgress();
                LogUtils.logAlways("支付宝认证：onSuccess");
                AppConfig.getUser().setAlipayAuth(true);
                // Only the first entry of the stored account list is updated and saved again, so
                // the persisted flag matches the in-memory user flag set just above.
                AccountInfo accountInfo = AccountStorage.getAccountList(activity).get(0);
                accountInfo.setAlipayAuth(true);
                AccountStorage.saveAccount(activity,accountInfo);
                if(listener != null){
                    listener.onSuccess();
                }
            }
        }, appId,authCode);

    }

    /**
     * Creates a new dialog on each call and keeps only the latest reference, which is the one
     * dismissProgress closes.
     */
    ProgressDialog showProgress() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMsg("初始化中...");
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Any exception thrown while dismissing is swallowed, so a server callback never fails on it.
     */
    void dismissProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
    public void startAuth(AlipayAuthListener lst){
        this.listener = lst;
        Map<String, String> param = new HashMap<>();
        // The state parameter is the current time in milliseconds, so each request URL differs.
        // app_id comes from the alipay_auth_appid entry that AppInitHelper.applyConfig reads.
        param.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=" + AppConfig.partnerAppId
                + "&scope=auth_base" + "&state=" + System.currentTimeMillis());
        // Built from the host package name, so the action differs for each app that embeds this
        // code.
        String action = activity.getPackageName()+".alipay.auth";
        final AlipayAuthListener authListener = lst;
        OpenAuthTask authTask = new OpenAuthTask(activity);
        authTask.execute(action, OpenAuthTask.BizType.AccountAuth, param, new OpenAuthTask.Callback() {
            @Override
            public void onResult(int code, String msg, Bundle args) {
                // With no listener, the result is dropped entirely, including a successful 9000,
                // so no server binding happens.
                if(authListener == null){
                    return;
                }
                if (code == 9000) {
                    String appId = args.getString("app_id");
                    String authCode = args.getString("auth_code");
                    submitAuthCode(appId,authCode);
                } else {
                    // Codes other than 9000, 5000 and 4001 keep this default unknown-error text.
                    String errStr = "未知错误";
                    if(code == 5000){
                        if(authListener == null){
                            return;
                        }
                        errStr = "3秒内快速发起了多次授权调用";
                    }else if(code == 4001){
                        if(authListener == null){
                            return;
                        }
                        errStr = "未安装支付宝客户端";
                    }
                    authListener.onFailed(errStr);
                }
            }
        }, false);
    }
}
