package com.rm.gsdk.api;

import io.reactivex.Observable;

import com.rm.gsdk.bean.result.ResultAuthBody;
import com.rm.gsdk.bean.result.ResultCheckTokenBody;
import com.rm.gsdk.bean.result.ResultCheckUserPhoneBody;
import com.rm.gsdk.bean.result.ResultContent;
import com.rm.gsdk.bean.result.ResultGetPlatformBalanceBody;
import com.rm.gsdk.bean.result.ResultInitBody;
import com.rm.gsdk.bean.result.ResultLoginBody;
import com.rm.gsdk.bean.result.ResultPayCheckBody;

import retrofit2.http.POST;

/**
 * 账号、实名、平台币接口（UserService 调用）
 */
public interface AccountApi {

    // 初始化
    @POST("api/user/v1/init")
    Observable<ResultContent<ResultInitBody>> initSdk(@retrofit2.http.Body String requestBody);

    // 注册（游客注册时用户名为空）
    @POST("api/user/v1/register")
    Observable<ResultContent<ResultLoginBody>> register(@retrofit2.http.Body String requestBody);

    // 登录
    @POST("api/user/v1/login")
    Observable<ResultContent<ResultLoginBody>> login(@retrofit2.http.Body String requestBody);

    // CP用户登录
    @POST("api/user/v1/cpUserLogin")
    Observable<ResultContent<ResultLoginBody>> loginByCpUser(@retrofit2.http.Body String requestBody);

    // 校验token
    @POST("api/user/v1/checkToken")
    Observable<ResultContent<ResultCheckTokenBody>> verifyToken(@retrofit2.http.Body String requestBody);

    // 获取验证码
    @POST("api/user/v1/sendSmsCode")
    Observable<ResultContent> sendSmsCode(@retrofit2.http.Body String requestBody);

    // 绑定手机
    @POST("api/user/v1/bindPhone")
    Observable<ResultContent> bindPhone(@retrofit2.http.Body String requestBody);

    // 手机号码是否绑定过
    @POST("api/user/v1/checkPhone")
    Observable<ResultContent<ResultCheckUserPhoneBody>> checkPhoneBound(@retrofit2.http.Body String requestBody);

    // 实名认证
    @POST("api/user/v1/realNameAuth")
    Observable<ResultContent<ResultAuthBody>> verifyRealName(@retrofit2.http.Body String requestBody);

    // 实名认证状态
    @POST("api/user/v1/getRealNameInfo")
    Observable<ResultContent<ResultAuthBody>> queryRealNameStatus(@retrofit2.http.Body String requestBody);

    // 用户关联支付宝
    @POST("api/user/v1/alipayAuth")
    Observable<ResultContent> bindAlipay(@retrofit2.http.Body String requestBody);

    // 平台币余额
    @POST("api/user/v1/getUserInfo")
    Observable<ResultContent<ResultGetPlatformBalanceBody>> getUserInfo(@retrofit2.http.Body String requestBody);

    // 上报角色信息
    @POST("api/user/v1/submitRole")
    Observable<ResultContent> submitRoleInfo(@retrofit2.http.Body String requestBody);

    // 绑定设备
    @POST("api/user/v1/bindDevice")
    Observable<ResultContent> bindDevice(@retrofit2.http.Body String requestBody);

    // sdk支付还是webview支付
    @POST("api/pay/v1/checkPayMode")
    Observable<ResultContent<ResultPayCheckBody>> checkPayMode(@retrofit2.http.Body String requestBody);

    // 扣除平台币
    @POST("api/pay/v1/deductCoin")
    Observable<ResultContent> deductCoin(@retrofit2.http.Body String requestBody);

}
