/*
 * Central client for the account backend: init, login, registration, token checks, phone and
 * real-name binding, role reporting, device binding and platform-coin deduction. Each method
 * builds a sorted TreeMap of parameters and signs it into the ReqHeader envelope with
 * RequestBuilder.buildRequest, or buildRequestWithToken for verifyToken. It then posts the result
 * through a lazily created AccountApi and hands the reply to the caller's ResultCallback after
 * SchedulerTransformer. Several methods URL-encode the whole envelope before posting, while the
 * others send the JSON as is; the verification code is always computed on the unencoded map.
 * Methods that read AppConfig.getUser() need a current user, and the ReqHeader also reads the
 * stored token unless one is passed.
 */
package com.rm.gsdk.api;

import android.text.TextUtils;

import com.rm.gsdk.api.http.interceptor.HeaderInterceptor;
import com.rm.gsdk.http.utils.SchedulerTransformer;
import com.rm.gsdk.base.AppConfig;
import com.rm.gsdk.bean.cp.PaymentInfo;
import com.rm.gsdk.bean.cp.RoleInfo;
import com.rm.gsdk.bean.result.ResultContent;
import com.rm.gsdk.util.LogUtils;

import java.util.TreeMap;

/**
 * 调用接口统一管理类
 */
public class UserService {

    private static UserService instance;

    private UserService() {
    }

    /**
     * Same double-checked lazy singleton as the other managers; the first call creates the
     * instance and later calls reuse it.
     */
    public static UserService getInstance() {
        if (instance == null) {
            synchronized (UserService.class) {
                if (instance == null) {
                    instance = new UserService();
                }
            }
        }
        return instance;
    }

    /**
     * 扣除平台币
     *
     * @param info     订单信息
     * @param callback
     */
    public void deductPlatformCoin(PaymentInfo info, ResultCallback callback) {
        // Copies the order fields from PaymentInfo and fixes isTest to "0". Null getters still
        // enter the map and are signed as "null".
        TreeMap<String, String> map = new TreeMap<>();
        map.put("uid", info.getUid());
        map.put("cpBillNo", info.getCpBillNo());
        map.put("extraInfo", info.getExtraInfo());
        map.put("orderAmount", info.getOrderAmount());
        map.put("roleName", info.getRoleName());
        map.put("remark", info.getRemark());
        map.put("isTest", "0");
        map.put("subject", info.getSubject());

        map.put("serverId", info.getServerId());
        map.put("roleLevel", info.getRoleLevel());
        map.put("roleId", info.getRoleId());

        // Signs with the stored user token through buildRequest, so the AppConfig user must be set
        // even though every other field comes from info.
        String content = RequestBuilder.getInstance().buildRequest(map);
        LogUtils.logDebug("--------扣除平台币接口请求--------");
        getApi().deductCoin(content)
                .compose(SchedulerTransformer.create())
                .subscribe(callback);
    }


    /**
     * 功能介绍：上报游戏服务器选择的角色信息
     *
     * @param info
     */
    public void submitRoleInfo(RoleInfo info) {
        // Reports role statistics taken from RoleInfo; the uid comes from info, not from
        // AppConfig.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("gameServerId", info.getGameServerId());
        map.put("roleLev", info.getRoleLev());
        map.put("roleName", info.getRoleName());
        map.put("roleId", info.getRoleId());
        map.put("uid", info.getUid());
        map.put("loginTimes", info.getLoginTimes());
        map.put("duration", info.getDuration());
        map.put("totalMoneys", info.getTotalMoneys());
        map.put("totalPowers", info.getTotalPowers());
        map.put("heroLevel", info.getHeroLevel());
        map.put("totalStars", info.getTotalStars());
        String content = RequestBuilder.getInstance().buildRequest(map);
        LogUtils.logDebug("--------提交角色接口请求--------");
        // The envelope is URL-encoded before posting. The anonymous callback ignores both
        // outcomes, so a failed report is never surfaced to the caller.
        getApi().submitRoleInfo(RequestBuilder.urlEncode(content))
                .compose(SchedulerTransformer.create())
                .subscribe(new ResultCallback() {
                    @Override
                    public void onSuccess(ResultContent tResultContent) {

                    }

                    @Override
                    public void onFail(String code, String msg, boolean isUserException) {

                    }
                });
    }

