/*
 * Overlay panel that shows either a loading state (spinner plus text) or a network-failure state
 * (message plus a retry button) on a rounded background. Both states are full-size layouts stacked
 * in this FrameLayout. showLoading and showError make the panel visible and turn on exactly one of
 * them, while hide hides the whole panel. Callers attach their reload action with
 * setRetryListener.
 */
package com.rm.gsdk.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rm.gsdk.util.DensityUtil;
import com.rm.gsdk.util.ResourceIdUtils;
import com.rm.gsdk.util.ResourceValues;

public class LoadRetryView extends FrameLayout {

    private LinearLayout loadLayout;
    private ProgressBar loadBar;
    private TextView loadTV;

    private LinearLayout retryLayout;
    private TextView noNetTV;
    private TextView retryTV;

    public LoadRetryView(Context context) {
        this(context, null);
    }

    public LoadRetryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadRetryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The panel and both state layouts start GONE, so nothing shows until showLoading or
        // showError is called.
        setVisibility(GONE);
        setBackgroundResource(ResourceIdUtils.getDrawableId(context, "rm_dialog_corner_bg"));

        //loading
        loadLayout = new LinearLayout(context);
        loadLayout.setVisibility(GONE);
        loadLayout.setGravity(Gravity.CENTER);
        loadLayout.setOrientation(LinearLayout.VERTICAL);
        // MATCH_PARENT lets each state layout fill the panel, and CENTER gravity then centers its
        // content; the two layouts overlap, which is why only one is made visible at a time.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        loadLayout.setLayoutParams(params);
        addView(loadLayout);

        //进度条
        loadBar = new ProgressBar(context);
        // An indeterminate bar spins continuously instead of showing a fraction, using a gray
        // loading drawable looked up by name.
        loadBar.setIndeterminate(true);
        loadBar.setIndeterminateDrawable(ResourceValues.getDrawableValue(context, "rm_progress_loading_gray"));
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadLayout.addView(loadBar, params2);

        //loading字样
        loadTV = new TextView(context);
        loadTV.setText("加载中...");
        loadTV.setTextColor(Color.parseColor("#999999"));
        // The unit is PX because sp2px has already turned 18sp into pixels.
        loadTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.sp2px(context, 18));
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params3.setMargins(0, DensityUtil.dp2px(context, 20), 0, 0);
        loadLayout.addView(loadTV, params3);

        //retry
        retryLayout = new LinearLayout(context);
        retryLayout.setVisibility(GONE);
        retryLayout.setGravity(Gravity.CENTER);
        retryLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        retryLayout.setLayoutParams(params4);
        addView(retryLayout);

        //没有网络字样
        noNetTV = new TextView(context);
        noNetTV.setText("网络连接失败");
        noNetTV.setTextColor(Color.parseColor("#999999"));
        noNetTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.sp2px(context, 16));
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params5.setMargins(0, DensityUtil.dp2px(context, 20), 0, 0);
        retryLayout.addView(noNetTV, params5);

        //刷新重试
        retryTV = new TextView(context);
        retryTV.setText("刷新重试");
        retryTV.setTextColor(Color.parseColor("#FFFFFF"));
        retryTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.sp2px(context, 15));
        // The retry label is styled as a button: a rounded green selector background, with 23dp
        // horizontal and 7dp vertical padding around the text.
        retryTV.setBackgroundResource(ResourceIdUtils.getDrawableId(context, "rm_shape_green_corner_dp25_selector"));
        int paddingHor = DensityUtil.dp2px(context, 23);
        int paddingVer = DensityUtil.dp2px(context, 7);
        retryTV.setPadding(paddingHor, paddingVer, paddingHor, paddingVer);
        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 25dp top margin separates the button from the failure message.
        params6.setMargins(0, DensityUtil.dp2px(context, 25), 0, 0);
        retryLayout.addView(retryTV, params6);
    }

    public ProgressBar getLoadBar() {
        return loadBar;
    }

    public LinearLayout getLoadLayout() {
        return loadLayout;
    }

    public TextView getLoadTV() {
        return loadTV;
    }

    public TextView getNoNetTV() {
        return noNetTV;
    }

    public LinearLayout getRetryLayout() {
        return retryLayout;
    }

    public TextView getRetryTV() {
        return retryTV;
    }

    public void setRetryListener(OnClickListener listener) {
        // Only the retry label receives clicks; this class sets no listener on the rest of the
        // panel.
        retryTV.setOnClickListener(listener);
    }

    //显示loading
    public void showLoading() {
        // The outer panel is made visible as well, because hide only hides the panel and leaves
        // the inner layouts' states untouched.
        setVisibility(VISIBLE);
        loadLayout.setVisibility(VISIBLE);
        retryLayout.setVisibility(GONE);
    }

    //显示没有网络
    public void showError() {
        // Mirrors showLoading with the two inner layouts swapped.
        setVisibility(VISIBLE);
        loadLayout.setVisibility(GONE);
        retryLayout.setVisibility(VISIBLE);
    }

    //隐藏整个加载框
    public void hide() {
        // The inner layouts keep their visibility, and the next showLoading or showError call sets
        // both of them again.
        setVisibility(GONE);
    }
}
