/*
 * Drives SDK start-up for the host activity and reports the result through AuthSession.callback.
 * The constructor registers application-wide activity lifecycle callbacks that track activities in
 * AppManager and show or hide the floating window. It then requests READ_PHONE_STATE, and on the
 * result scheduleInit shows a progress dialog and runs initTask one second later. initTask calls
 * UserService.initSdk, and handleInitData picks one outcome from the response: closed service,
 * forced or optional update, H5 game page, or normal start. applyConfig copies response fields
 * into static AppConfig values before success is reported on every success path.
 */
package com.rm.gsdk.helper;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.rm.gsdk.AuthSession;
import com.rm.gsdk.api.ResultCallback;
import com.rm.gsdk.api.UserService;
import com.rm.gsdk.base.AppConfig;
import com.rm.gsdk.bean.result.ResultContent;
import com.rm.gsdk.bean.result.ResultInitBody;
import com.rm.gsdk.c.customerview.FloatWindowManager;
import com.rm.gsdk.easypermission.PermissionCallback;
import com.rm.gsdk.easypermission.PermissionRequest;
import com.rm.gsdk.easypermission.PermissionResult;
import com.rm.gsdk.page.PhoneLoginActivity;
import com.rm.gsdk.page.RomeLoginActivity;
import com.rm.gsdk.page.YyPayActivity;
import com.rm.gsdk.page.YyWebViewActivity;
import com.rm.gsdk.util.ActivityUtil;
import com.rm.gsdk.util.AppManager;
import com.rm.gsdk.util.LogUtils;
import com.rm.gsdk.view.dialog.BaseDialog;
import com.rm.gsdk.view.dialog.ConfirmOneBtnDialog;
import com.rm.gsdk.view.dialog.ConfirmTwoBtnDialog;
import com.rm.gsdk.view.dialog.DialogOnBtnClickListener;
import com.rm.gsdk.view.dialog.ProgressDialog;

import java.util.Map;

public class AppInitHelper {

    /**
     * new Handler() binds to the Looper of the thread running the constructor, so initTask later
     * runs on that same thread.
     */
    Handler handler = new Handler();
    /**
     * Both callbacks dismiss the progress dialog first, so it never outlives the network call.
     */
    Runnable initTask = new Runnable() {
        @Override
        public void run() {
            UserService.getInstance().initSdk(new ResultCallback() {
                @Override
                public void onFail(String code, String message,boolean isUserException) {
                    dismissProgress();
                    if (TextUtils.isEmpty(message)) {
                        LogUtils.logAlways("初始化失败，code：" + code);
                    } else {
                        LogUtils.logAlways("初始化失败，code：" + code + "，message：" + message);
                    }
                    // Only this failure code leads to a dialog that exits the app. Every other
                    // code, including a null one, is reported to the caller as an init failure.
                    if ("30046".equals(code)) {
                        showTipDialog("初始化失败,玩家被禁,若有疑问请联系客服QQ：123456789");
                    } else {
                        notifyInitFailed();//SDK初始化失败
                    }
                }

                @Override
                public void onSuccess(ResultContent content) {
                    dismissProgress();
                    LogUtils.logAlways("初始化接口：onSuccess");
                    // The cast assumes the init call's body is a ResultInitBody.
                    handleInitData((ResultInitBody) content.getBody());
                }
            });
        }
    };
    private Activity activity;
    private ProgressDialog progressDialog;

    public AppInitHelper(Activity activity) {
        this.activity = activity;
        // Registration and the permission request start the whole init flow, so constructing this
        // object is what begins initialization.
        registerCallbacks();
    }

    /**
     * The checks run in priority order: a closeState of "1" overrides any update flag, and an
     * update flag overrides h5GameUrl. For example, with closeState "0", an empty updateState and
     * h5GameUrl set, the code applies config, reports success, opens the web view and finishes
     * this activity.
     */
    private void handleInitData(ResultInitBody data) {
        LogUtils.logAlways("初始化接口：handleInitData");
        if ("1".equals(data.getCloseState())) {
            // The close URL is opened and init is reported as failed; applyConfig does not run.
            ActivityUtil.openUrl(activity, data.getCloseUrl());
            notifyInitFailed();
            return;
        }

        //2:强制更新 1:提示更新
        if ("2".equals(data.getUpdateState())) {
            // A forced update never applies config and can only end in failure, because its single
            // button opens the URL and then reports init failure.
            showUpdateDialog(data.getUpdateUrl(), true);

        } else if ("1".equals(data.getUpdateState())) {
            showUpdateDialog(data.getUpdateUrl(), false);
            // The dialog does not block, so this runs right after it is shown. Config is therefore
            // set before any button press reports success or failure.
            applyConfig(data);//根据初始化参数进行设置
        } else if (!TextUtils.isEmpty(data.getH5GameUrl())) {
            // applyConfig returns true on every path, so this branch always proceeds.
            if (applyConfig(data)) {
                notifyInitSuccessForH5();
                Intent intent = new Intent(activity, YyWebViewActivity.class);
                intent.putExtra(YyWebViewActivity.APPLY_URL, data.getH5GameUrl());
                activity.startActivity(intent);
                // Success has already been reported before YyWebViewActivity starts and the host
                // activity is finished.
                activity.finish();
            }
        } else {
            if (applyConfig(data)) {
                notifyInitSuccess();//SDK初始化成功
            }
        }

    }

