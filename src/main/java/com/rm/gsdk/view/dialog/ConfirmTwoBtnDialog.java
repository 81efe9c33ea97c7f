/*
 * Dialog with two buttons that acts as the click listener for both. BaseDialog supplies the
 * message view, the dismissal and the listener call.
 */
package com.rm.gsdk.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Title, message, a cancel button (index 0) and a confirm button (index 1).
 */
public class ConfirmTwoBtnDialog extends BaseDialog implements View.OnClickListener {

    private TextView titleTv;
    private TextView cancelTv;
    private TextView confirmTv;

    public ConfirmTwoBtnDialog(Context context) {
        super(context, "rm_confirm_two_btn_dialog");
        titleTv = findText("title_tv");
        cancelTv = findText("cancel_tv");
        confirmTv = findText("confirm_tv");
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes into the layout's title_tv rather than the window title.
        titleTv.setText(title);
    }

    public void setCancelText(String text) {
        cancelTv.setText(text);
    }

    public void setConfirmText(String text) {
        confirmTv.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Any view other than confirmTv counts as cancel. A click therefore always reports 0 or 1,
        // after the dialog has been dismissed.
        onBtnClick(v == confirmTv ? 1 : 0);
    }
}
