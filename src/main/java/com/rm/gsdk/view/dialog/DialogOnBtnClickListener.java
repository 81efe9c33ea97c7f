package com.rm.gsdk.view.dialog;

/**
 * Button callback of the confirm dialogs. The dialog is already dismissed when it runs.
 */
public interface DialogOnBtnClickListener {
    /**
     * @param index 0 for the single button or the cancel button, 1 for the confirm button
     */
    void onBtnClick(int index);
}
