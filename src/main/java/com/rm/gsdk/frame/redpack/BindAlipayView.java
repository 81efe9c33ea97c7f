/*
 * Collects an Alipay account and a real name, passes them to the bind presenter, and returns to
 * ExtractWayPage. The presenter reports back through onBindSuccess or onBindFailed. On success the
 * shared ResultPacketBody is marked as bound and given the account, so ExtractWayPage's Alipay
 * check passes on the next extraction attempt.
 */
package com.rm.gsdk.frame.redpack;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rm.gsdk.bean.result.ResultPacketBody;
import com.rm.gsdk.c.customerview.FloatContainerView;
import com.rm.gsdk.c.customerview.FloatPageView;
import com.rm.gsdk.util.ResourceIdUtils;
import com.rm.gsdk.view.CommonTitleBar;
import com.rm.gsdk.view.CommonTitleBarBase;

public class BindAlipayView extends FloatPageView
        implements View.OnClickListener, MessageView {
    private String tag = BindAlipayView.class.getSimpleName();
    private CommonTitleBar titleBar;
    private EditText accountEt, nameEt;
    private TextView confirmTv;
    private RedpackBindModel presenter;

    private ResultPacketBody packetBody;

    /**
     * Saved on each confirm click so that onBindSuccess writes the account that was actually
     * submitted into packetBody.
     */
    private String alipayId;

    public BindAlipayView(Context context, FloatContainerView container, ResultPacketBody packetBody) {
        super(context, container);
        this.packetBody = packetBody;
        // Needs titleBar and confirmTv to be set already by initViews, because initListener
        // attaches listeners to them straight away.
        initListener();
    }


    @Override
    public void onBindFailed() {
        // Failure only ends the progress started at confirm; the page stays open so the user can
        // fix the input and retry.
        dismissProgress();
    }

    @Override
    public void onBindSuccess() {
        dismissProgress();
        // ExtractWayPage compares this flag with 0, so writing 1 stops it sending the user back to
        // this page.
        packetBody.setBindAlipay(1);
        packetBody.setAlipayId(alipayId);
        // The new ExtractWayPage gets the updated body, so the next extraction attempt sees the
        // binding.
        container.setCurrentPage(new ExtractWayPage(context, container, packetBody));
    }

    public Context getCxt() {
        return context;
    }

    @Override
    public void initViews() {
        FrameLayout.inflate(context,
                ResourceIdUtils.getLayoutId(context, "rm_account_bind_zfb_view"), this);
        titleBar = (CommonTitleBar) findViewById(ResourceIdUtils.getViewId(context, "title_bar"));
        accountEt = (EditText) findViewById(ResourceIdUtils.getViewId(context, ""));
        nameEt = (EditText) findViewById(ResourceIdUtils.getViewId(context, "name_et"));
        confirmTv = (TextView) findViewById(ResourceIdUtils.getViewId(context, "confirm_tv"));
    }

    @Override
    public void onPause() {
        if (presenter != null) {
            // Cancels any bind request still in flight when the page pauses.
            presenter.cancelRequest();
        }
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
        confirmTv.setOnClickListener(this);
        // The presenter receives this view as its MessageView and reports results through the
        // callbacks above.
        presenter = new RedpackBindPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v == confirmTv) {
            // The text is trimmed, so whitespace-only input counts as empty and is rejected before
            // any request is sent.
            alipayId = accountEt.getText().toString().trim();
            if (TextUtils.isEmpty(alipayId)) {
                showToast("");
                return;
            }
            String realName = nameEt.getText().toString().trim();
            if (TextUtils.isEmpty(realName)) {
                showToast("");
                return;
            }
            // Progress stays visible until the presenter calls onBindSuccess or onBindFailed, both
            // of which dismiss it.
            showProgress("");
            presenter.bindAccount(alipayId, realName);
        }
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }
}
