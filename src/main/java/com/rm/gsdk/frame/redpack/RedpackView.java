package com.rm.gsdk.frame.redpack;

import com.rm.gsdk.bean.result.ResultPacketBody;

public interface RedpackView {
    void onTaskLoaded(ResultPacketBody body);

    void getUserTaskFail();

    void onTaskResult(String userCode, int taskType, String taskId);

    void onResultFail();

    void showMsg(String errorMsg);
}
