/*
 * Runs the SMS code flow for a number the check screen found unbound, driven by
 * MobileLoginPresenter through the MobileLoginView callbacks. Arguments supply the number shown in
 * phoneTv and sent with each request. Each presenter callback clears the progress indicator that
 * onClick showed, and a sent code starts the sixty-second resend lock. On success, the shared
 * login callback runs, an auth event goes out on RxBus, and the host activity finishes.
 */
package com.rm.gsdk.frame.user;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rm.gsdk.api.SimpleCallback;
import com.rm.gsdk.AuthSession;
import com.rm.gsdk.base.BaseFragment;
import com.rm.gsdk.bean.AuthBusBean;
import com.rm.gsdk.bean.result.ResultLoginBody;
import com.rm.gsdk.frame.user.login.MobileLoginPresenter;
import com.rm.gsdk.frame.user.login.MobileLoginView;
import com.rm.gsdk.util.ResourceIdUtils;
import com.rm.gsdk.util.ResourceValues;
import com.rm.gsdk.rxbus.RxBus;
import com.rm.gsdk.view.CommonTitleBarBase;

public class PhoneRegisterFragment extends BaseFragment implements View.OnClickListener, MobileLoginView {
    private CommonTitleBarBase titleBar;
    private TextView phoneTv;
    private EditText codeEt;
    private TextView getCodeTv;
    private TextView loginBtn;
    private String phone;
    private MobileLoginPresenter registerPresenter;

    /**
     * Same 60000 ms timer with 1000 ms ticks: 5300 ms left shows 5s, and the link comes back only
     * in onFinish.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeTv.setEnabled(false);
            getCodeTv.setTextColor(Color.parseColor("#BDC3CF"));
            getCodeTv.setText(millisUntilFinished / 1000 + "s后重新获取");
        }

        @Override
        public void onFinish() {
            getCodeTv.setEnabled(true);
            getCodeTv.setTextColor(ResourceValues.getColorValue(activity, "rm_btn_nor"));
            getCodeTv.setText("重新获取");
        }
    };

    public static PhoneRegisterFragment newInstance() {

        return new PhoneRegisterFragment();
    }

    @Override
    protected boolean interceptBack() {
        // Always true, unlike the login screen. The title bar back action still calls goBack
        // directly.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdUtils.getLayoutId(activity, "rm_phone_register_frg");
    }


    @Override
    protected void initView(View rootView) {
        titleBar = rootView.findViewById(ResourceIdUtils.getViewId(activity, "title_bar"));
        phoneTv = rootView.findViewById(ResourceIdUtils.getViewId(activity, "phone_tv"));
        codeEt = rootView.findViewById(ResourceIdUtils.getViewId(activity, "code_et"));
        getCodeTv = rootView.findViewById(ResourceIdUtils.getViewId(activity, "get_code_tv"));
        loginBtn = rootView.findViewById(ResourceIdUtils.getViewId(activity, "login_btn"));
    }

    @Override
    public void onViewReady() {
        super.onViewReady();

        if (!TextUtils.isEmpty(phone)) {
            // Plain concatenation with no markup, so the whole line shares one style.
            phoneTv.setText("即将登录的手机号: " + phone);
        }
        getCodeTv.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBarBase.ACTION_BACK) {
                    goBack();
                }
            }
        });
        // Created alongside the listeners, before any click can reach onClick.
        registerPresenter = new MobileLoginPresenter(this);
    }

    @Override
    public Context getCxt() {
        return activity;
    }

    @Override
    public void onDataLoad() {
        super.onDataLoad();
        Bundle bundle = getArguments();
        if (bundle != null) {
            phone = bundle.getString("phone");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == getCodeTv) {
            showProgress("获取中...");
            // A null phone from missing arguments is passed on unchanged.
            registerPresenter.sendCode(phone);
        } else if (v == loginBtn) {
            String code = codeEt.getText().toString().trim();
            // An empty or space-only code stops here, before any progress indicator appears.
            if (TextUtils.isEmpty(code)) {
                showToast("请输入验证码");

                return;
            }

            showProgress("登录中...");
            // Unlike the login screen, this call passes only the phone and the code.
            registerPresenter.login(phone, code);
        }
    }

    @Override
    public void onCodeSent() {
        dismissProgress();
        // The resend lock starts only after a confirmed send. onCodeFailed leaves the link usable.
        countDownTimer.start();
    }

    @Override
    public void onCodeFailed() {
        dismissProgress();
    }

    @Override
    public void loginFail() {
        dismissProgress();
    }

    @Override
    public void loginSucc(ResultLoginBody body) {
        dismissProgress();

        // 用户已经登录成功
        SimpleCallback<ResultLoginBody> callback = AuthSession.loginCallback;
        // A missing callback is skipped, and the event and finish below still happen.
        if (callback != null) {
            callback.onSuccess(body);
        }
        // Posted on the auth tag after the login callback has run and before the activity
        // finishes.
        RxBus.getDefault().post(new AuthBusBean("type_risk_report"), "auth");

        activity.finish();
    }

    @Override
    public void onDestroy() {
        // Stops the timer so pending ticks do not update getCodeTv after destruction.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }
}