    /**
     * 接口功能：获取用户是否实名认证过状态
     *
     * @param callback
     */
    public void queryRealNameStatus(ResultCallback callback) {
        // Only the current user's uid is sent; the envelope is URL-encoded before posting.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("uid", AppConfig.getUser().getUid());
        String content = RequestBuilder.getInstance().buildRequest(map);
        LogUtils.logDebug("--------获取实名认证状态接口请求--------");
        getApi().queryRealNameStatus(RequestBuilder.urlEncode(content))
                .compose(SchedulerTransformer.create())
                .subscribe(callback);
    }

    /**
     * 接口功能：用户关联支付宝信息
     * <p>
     *
     * @param appId
     *            支付宝应用ID
     * @param authCode
     *            支付宝授权码
     * @param callback
     */
    public void bindAlipayAccount(ResultCallback callback,String appId,
                                  String authCode) {
        // Sends the Alipay app id and auth code under snake_case keys; the callback comes first in
        // this signature, unlike the other methods.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("uid", AppConfig.getUser().getUid());
        map.put("alipay_app_id", appId);
        map.put("alipay_auth_code", authCode);
        String content = RequestBuilder.getInstance().buildRequest(map);
        LogUtils.logDebug("--------用户关联支付宝信息接口请求--------");
        getApi().bindAlipay(RequestBuilder.urlEncode(content))
                .compose(SchedulerTransformer.create())
                .subscribe(callback);
    }

    /**
     * 功能：判断手机号码是否绑定过 接口功能：判断手机号码是否绑定过
     * <p>
     *
     * @param phone
     *            手机号码
     */
    public void checkPhoneBound(String phone, ResultCallback callback) {
        // Sends the phone as is, without URL-encoding. The stored token is still read, so this
        // also depends on the AppConfig user.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("phone", phone);
        String content = RequestBuilder.getInstance().buildRequest(map);
        LogUtils.logDebug("--------判断手机是否绑定过接口请求--------");
        getApi().checkPhoneBound(content).compose(SchedulerTransformer.create())
                .subscribe(callback);
    }

    /**
     * 功能介绍：实名认证
     * <p>
     *
     * @param realName
     *            真实姓名
     * @param idNumber
     *            身份证号码
     */
    public void verifyRealName(String realName,
                               String idNumber, ResultCallback callback) {
        // Combines the caller's real name and id number with the current user's uid and user name;
        // the envelope is URL-encoded before posting.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("uid", AppConfig.getUser().getUid());
        map.put("userName", AppConfig.getUser().getUserName());
        map.put("realName", realName);
        map.put("idNo", idNumber);
        String content = RequestBuilder.getInstance().buildRequest(map);
        LogUtils.logDebug("--------实名认证接口请求--------");
        getApi().verifyRealName(RequestBuilder.urlEncode(content))
                .compose(SchedulerTransformer.create())
                .subscribe(callback);
    }

    /**
     * 功能介绍：绑定手机号码
     * <p>
     *
     * @param userName
     *            用户名
     * @param phone
     *            手机号码
     * @param verificationCode
     *            验证码
     */
    public void bindPhone(String userName, String phone,
                          String verificationCode, final ResultCallback callback) {
        // userName is passed in rather than read from AppConfig, and the SMS code travels under
        // the key "code".
        TreeMap<String, String> map = new TreeMap<>();
        map.put("userName", userName);
        map.put("phone", phone);
        map.put("code", verificationCode);
        String content = RequestBuilder.getInstance().buildRequest(map);
        LogUtils.logDebug("--------绑定手机接口请求--------");
        getApi()
                .bindPhone(content)
                .compose(SchedulerTransformer
                        .create())
                .subscribe(callback);
    }

    /**
     * 注册
     *
     * @param userName
     * @param pwd
     * @param loginType
     * @param phoneCode
     * @param callback
     */
    public void register(final String userName, final String pwd,
                         final String loginType, final String phoneCode,
                         final ResultCallback callback) {
        // Same "code" key as bindPhone. pwd is sent as passed in, with no hashing in this method.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("userName", userName);
        map.put("pwd", pwd);
        map.put("loginType", loginType);
        map.put("code", phoneCode);
        String content = RequestBuilder.getInstance().buildRequest(map);
        LogUtils.logDebug("--------注册接口请求--------");
        getApi()
                .register(content)
                .compose(SchedulerTransformer
                        .create())
                .subscribe(callback);

    }

    private AccountApi api;

    /**
     * Created on first use with a HeaderInterceptor added, then cached in api for every later
     * request from this service.
     */
    public AccountApi getApi() {
        if (api == null) {
            api = ApiFactory.builder()
                    .baseUrl("https://app.gamesdk.example/").addInterceptor(new HeaderInterceptor())
                    .build().create(AccountApi.class);
        }
        return api;
    }

