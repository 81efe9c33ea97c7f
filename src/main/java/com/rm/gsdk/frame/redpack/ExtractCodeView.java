/*
 * Final step of a withdrawal: asks PacketManager for an SMS captcha, then submits the chosen
 * amount together with that captcha. The get-code button shows progress, and the captcha callback
 * ends it through startCountDown or onCodeDone. The countdown disables the button for a minute. A
 * successful withdrawal returns to the red pack page, and back returns to ExtractWayPage with the
 * same packet body.
 */
package com.rm.gsdk.frame.redpack;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rm.gsdk.api.PacketManager;
import com.rm.gsdk.api.ResultCallback;
import com.rm.gsdk.bean.result.ResultContent;
import com.rm.gsdk.bean.result.ResultPacketBody;
import com.rm.gsdk.c.customerview.FloatContainerView;
import com.rm.gsdk.c.customerview.FloatPageView;
import com.rm.gsdk.util.ResourceIdUtils;
import com.rm.gsdk.util.ResourceValues;
import com.rm.gsdk.view.CommonTitleBar;
import com.rm.gsdk.view.CommonTitleBarBase;

public class ExtractCodeView extends FloatPageView implements View.OnClickListener {
    private CommonTitleBar titleBar;
    private TextView phoneTv, getCodeTv, confirmTv;
    private EditText codeEt;

    /**
     * The section value chosen on ExtractWayPage, passed unchanged to withdrawWithCaptcha as the
     * amount.
     */
    private String amount;
    private ResultPacketBody packetBody;

    public ExtractCodeView(Context context, FloatContainerView container, ResultPacketBody packetBody, String amount) {
        super(context, container);
        this.packetBody = packetBody;
        this.amount = amount;
        initListener();
    }

    /**
     * Runs 60 s with 1 s ticks. As a field initializer it exists before the constructor body runs,
     * so onPause can always cancel it.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The button stays disabled while counting, so no second captcha can be requested
            // until onFinish.
            getCodeTv.setEnabled(false);
            getCodeTv.setTextColor(Color.parseColor(""));
            // Shows whole seconds left; integer division truncates, so 42500 ms shows "42".
            getCodeTv.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            // Re-enables the button once the full minute has elapsed.
            getCodeTv.setEnabled(true);
            getCodeTv.setTextColor(ResourceValues.getColorValue(context, ""));
            getCodeTv.setText("");
        }
    };


    private void submitCode(String code) {
        PacketManager.getInstance().withdrawWithCaptcha(amount, code, new ResultCallback() {
            @Override
            public void onFail(String code, String msg, boolean isUserException) {
                showToast(msg);
            }

            @Override
            public void onSuccess(ResultContent result) {
                // Only success leaves the page. On failure the server message is shown and the
                // user can correct the code and resubmit.
                showToast("");
                container.showRedPackPage();
            }
        });
    }

    public void startCountDown() {
        // Ends the progress shown by the get-code click before the countdown starts.
        dismissProgress();
        countDownTimer.start();
    }

    public void onCodeDone() {
        dismissProgress();
    }


    @Override
    public void initViews() {
        FrameLayout.inflate(context,
                ResourceIdUtils.getLayoutId(context, "rm_redpack_extract_code_view"), this);
        titleBar = (CommonTitleBar) findViewById(ResourceIdUtils.getViewId(context, "title_bar"));
        phoneTv = (TextView) findViewById(ResourceIdUtils.getViewId(context, "phone_tv"));
        codeEt = (EditText) findViewById(ResourceIdUtils.getViewId(context, "code_et"));
        getCodeTv = (TextView) findViewById(ResourceIdUtils.getViewId(context, "get_code_tv"));
        confirmTv = (TextView) findViewById(ResourceIdUtils.getViewId(context, "confirm_tv"));
    }

    @Override
    public void onPause() {
        // Stops the countdown so it no longer updates the button after the page pauses.
        countDownTimer.cancel();
    }

    public void initListener() {
        titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBarBase.ACTION_BACK) {
                    container.setCurrentPage(new ExtractWayPage(context, container, packetBody));
                }
            }
        });
        // Shows the mobile number held in packetBody.
        phoneTv.setText(packetBody.getMobile());
        getCodeTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    public void sendCode() {
        PacketManager.getInstance().sendCaptcha(new ResultCallback() {
            @Override
            public void onFail(String code, String msg, boolean isUserException) {
                // This server code is treated like a success: the countdown still starts, so the
                // user waits for the earlier message instead of requesting another.
                if ("30016".equals(code)) {
                    showToast("验证码已经存在 请查看短信");
                    startCountDown();
                    return;
                }
                // Other failures only end the progress; no countdown runs, so the button stays
                // enabled for a retry.
                showToast("");
                onCodeDone();
            }

            @Override
            public void onSuccess(ResultContent result) {
                showToast("验证码已经发送 请留意短信");
                startCountDown();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == getCodeTv) {
            // Progress stays up until the sendCaptcha callback dismisses it on either path.
            showProgress("");
            sendCode();
        }
        if (v == confirmTv) {
            // An empty code is rejected before any request is made; no progress is shown during
            // the submit.
            String code = codeEt.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToast("");
                return;
            }
            submitCode(code);
        }
    }
}
