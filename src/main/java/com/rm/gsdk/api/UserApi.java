package com.rm.gsdk.api;

import b.a.k;

import com.rm.gsdk.bean.result.ResultContent;
import com.rm.gsdk.bean.result.ResultPacketBody;
import com.rm.gsdk.bean.result.ResultPacketRecordBody;

import f.z.o;

import java.util.List;

public interface UserApi  {

    // 发送短信验证码
    @o("api/user/v1/sendSms")
    k<ResultContent> sendSms(@f.z.a_2 String requestBody);

    // 更新用户支付宝信息
    @o("api/user/v1/bindAlipay")
    k<ResultContent> bindAlipay(@f.z.a_2 String requestBody);


    //用户领取收入
    @o("api/user/v1/userReceive")
    k<ResultContent<String>> receiveReward(@f.z.a_2 String requestBody);

    //获取用户提现信息
    @o("api/user/v1/getUserWithdrawInfo")
    k<ResultContent<List<ResultPacketRecordBody>>> getWithdrawInfo(@f.z.a_2 String requestBody);

    // 获取用户任务信息列表
    @o("api/user/v1/getUserTaskInfo")
    k<ResultContent<ResultPacketBody>> getTaskInfo(@f.z.a_2 String requestBody);

    // 用户提现接口（传验证码）
    @o("api/user/v1/userWithdraw")
    k<ResultContent> withdraw(@f.z.a_2 String requestBody);

}
