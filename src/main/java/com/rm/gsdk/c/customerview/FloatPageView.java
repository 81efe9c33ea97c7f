/*
 * Base for pages shown in FloatContainerView's content area. The constructor stores the context
 * and container and then calls initViews, which runs before any subclass field initializer.
 * onPause is what the container calls when it swaps the page away. Pages also get toasts and one
 * lazily created progress dialog reused by every showProgress call.
 */
package com.rm.gsdk.c.customerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import com.rm.gsdk.helper.ToastUtil;
import com.rm.gsdk.view.dialog.ProgressDialog;

/**
 * 浮窗标签页
 */
public abstract class FloatPageView extends FrameLayout {
    protected Context context;
    protected FloatContainerView container;
    private ProgressDialog progressDialog;

    public FloatPageView(@NonNull Context context, FloatContainerView container) {
        super(context);
        this.context = context;
        this.container = container;
        initViews();
    }


    public abstract void initViews();

    public abstract void onPause();

    protected void showToast(String msg){
        ToastUtil.show(msg);
    }
    public ProgressDialog showProgress(String text) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);

        }
        // The same dialog is shown again with the new message.
        progressDialog.setMsg(text);
        progressDialog.show();
        return progressDialog;
    }

    public void dismissProgress(){
        // Any exception while dismissing is swallowed, so failure callbacks can always call this.
        try{
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }catch(Exception e){
            // 忽略关闭时的异常
        }
    }
}
