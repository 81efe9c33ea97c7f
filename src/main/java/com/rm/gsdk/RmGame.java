/*
 * Static facade the game calls: each method opens an SDK page or sends a server request and routes
 * the answer back through a callback. Init and pay park the game's IResult in
 * AuthSession.callback, and login parks a wrapper in AuthSession.loginCallback, so each slot
 * answers only its latest caller. AppConfig holds the shared state: initSdk must run first, login
 * stores the current user there, commitRoleInfo adds the role to that user and logout replaces it.
 */
package com.rm.gsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.rm.gsdk.api.ResultCallback;
import com.rm.gsdk.api.SimpleCallback;
import com.rm.gsdk.api.UserService;
import com.rm.gsdk.base.AppConfig;
import com.rm.gsdk.bean.AccountInfo;
import com.rm.gsdk.bean.cp.AuthInfo;
import com.rm.gsdk.bean.cp.LoginInfo;
import com.rm.gsdk.bean.cp.PaymentInfo;
import com.rm.gsdk.bean.cp.RoleInfo;
import com.rm.gsdk.bean.result.ResultContent;
import com.rm.gsdk.bean.result.ResultLoginBody;
import com.rm.gsdk.bean.result.ResultPayCheckBody;
import com.rm.gsdk.c.customerview.FloatWindowManager;
import com.rm.gsdk.helper.AlipayAuthHelper;
import com.rm.gsdk.helper.AppInitHelper;
import com.rm.gsdk.listener.AlipayAuthListener;
import com.rm.gsdk.listener.IResult;
import com.rm.gsdk.listener.OnExitListener;
import com.rm.gsdk.page.PhoneLoginActivity;
import com.rm.gsdk.page.RomeLoginActivity;
import com.rm.gsdk.page.YyPayActivity;
import com.rm.gsdk.page.YyWebViewActivity;
import com.rm.gsdk.util.AccountStorage;
import com.rm.gsdk.util.AppManager;
import com.rm.gsdk.util.LogUtils;
import com.rm.gsdk.view.dialog.ConfirmTwoBtnDialog;
import com.rm.gsdk.view.dialog.DialogOnBtnClickListener;

/**
 * The SDK's entry for the game: init, login, logout, exit, role report, pay, Alipay binding.
 */
public class RmGame {

    /**
     * Told the outcome of the real-name check on the customer page, when the game sets it.
     */
    public static IResult<AuthInfo> sIResultIdAuth;

    /**
     * From the application's onCreate: keeps the application context and reads the settings.
     */
    public static void initSdk(Application application) {
        // The application context, not an activity, is kept so the static field cannot pin a page;
        // AppConfig.getDeviceId reads it.
        AppConfig.appContext = application.getApplicationContext();
        AppConfig.loadSettings(application);
    }

    /**
     * Asks the phone-state permission, then sends init; the answer comes to result. Call on the
     * main thread.
     */
    public static void initRequest(Activity activity, IResult<String> result) {
        // Set before the helper is made, since the helper's answer goes through
        // AuthSession.callback; the helper starts its work from the constructor and the instance
        // is not kept.
        AuthSession.callback = toCallback(result);
        new AppInitHelper(activity);
    }

    /**
     * Opens the login pages: the saved-account login when accounts are stored, otherwise the
     * first login. A successful login becomes the current user, is answered with its uid and
     * token, and brings up the float icon.
     */
    public static void phoneLogin(Activity activity, final IResult<LoginInfo> result) {
        AuthSession.loginCallback = new SimpleCallback<ResultLoginBody>() {
            @Override
            public void onSuccess(ResultLoginBody body) {
                // The login answer carries no login type.
                AppConfig.setUser(new AccountInfo(body.getUid(), body.getUserName(), body.getPwd(),
                        body.getToken(), null, body.getPhone(), body.isAlipayAuth()));
                // The user is set before the game is answered, so the game's onSuccess already
                // sees the new user in AppConfig.getUser; the float icon comes last.
                result.onSuccess(new LoginInfo(body.getUid(), body.getToken()));
                FloatWindowManager.attachIcon();
            }

            @Override
            public void onFail(String msg) {
                result.onFail(msg);
            }
        };
        // An empty saved-account list opens PhoneLoginActivity, otherwise RomeLoginActivity; both
        // answer through the loginCallback set just above, so it must be in place before the page
        // starts.
        Class<?> page = AccountStorage.isAccountListEmpty(activity)
                ? PhoneLoginActivity.class : RomeLoginActivity.class;
        activity.startActivity(new Intent(activity, page));
    }