    /**
     * 功能介绍：初始化接口
     *
     * @param callback
     */
    public void initSdk(ResultCallback callback) {
        // The only parameter is adId from AppConfig.getSecret(). Building the header still calls
        // AppConfig.getUser().getToken(), so a user object must exist even at init.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("adId", AppConfig.getSecret());
        String content = RequestBuilder.getInstance().buildRequest(map);
        LogUtils.logAlways("--------初始化接口请求--------");
        getApi().initSdk(content)
                .compose(SchedulerTransformer.create())
                .subscribe(callback);

    }

    /**
     * Looks up any uid passed in; it is not checked against the current user.
     */
    public void getUserInfo(String uid, ResultCallback callback) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        String content = RequestBuilder.getInstance().buildRequest(map);
        getApi().getUserInfo(content)
                .compose(SchedulerTransformer.create())
                .subscribe(callback);
    }

    /**
     * 校验token接口
     *
     * @param uid      用户ID
     * @param callback 回调
     */
    public void verifyToken(String uid, String token, ResultCallback callback) {
        // The token argument, when non-null, replaces the stored token in the header, so a token
        // can be checked before it is saved. A null token falls back to the stored one.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        String content = RequestBuilder.getInstance().buildRequestWithToken(map, token);
        LogUtils.logDebug("--------校验token接口请求--------");
        getApi().verifyToken(content)
                .compose(SchedulerTransformer.create())
                .subscribe(callback);
    }

    /**
     * 登录接口
     *
     * @param userName 用户名
     * @param pwd      密码
     * @param loginWay 登录方式
     */
    public void login(String userName, String pwd, String loginWay, ResultCallback callback) {
        // loginWay is sent under the key "loginType", the same key register uses.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("userName", userName);
        map.put("pwd", pwd);
        map.put("loginType", loginWay);
        String content = RequestBuilder.getInstance().buildRequest(map);
        LogUtils.logDebug("--------登录接口请求--------");
        getApi().login(content)
                .compose(SchedulerTransformer.create())
                .subscribe(callback);
    }

    /**
     * 判断是sdk支付还是webview支付接口
     *
     * @param callback 回调
     */
    public void checkPayMode(String uid, ResultCallback callback) {
        // Only uid is sent; the reply decides between SDK and web payment.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        String content = RequestBuilder.getInstance().buildRequest(map);
        LogUtils.logDebug("--------判断是sdk支付还是webview支付接口请求--------");
        getApi().checkPayMode(content)
                .compose(SchedulerTransformer.create())
                .subscribe(callback);
    }

    /**
     * sendType is passed through unchanged.
     */
    public void sendSmsCode(String phone, String sendType, ResultCallback callback) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("phone", phone);
        map.put("sendType", sendType);
        String content = RequestBuilder.getInstance().buildRequest(map);
        LogUtils.logDebug("--------获取验证码接口请求--------");
        getApi().sendSmsCode(content)
                .compose(SchedulerTransformer.create())
                .subscribe(callback);
    }

    /**
     * The userName argument is sent under the key "flag", and sign is forwarded without being
     * checked here.
     */
    public void loginByCpUser(String userId, String sign, String userName, ResultCallback callback) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("cp_user_id", userId);
        map.put("sign", sign);
        map.put("flag", userName);
        String content = RequestBuilder.getInstance().buildRequest(map);
        LogUtils.logDebug("--------登录接口请求--------");
        getApi().loginByCpUser(content)
                .compose(SchedulerTransformer.create())
                .subscribe(callback);
    }

    /**
     * gid goes in as deviceToken and type is fixed to "1". imei comes from AppConfig.getDeviceId()
     * and check_simulator is always "0".
     */
    public void bindDevice(String gid, String oaid, ResultCallback callback) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("uid", AppConfig.getUser().getUid());
        map.put("deviceToken", gid);
        map.put("type", "1");
        // The oaid value is stored under the key "phone" and only when non-empty, so that key is
        // signed only when present.
        if (!TextUtils.isEmpty(oaid)) {
            map.put("phone", oaid);
        }
        map.put("imei", AppConfig.getDeviceId());
        map.put("check_simulator","0");
        String content = RequestBuilder.getInstance().buildRequest(map);
        // Like the other binding calls, the envelope is URL-encoded before posting.
        getApi().bindDevice(RequestBuilder.urlEncode(content))
                .compose(SchedulerTransformer.create())
                .subscribe(callback);
    }
}
