/*
 * Callbacks that RedpackPresenter uses to report task loading, reward claims and messages.
 */
package com.rm.gsdk.frame.redpack;

import com.rm.gsdk.bean.result.ResultPacketBody;

public interface RedpackView {
    void onTaskLoaded(ResultPacketBody body);

    void getUserTaskFail();

    void onTaskResult(String type, int position, String amount);

    void onResultFail();

    void showMsg(String errorMsg);
}
