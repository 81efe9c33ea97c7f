/*
 * Handles SMS code login for a number passed in the arguments. It shows the number, asks
 * SmsLoginPresenter to send a code, and submits the entered code to log in. The fragment acts as
 * the presenter's SmsCodeView, so results come back through onCodeSent, onCodeFailed, loginSucc
 * and loginFail; each one clears the progress indicator that onClick showed. A sent code starts a
 * sixty-second countdown that locks the resend link. On success, AuthSession.loginCallback
 * receives the login body and the host activity finishes.
 */
package com.rm.gsdk.frame.user;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rm.gsdk.api.SimpleCallback;
import com.rm.gsdk.AuthSession;
import com.rm.gsdk.base.BaseFragment;
import com.rm.gsdk.bean.result.ResultLoginBody;
import com.rm.gsdk.frame.user.login.SmsCodeView;
import com.rm.gsdk.frame.user.login.SmsLoginPresenter;
import com.rm.gsdk.util.ResourceIdUtils;
import com.rm.gsdk.util.ResourceValues;
import com.rm.gsdk.view.CommonTitleBarBase;

public class PhoneLoginFragment extends BaseFragment implements View.OnClickListener, SmsCodeView {
    private CommonTitleBarBase titleBar;
    private TextView phoneTv;
    private EditText codeEt;
    private TextView getCodeTv;
    private TextView loginBtn;
    private String phone;
    private SmsLoginPresenter loginPresenter;

    /**
     * Runs for 60000 ms with a tick every 1000 ms. Each tick disables the link and shows whole
     * seconds left by integer division, so 42700 ms left reads 42s. onFinish enables it again with
     * the resend text.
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

    public static PhoneLoginFragment newInstance() {

        return new PhoneLoginFragment();
    }

    @Override
    protected boolean interceptBack() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdUtils.getLayoutId(activity, "rm_phone_login_frg");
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
            // fromHtml renders the font tag, so only the number itself takes the darker color.
            phoneTv.setText(Html.fromHtml("即将登录的手机号: <font color='#4A4A4A'>" + phone + "</font>"));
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

        // The presenter is created in the same call that sets the listeners, so it exists before
        // any click can be handled.
        loginPresenter = new SmsLoginPresenter(this);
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
            // The phone is not checked again here. A null from missing arguments goes to the
            // presenter as it is.
            loginPresenter.sendCode(phone);
        } else if (v == loginBtn) {
            String code = codeEt.getText().toString().trim();
            // An empty or space-only code stops here with a toast, and no progress is shown.
            if (TextUtils.isEmpty(code)) {
                showToast("请输入验证码");

                return;
            }

            showProgress("登录中...");
            loginPresenter.login(phone, code, "3");
        }
    }

    @Override
    public void onCodeSent() {
        dismissProgress();
        // The countdown begins only once the code is reported sent. A failure leaves the link
        // enabled for another try.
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
        if (callback != null) {
            // A null callback is skipped, but the activity still finishes.
            callback.onSuccess(body);
        }

        activity.finish();
    }

    @Override
    public void onDestroy() {
        // Cancelling first keeps later ticks from writing to getCodeTv after the fragment is
        // destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }
}