    /**
     * Used only for the banned-player code. The dialog cannot be cancelled and its only button
     * exits the whole app through AppManager, so neither success nor failure is sent to the
     * caller.
     */
    private void showTipDialog(String msg) {
        ConfirmOneBtnDialog dialog = new ConfirmOneBtnDialog(activity);
        dialog.setTitle("提示");
        dialog.setBtnText("知道了");
        dialog.setMsg(msg);
        dialog.setOnBtnClickListener(new DialogOnBtnClickListener() {
            @Override
            public void onBtnClick(int index) {
                AppManager.getInstance().exitApp();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    //showForce true 强制升级
    private void showUpdateDialog(final String updateUrl, boolean showForce) {
        // Either dialog type is held in a shared BaseDialog, so the non-cancelable setting and
        // show are applied once at the end.
        BaseDialog dialog;
        if (showForce) {
            ConfirmOneBtnDialog oneBtnDialog = new ConfirmOneBtnDialog(activity);
            dialog = oneBtnDialog;
            oneBtnDialog.setTitle("提示");
            oneBtnDialog.setBtnText("立即更新");
            oneBtnDialog.setMsg("发现新版本 请及时更新");
            oneBtnDialog.setOnBtnClickListener(new DialogOnBtnClickListener() {
                @Override
                public void onBtnClick(int button) {
                    ActivityUtil.openUrl(activity, updateUrl);
                    notifyInitFailed();//SDK初始化失败
                }
            });
        } else {
            ConfirmTwoBtnDialog twoBtnDialog = new ConfirmTwoBtnDialog(activity);
            dialog = twoBtnDialog;
            twoBtnDialog.setTitle("提示");
            twoBtnDialog.setCancelText("残忍拒绝");
            twoBtnDialog.setConfirmText("立即更新");
            twoBtnDialog.setMsg("发现新版本 请及时更新");
            twoBtnDialog.setOnBtnClickListener(new DialogOnBtnClickListener() {
                @Override
                public void onBtnClick(int button) {
                    // Index 1 opens the update URL and reports failure; any other index reports
                    // success and lets the game continue.
                    if (button == 1) {
                        ActivityUtil.openUrl(activity, updateUrl);
                        notifyInitFailed();//SDK初始化失败
                    } else {
                        notifyInitSuccess();//SDK初始化成功
                    }
                }
            });
        }
        // Made non-cancelable so the flow ends only through a button, and each button sends a
        // callback.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Returns true on every path. A parse error in adPrams is caught and printed, and entries
     * applied before the error stay in place.
     */
    private boolean applyConfig(ResultInitBody data) {
        LogUtils.logAlways("初始化接口：setConfig");
        if ("1".equals(data.getIsFloatDisable())) {//设置悬浮球
            AppConfig.floatDisabled = true;
        } else {
            AppConfig.floatDisabled = false;
        }
        AppConfig.linkQq = data.getLinkQq();

        // Keys missing from adPrams leave their AppConfig values from earlier runs untouched,
        // unlike floatDisabled and linkQq, which are overwritten on each call.
        if (!TextUtils.isEmpty(data.getAdPrams())) {
            try {
                // Example: "auth=1&pay_type=x" sets authEnabled to true and payType to "x".
                // Boolean keys are true only for the exact value "1".
                String[] adParams = data.getAdPrams().split("&");
                for (int i = 0; i < adParams.length; i++) {
                    // Splitting on "=" keeps only pair[1], so "taskId=a=b" stores "a", and "=x"
                    // gives an empty key that matches nothing.
                    String[] pair = adParams[i].split("=");
                    // An entry without a value (no "=" or nothing after it) is skipped.
                    if (pair.length < 2) {
                        continue;
                    }
                    // Unknown keys are ignored; a repeated key is applied in order, so its last
                    // occurrence wins.
                    if(pair[0].equals("sdk_ui")){
                        AppConfig.sdkUi = pair[1];
                    }else if(pair[0].equals("pay_type")){
                        AppConfig.payType = pair[1];
                    }else if(pair[0].equals("auth")){
                        AppConfig.authEnabled = pair[1].equals("1");//初始化认证接口
                    }else if(pair[0].equals("risk_report")){
                        AppConfig.riskReportEnabled = pair[1].equals("1");
                    }else if(pair[0].equals("redpacket")){
                        AppConfig.redPacketEnabled = pair[1].equals("1");
                    }else if(pair[0].equals("taskId")){
                        AppConfig.taskId = pair[1];
                    }else if(pair[0].equals("conn_customer")){
                        AppConfig.customerServiceEnabled = pair[1].equals("1");
                    }else if(pair[0].equals("alipay_auth_appid")){
                        // AlipayAuthHelper puts this value into its auth URL as app_id.
                        AppConfig.partnerAppId = pair[1];
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }


    /**
     * AuthSession.callback is used without a check, so it must be set before init reports a
     * result.
     */
    private void notifyInitFailed() {
        LogUtils.logAlways("回调初始化失败给CP");
        AuthSession.callback.onFail("初始化失败 请重试");
    }

    /**
     * The progress dialog shown here stays up for the one-second delay and the network call until
     * initTask's callback dismisses it.
     */
    private void scheduleInit() {
        showProgress();
        handler.postDelayed(initTask, 1000);
    }

    private void notifyInitSuccess() {
        LogUtils.logAlways("回调初始化成功给CP");
        AuthSession.callback.onSuccess("初始化成功");
    }

    /**
     * Sends the same message as notifyInitSuccess; it is used only just before opening the H5 web
     * view.
     */
    private void notifyInitSuccessForH5() {
        LogUtils.logAlways("回调初始化成功给CP");
        AuthSession.callback.onSuccess("初始化成功");
    }

    /**
     * Any exception thrown while dismissing is swallowed, so the init callbacks continue to their
     * result reporting.
     */
    public void dismissProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Registering on the Application means these callbacks fire for every activity in the process,
     * and each AppInitHelper instance adds another registration.
     */
    protected void registerCallbacks() {
        // The callback parameters named activity shadow the field. They refer to whichever activity
        // the event is for.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {

                String act = activity.getClass().getName();
                LogUtils.logAlways("onActivityResumed: " + act);

                // Login and pay screens hide the floating window. Every other resumed activity
                // gets it attached unless the container is already showing.
                boolean hide = act.equals(RomeLoginActivity.class.getName()) ||
                        act.equals(PhoneLoginActivity.class.getName())||act.equals(YyPayActivity.class.getName());

                if (hide) {
                    FloatWindowManager.hideAll();
                    LogUtils.logAlways("隐藏悬浮球");
                } else {

                    // Returning early avoids attaching the window a second time while it is
                    // already visible.
                    if (FloatWindowManager.isContainerShowing()) {//悬浮按钮可见
                        return;
                    }
                    FloatWindowManager.showIcon();
                    FloatWindowManager.getInstance().attachToActivity(activity);
                    LogUtils.logAlways("显示悬浮球");
                }

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                String act = activity.getClass().getName();

                LogUtils.logAlways("onActivityStopped: " + act);

                // The window is hidden only when ActivityUtil.isAppForeground reports false for
                // the stopped activity.
                boolean hide = true;
                if (ActivityUtil.isAppForeground(activity)) {
                    hide = false;
                }
                if (hide) {
                    FloatWindowManager.hideAll();

                    LogUtils.logAlways("隐藏悬浮球");

                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Destroyed activities are handed to AppManager, pairing with addActivity in
                // onActivityCreated.
                AppManager.getInstance().finishActivity(activity);
            }
        });


        new PermissionRequest(activity)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .request(new PermissionCallback() {
                    @Override
                    public void onResult(Map<String, PermissionResult> result) {
                        // The result map is not inspected; init is scheduled for any permission
                        // result delivered.
                        scheduleInit();
                    }
                });
    }

    /**
     * Replaces the stored dialog reference on each call, and dismissProgress closes only the
     * newest one.
     */
    public ProgressDialog showProgress() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMsg("初始化中...");
        progressDialog.show();
        return progressDialog;
    }
}
