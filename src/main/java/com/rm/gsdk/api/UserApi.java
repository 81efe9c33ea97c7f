/*
 * Retrofit interface for the packet backend that PacketManager uses. Every endpoint POSTs the
 * already-built JSON envelope string as the raw request body and returns an RxJava Observable of
 * ResultContent. The generic parameter types the body for some endpoints, while others use the raw
 * type.
 */
package com.rm.gsdk.api;

import io.reactivex.Observable;

import com.rm.gsdk.bean.result.ResultContent;
import com.rm.gsdk.bean.result.ResultPacketBody;
import com.rm.gsdk.bean.result.ResultPacketRecordBody;

import retrofit2.http.POST;

import java.util.List;

public interface UserApi  {

    // 发送短信验证码
    @POST("api/user/v1/sendSms")
    Observable<ResultContent> sendSms(@retrofit2.http.Body String requestBody);

    // 更新用户支付宝信息
    @POST("api/user/v1/bindAlipay")
    Observable<ResultContent> bindAlipay(@retrofit2.http.Body String requestBody);


    //用户领取收入
    @POST("api/user/v1/userReceive")
    Observable<ResultContent<String>> receiveReward(@retrofit2.http.Body String requestBody);

    //获取用户提现信息
    @POST("api/user/v1/getUserWithdrawInfo")
    Observable<ResultContent<List<ResultPacketRecordBody>>> getWithdrawInfo(@retrofit2.http.Body String requestBody);

    // 获取用户任务信息列表
    @POST("api/user/v1/getUserTaskInfo")
    Observable<ResultContent<ResultPacketBody>> getTaskInfo(@retrofit2.http.Body String requestBody);

    // 用户提现接口（传验证码）
    @POST("api/user/v1/userWithdraw")
    Observable<ResultContent> withdraw(@retrofit2.http.Body String requestBody);

}
