/*
 * Lets the user bind a phone number before withdrawing a red packet: validate the number, request
 * a verification code through PhoneBindPresenter, then bind with that code. A confirmed send
 * starts a 60-second countdown that locks the get-code button. A successful bind writes the number
 * into the shared ResultPacketBody and replaces this page with ExtractWayPage, passing that same
 * body. Each progress dialog opened in onClick is closed by the matching presenter callback.
 * onPause stops the countdown and cancels pending requests.
 */
package com.rm.gsdk.frame.redpack;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rm.gsdk.base.AppConfig;
import com.rm.gsdk.bean.result.ResultPacketBody;
import com.rm.gsdk.c.customerview.FloatContainerView;
import com.rm.gsdk.c.customerview.FloatPageView;
import com.rm.gsdk.c.presenter.PhoneBindPresenter;
import com.rm.gsdk.c.presenter.PhoneBindView;
import com.rm.gsdk.util.InputUtils;
import com.rm.gsdk.util.ResourceIdUtils;
import com.rm.gsdk.util.ResourceValues;
import com.rm.gsdk.view.CommonTitleBar;
import com.rm.gsdk.view.CommonTitleBarBase;

public class RedpackBindPhoneView extends FloatPageView implements View.OnClickListener, PhoneBindView {
    private CommonTitleBar titleBar;
    private TextView getCodeView;
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView bindView;

    private PhoneBindPresenter presenter;

    private ResultPacketBody packetBody;

    private String userName;
    private String phone;

    /**
     * packetBody is the object handed in by the opening page and passed on to ExtractWayPage, so
     * the fields set on bind success are seen by the next page.
     */
    public RedpackBindPhoneView(Context context, FloatContainerView container,
                                ResultPacketBody packetBody) {
        super(context, container);

        this.packetBody = packetBody;
        // initListeners reads titleBar, getCodeView and bindView, so those views must already have
        // been found by initViews when the super constructor returns, or setting the listeners
        // fails on a null view.
        initListeners();
    }

    @Override
    public void onCodeSent() {
        dismissProgress();
        // The countdown starts only after the server confirms a send, so a failed send leaves the
        // button enabled for a retry.
        countDownTimer.start();
    }

    @Override
    public void onCodeSendFailed() {
        dismissProgress();
    }

    @Override
    public void onBindSuccess() {
        dismissProgress();
        // The stored mobile is the number that was just bound.
        packetBody.setBindMobile(1);
        packetBody.setMobile(phone);
        container.setCurrentPage(new ExtractWayPage(context, container, packetBody));
    }

    @Override
    public void onBindFailed() {
        dismissProgress();
    }

    public Context getCxt() {
        return context;
    }

    /**
     * Runs for 60 s and ticks every 1 s; while it runs, the get-code button stays disabled and
     * grey so no new code can be requested.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeView.setEnabled(false);
            getCodeView.setTextColor(Color.parseColor("#BDC3CF"));
            // Seconds left are rounded down: with 59,400 ms left the button shows 59.
            getCodeView.setText(millisUntilFinished / 1000 + "s后重新获取");
        }

        @Override
        public void onFinish() {
            // After the 60 s the button gets its normal color back and is enabled again.
            getCodeView.setEnabled(true);
            getCodeView.setTextColor(ResourceValues.getColorValue(context,"rm_btn_nor"));
            getCodeView.setText("重新获取");
        }
    };

    @Override
    public void initViews() {
        inflate(context, ResourceIdUtils.getLayoutId(context,"rm_redpack_step_view"), this);

        titleBar = (CommonTitleBar) findViewById(ResourceIdUtils.getViewId(context,"title_bar"));

        phoneEdit = (EditText) findViewById(ResourceIdUtils.getViewId(context,"phone_et"));
        codeEdit = (EditText) findViewById(ResourceIdUtils.getViewId(context,"code_et"));
        getCodeView = (TextView) findViewById(ResourceIdUtils.getViewId(context,"get_code_tv"));
        bindView = (TextView) findViewById(ResourceIdUtils.getViewId(context,"bind_tv"));
    }

    @Override
    public void onPause() {
        // Cancelling stops the ticks from writing to the views after the page is left; presenter
        // is null only if initListeners has not run yet.
        countDownTimer.cancel();
        if (presenter != null) {
            presenter.cancelRequests();
        }
    }

    public void initListeners() {
        // The user name is read once at setup and sent with the bind request.
        userName = AppConfig.getUser().getUserName();

        titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Back leaves without binding and opens the extraction page
                if (action == CommonTitleBarBase.ACTION_BACK) {
                    container.setCurrentPage(new ExtractWayPage(context, container, packetBody));
                }
            }
        });

        getCodeView.setOnClickListener(this);
        bindView.setOnClickListener(this);
        presenter = new PhoneBindPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons check the input in the same order: empty number first, then format through
        // InputUtils.isPhoneNumber, and the bind button also needs a non-empty code. Only input
        // that passes every check shows a progress dialog and calls the presenter; otherwise a
        // toast names the problem.
        if (v == getCodeView) {
            // Trimming lets a number typed with surrounding spaces still pass the checks.
            phone = phoneEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(phone)) {
                if (InputUtils.isPhoneNumber(phone)) {
                    showProgress("获取中...");
                    presenter.sendVerifyCode(phone);
                } else {
                    showMsg("请输入正确手机号码");
                }
            } else {
                showMsg("手机号码不能为空");
            }
        } else if (v == bindView) {
            // Kept in the field: onBindSuccess stores it on the packet body.
            phone = phoneEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(phone)) {
                if (InputUtils.isPhoneNumber(phone)) {
                    String code = codeEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(code)) {
                        showProgress("绑定中...");
                        // The progress dialog opened here is closed by onBindSuccess or
                        // onBindFailed.
                        presenter.bindPhone(userName, phone, code);
                    } else {
                        showMsg("请输入验证码");
                    }
                } else {
                    showMsg("请输入正确手机号码");
                }
            } else {
                showMsg("手机号码不能为空");
            }
        }

    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }
}
