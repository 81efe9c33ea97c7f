/*
 * Dialog with a single button. It finds its title and button views after BaseDialog has inflated
 * the layout. A tap on the button goes through onBtnClick, which dismisses the dialog and reports
 * index 0.
 */
package com.rm.gsdk.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Title, message and one button, which reports index 0.
 */
public class ConfirmOneBtnDialog extends BaseDialog {

    private TextView titleTv;
    private TextView btnTv;

    public ConfirmOneBtnDialog(Context context) {
        super(context, "rm_confirm_one_btn_dialog");
        titleTv = findText("title_tv");
        btnTv = findText("btn_tv");
        btnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnClick(0);
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        // Overrides Dialog.setTitle so the text goes into the layout's title_tv instead of the
        // window title.
        titleTv.setText(title);
    }

    public void setBtnText(String text) {
        btnTv.setText(text);
    }
}
