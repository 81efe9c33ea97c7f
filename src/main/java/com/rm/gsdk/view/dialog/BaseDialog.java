/*
 * Base for the SDK's dialogs. The constructor applies the shared dialog style, inflates the named
 * layout and finds the shared message view. Subclasses then find their own views with findText and
 * send every button click through onBtnClick.
 */
package com.rm.gsdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.rm.gsdk.util.ResourceIdUtils;

/**
 * Untitled dialog on a transparent window whose content comes from the named layout. Every layout
 * holds a msg_tv for setMsg.
 */
public abstract class BaseDialog extends Dialog {

    private TextView msgTv;
    private DialogOnBtnClickListener listener;

    public BaseDialog(Context context, String layoutName) {
        super(context, ResourceIdUtils.getStyleId(context, "rm_dialog_style"));
        setContentView(ResourceIdUtils.getLayoutId(context, layoutName));
        // Subclass constructors run after this one, so the layout is already inflated when they
        // call findText.
        msgTv = findText("msg_tv");
    }

    protected TextView findText(String idName) {
        return (TextView) findViewById(ResourceIdUtils.getViewId(getContext(), idName));
    }

    public void setMsg(String msg) {
        msgTv.setText(msg);
    }

    public void setOnBtnClickListener(DialogOnBtnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Dismisses the dialog, then reports the button to the listener, if one is set.
     */
    protected void onBtnClick(int index) {
        // Dismissing before the callback means the listener always runs with this dialog already
        // closed.
        dismiss();
        if (listener != null) {
            listener.onBtnClick(index);
        }
    }
}
