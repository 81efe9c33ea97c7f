/*
 * Callbacks for reporting a bind result and showing a message.
 */
package com.rm.gsdk.frame.redpack;

public interface MessageView {
    void onBindSuccess();

    void onBindFailed();

    void showMsg(String msg);

}
