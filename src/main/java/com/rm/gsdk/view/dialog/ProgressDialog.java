/*
 * Only picks the progress layout. The message comes from BaseDialog, and there are no buttons to
 * report.
 */
package com.rm.gsdk.view.dialog;

import android.content.Context;

/**
 * Spinner with a message below it.
 */
public class ProgressDialog extends BaseDialog {

    public ProgressDialog(Context context) {
        super(context, "rm_progress_dialog");
    }
}