    /**
     * Forgets the current user and removes the float window.
     */
    public static void logout() {
        // An empty AccountInfo rather than null, so getUser callers such as commitRoleInfo never
        // meet null; uid and token become null.
        AppConfig.setUser(new AccountInfo());
        FloatWindowManager.destroy();
    }

    /**
     * Asks the player to confirm; on confirm tells the listener, then ends the app.
     */
    public static void exit(Activity activity, final OnExitListener listener) {
        ConfirmTwoBtnDialog dialog = new ConfirmTwoBtnDialog(activity);
        dialog.setTitle("提示");
        dialog.setMsg("确定要退出游戏吗？");
        dialog.setCancelText("取消");
        dialog.setConfirmText("退出");
        dialog.setOnBtnClickListener(new DialogOnBtnClickListener() {
            @Override
            public void onBtnClick(int which) {
                // Only the value 1 exits, and the listener runs before exitApp, so the game gets
                // onExit while the app still runs; any other value leaves the game open.
                if (which == 1) {
                    listener.onExit();
                    AppManager.getInstance().exitApp();
                }
            }
        });
        dialog.show();
    }

    /**
     * Keeps the role on the current user (the red-packet pages read it) and reports it.
     */
    public static void commitRoleInfo(RoleInfo roleInfo) {
        // The role goes onto the object AppConfig holds, so it is lost when login or logout
        // replaces that user; call this after login.
        AccountInfo user = AppConfig.getUser();
        user.setGameServerId(roleInfo.getGameServerId());
        user.setGameServerName(roleInfo.getGameServerName());
        user.setRoleName(roleInfo.getRoleName());
        user.setRoleId(roleInfo.getRoleId());
        user.setRoleLev(roleInfo.getRoleLev());
        UserService.getInstance().submitRoleInfo(roleInfo);
    }

    /**
     * Asks the server which pay page to use: no changePayUrl opens the SDK's pay page with the
     * order, otherwise the web page at that URL. The SDK pay page answers result.
     */
    public static void pay(final Activity activity, final PaymentInfo paymentInfo, final IResult<String> result) {
        // Replaces any init callback; the SDK pay page answers through it, while a failed mode
        // check answers result directly below.
        AuthSession.callback = toCallback(result);
        UserService.getInstance().checkPayMode(paymentInfo.getUid(), new ResultCallback() {
            @Override
            public void onSuccess(ResultContent content) {
                // The cast relies on the check-pay-mode answer carrying a ResultPayCheckBody.
                ResultPayCheckBody body = (ResultPayCheckBody) content.getBody();
                Intent intent;
                // Null and "" both open the SDK pay page with the order as a Parcelable extra; any
                // other URL opens the web page, which receives only the URL.
                if (TextUtils.isEmpty(body.getChangePayUrl())) {
                    intent = new Intent(activity, YyPayActivity.class);
                    intent.putExtra(YyPayActivity.PAYMENT_INFO, paymentInfo);
                } else {
                    intent = new Intent(activity, YyWebViewActivity.class);
                    intent.putExtra(YyWebViewActivity.APPLY_URL, body.getChangePayUrl());
                }
                activity.startActivity(intent);
            }

            @Override
            public void onFail(String code, String msg, boolean isUserException) {
                LogUtils.logAlways("支付方式查询失败，code：" + code + "，message：" + msg);
                // The game gets only the message; the code is just logged.
                result.onFail(msg);
            }
        });
    }

    /**
     * Authorizes with Alipay and binds the account to the current user.
     */
    public static void alipayAuth(Activity activity, AlipayAuthListener listener) {
        new AlipayAuthHelper(activity).startAuth(listener);
    }

    /**
     * Adapts the game's IResult to the SimpleCallback type the pages call, passing success data
     * and failure message on unchanged.
     */
    private static SimpleCallback<String> toCallback(final IResult<String> result) {
        return new SimpleCallback<String>() {
            @Override
            public void onSuccess(String data) {
                result.onSuccess(data);
            }

            @Override
            public void onFail(String msg) {
                result.onFail(msg);
            }
        };
    }
}
