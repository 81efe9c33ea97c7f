/*
 * Builds a floating support page inside a container: initViews inflates the layout, finds each
 * child view by resource name, hides the verification entry and calls bindData, which fills the
 * views from the global AppConfig and user state and registers this view as their click listener.
 * onClick routes each tap by view identity: open the support page, copy the official account,
 * count taps on the account id, or open the identity-verification page once real-name data has
 * been synced. The real-name query is tagged with TAG so that onPause can cancel it.
 */
package com.rm.gsdk.c.customerview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rm.gsdk.auth.IdAuthView;
import com.rm.gsdk.api.ResultCallback;
import com.rm.gsdk.api.UserService;
import com.rm.gsdk.api.ApiFactory;
import com.rm.gsdk.base.AppConfig;
import com.rm.gsdk.bean.result.ResultAuthBody;
import com.rm.gsdk.bean.result.ResultContent;
import com.rm.gsdk.helper.ToastUtil;
import com.rm.gsdk.util.ActivityUtil;
import com.rm.gsdk.util.LogUtils;
import com.rm.gsdk.util.ResourceIdUtils;

/**
 * <p>描述：客服界面</p>
 */
public class CustomerView extends FloatPageView implements View.OnClickListener {
    /**
     * Passed as the request tag in fetchAuthAndContinue and used by onPause to cancel, so the two
     * must match.
     */
    private final String TAG = CustomerView.class.getSimpleName();
    private TextView accountIdView;
    private LinearLayout customerLayout;
    private TextView customerQqView;
    private TextView gzhLabelView;
    private TextView gzhView;
    private TextView copyGzhView;
    private TextView authView;
    /**
     * Counts taps on the account id toward turning on debug logging; nothing in this class resets
     * it.
     */
    private int clickCount = 0;

    public CustomerView(Context context, FloatContainerView container) {
        super(context, container);
    }


    /**
     * 复制到剪切板
     *
     * @param s
     */
    private void copyToClipboard(String s) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is only clip metadata; the copied text is s.
        ClipData clip = ClipData.newPlainText("qq", s);
        clipboard.setPrimaryClip(clip);
        ToastUtil.show("复制成功");

    }

    private void navigateNext() {
        // Replaces this page in the shared container with a new identity-verification page.
        container.setCurrentPage(new IdAuthView(context, container));
    }

    private void fetchAuthAndContinue() {
        // Shown before the request; both callbacks dismiss it, so every outcome clears the
        // spinner.
        showProgress("加载中...");
        UserService.getInstance().queryRealNameStatus(new ResultCallback() {
            @Override
            protected String getTag() {
                return TAG;
            }

            @Override
            public void onFail(String code, String msg, boolean isUserException) {
                // The sync flag stays unset, so the next tap on the auth entry queries again.
                showToast("加载失败");
                dismissProgress();
            }

            @Override
            public void onSuccess(ResultContent resultContent) {
                // The cast assumes the server returns a ResultAuthBody for this query.
                ResultAuthBody authBody = (ResultAuthBody) resultContent.getBody();
                // Setting the flag makes later auth taps skip the query and go straight to
                // navigateNext.
                AppConfig.getUser().setSyncAuthData(true);
                AppConfig.getUser().setRealName(authBody.getRealName());
                AppConfig.getUser().setIdNo(authBody.getIdCard());
                dismissProgress();
                navigateNext();
            }
        });
    }

    @Override
    public void initViews() {
        FrameLayout.inflate(context, ResourceIdUtils.getLayoutId(context,
                "rm_float_customer_view"), this);
        accountIdView = ((TextView) findViewById(ResourceIdUtils.getViewId(context,
                "account_id_tv")));
        customerLayout = ((LinearLayout) findViewById(ResourceIdUtils.getViewId(context,
                "customer_layout")));
        customerQqView =
                ((TextView) findViewById(ResourceIdUtils.getViewId(context,
                        "customer_qq_tv")));
        gzhLabelView =
                ((TextView) findViewById(ResourceIdUtils.getViewId(context, "gzh_label_tv")));
        gzhView = ((TextView) findViewById(ResourceIdUtils.getViewId(context, "gzh_tv")));
        copyGzhView =
                ((TextView) findViewById(ResourceIdUtils.getViewId(context, "copy_gzh_tv")));
        authView = ((TextView) findViewById(ResourceIdUtils.getViewId(context, "auth_tv")));
        // Starts hidden; bindData still attaches its click listener.
        authView.setVisibility(GONE);
        bindData();
    }

    @Override
    public void onPause() {
        // Cancels in-flight requests registered under TAG, such as the real-name query started by
        // fetchAuthAndContinue.
        ApiFactory.cancel(TAG);
    }

    /**
     * The support link is shown only when AppConfig.customerServiceEnabled is set. The
     * official-account rows are made visible only for a non-empty account; otherwise they keep the
     * layout's visibility.
     */
    public void bindData() {
        if (AppConfig.customerServiceEnabled) {
            customerLayout.setVisibility(VISIBLE);
            customerQqView.setText("联系客服");
            // 下划线
            customerQqView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            customerQqView.getPaint().setAntiAlias(true);//抗锯齿
            customerQqView.setOnClickListener(this);
        } else {
            customerLayout.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(AppConfig.officialAccount)) {
            gzhLabelView.setVisibility(VISIBLE);
            gzhView.setVisibility(VISIBLE);
            copyGzhView.setVisibility(VISIBLE);
            gzhView.setText(AppConfig.officialAccount);
            copyGzhView.setOnClickListener(this);
        }

        // The account id shows the user name and is also the tap target for the hidden debug
        // switch.
        accountIdView.setText(AppConfig.getUser().getUserName());
        accountIdView.setOnClickListener(this);
        authView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatch compares references against the fields bound in initViews.
        if (view == customerQqView) {
            ActivityUtil.openUrl(context, "https://help.example/supporter.html");
        } else if (view == copyGzhView) {
            // The displayed text is AppConfig.officialAccount as set in bindData, trimmed before
            // copying.
            copyToClipboard(gzhView.getText().toString().trim());
        } else if (view == accountIdView) {
            openAdvanceMode();
        } else if (view == authView) {
            // Real-name data already synced needs no server query.
            if (AppConfig.getUser().isSyncAuthData()) {
                navigateNext();
            } else {
                fetchAuthAndContinue();
            }
        }
    }


    /**
     * 打开进阶模式
     */
    private void openAdvanceMode() {
        // Once logging is on, further taps do nothing and the counter stops advancing.
        if (LogUtils.debugEnabled) {
            return;
        }

        // Starting from 0, taps 1 to 35 raise the count to 35; on tap 36 the check fails, logging
        // is switched on and "open" is shown.
        if (clickCount < 35) {
            clickCount++;
        } else {
            LogUtils.debugEnabled = true;
            showToast("open");
        }
    }
}
