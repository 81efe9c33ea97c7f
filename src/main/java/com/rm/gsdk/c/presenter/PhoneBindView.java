/*
 * Callbacks from PhoneBindPresenter for messages, the code-send outcome and the bind outcome.
 */
package com.rm.gsdk.c.presenter;

public interface PhoneBindView {
    void showMsg(String msg);

    void onCodeSent();

    void onCodeSendFailed();

    void onBindSuccess();

    void onBindFailed();

}
