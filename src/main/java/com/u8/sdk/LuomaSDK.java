/*
 * Singleton bridge between the U8SDK framework and the RmGame SDK. The state field orders the
 * steps: initSDK moves to StateIniting, and then the RmGame callback moves it to StateInited or
 * back to StateDefault. Login needs StateInited; before that it sets loginAfterInit and starts
 * initialisation, so the login resumes once init succeeds. A successful login stores uid, which
 * submitExtraData and pay later copy into the role and payment records. Results go back to U8SDK
 * through onResult codes and onLoginResult.
 */
package com.u8.sdk;

import android.app.Activity;
import android.util.Log;

import com.rm.gsdk.RmGame;
import com.rm.gsdk.bean.cp.LoginInfo;
import com.rm.gsdk.bean.cp.PaymentInfo;
import com.rm.gsdk.bean.cp.RoleInfo;
import com.rm.gsdk.listener.IResult;
import com.rm.gsdk.listener.OnExitListener;

import org.json.JSONObject;

public class LuomaSDK {
    /**
     * Created lazily by getInstance on first use, so the user and pay adapters share this one
     * object and its state.
     */
    private static LuomaSDK instance;
    private static String TAG = "luoma";
    Activity activity;
    private String appID;
    private String appKey;

    enum SDKState {
        StateDefault, StateIniting, StateInited, StateLogin, StateLogined
    }
    /**
     * Changed only by initSDK and the login callbacks; isInited and login compare ordinals, so the
     * enum's declaration order matters.
     */
    private SDKState state = SDKState.StateDefault;

    /**
     * Set when login is called before init finishes; the init success callback clears it and runs
     * the deferred login once.
     */
    private boolean loginAfterInit = false;

    /**
     * Empty until a login succeeds; encodeLoginResult, submitExtraData and pay all read it.
     */
    private String uid = "";

    private LuomaSDK() {

    }

    public static LuomaSDK getInstance() {
        if (instance == null) {
            instance = new LuomaSDK();
        }
        return instance;
    }

    /**
     * Reads the app id and key from the U8 parameters under the keys Luoma_APPID and Luoma_KEY.
     */
    private void parseSDKParams(SDKParams sdkParams) {
        appID = sdkParams.getString("Luoma_APPID");
        appKey = sdkParams.getString("Luoma_KEY");
        Log.e(TAG, "appid:" + appID);
    }

    public void initSDK(SDKParams sdkParams) {
        parseSDKParams(sdkParams);
        initSDK(U8SDK.getInstance().getContext());
    }

    public void initSDK(Activity ctx) {
        activity = ctx;
        // A repeat call while a request is in flight is ignored, but the activity has already been
        // replaced; in any other state, including after success, a new init request is sent.
        if (state == SDKState.StateIniting) {
            return;
        }
        // 初始化SDK
        state = SDKState.StateIniting;
        Log.e(TAG, "罗马初始化开始");
        RmGame.initRequest(activity, new IResult<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(LuomaSDK.TAG, "罗马初始化成功====" + result);

                state = SDKState.StateInited;
                U8SDK.getInstance().onResult(1, "init success");
                // Runs the login deferred because login was called before init; the flag is
                // cleared first so the login runs only once.
                if (loginAfterInit) {
                    loginAfterInit = false;
                    login(activity);
                }
            }

            @Override
            public void onFail(String s) {
                Log.e(LuomaSDK.TAG, "罗马初始化失败====>" + s);
                // Falls back to StateDefault, so a later login or initSDK call retries
                // initialisation.
                state = SDKState.StateDefault;
                U8SDK.getInstance().onResult(2, "init fail");
            }
        });
    }

    /**
     * Packs the stored uid, appID and the given token into JSON for U8SDK.onLoginResult, e.g. uid
     * "42" and token "t" give {"uid":"42","appid":<appID>,"token":"t"}.
     */
    private String encodeLoginResult(String token) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", uid);
            obj.put("appid", appID);
            obj.put("token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String jsonStr = obj.toString();
        Log.e(TAG, "encodeLogin====>" + jsonStr);
        return jsonStr;
    }

    public void login(Activity context) {
        // StateDefault or StateIniting defers the login: the flag is set and initSDK is called,
        // which returns at once if initialisation is already running.
        if (state.ordinal() < SDKState.StateInited.ordinal()) {
            loginAfterInit = true;
            initSDK(context);
            return;
        }


        // The RmGame login is shown with the activity saved by the last initSDK call, not the
        // context argument.
        state = SDKState.StateLogin;
        RmGame.phoneLogin(activity, new IResult<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                {
                    Log.d(LuomaSDK.TAG, "登陆成功");
                    Log.d(LuomaSDK.TAG, loginInfo.getUid());
                    Log.d(LuomaSDK.TAG, loginInfo.getToken());

                    // uid must be stored before encodeLoginResult, which reads the field.
                    uid = loginInfo.getUid();

                    String loginResult = encodeLoginResult(loginInfo.getToken());
                    U8SDK.getInstance().onLoginResult(loginResult);
                }
            }

            @Override
            public void onFail(String s) {
                Log.d(LuomaSDK.TAG, "登陆失败====" + s);
                // Returns to StateInited so the next login call goes straight to the RmGame login
                // again.
                state = SDKState.StateInited;
                U8SDK.getInstance().onResult(5, "login fail");
            }
        });
    }

    public void switchLogin() {
        // U8SDK is told of the logout before a fresh login starts with U8SDK's activity.
        U8SDK.getInstance().onLogout();
        login(U8SDK.getInstance().getContext());
    }

    public void logout() {
        RmGame.logout();
    }

    public void exitSDK() {
        RmGame.exit(U8SDK.getInstance().getContext(), new OnExitListener() {
            @Override
            public void onExit() {
            }
        });
    }

    public void submitExtraData(final UserExtraData extraData) {
        // Copies the game's role details into an RmGame RoleInfo; the server id becomes a string,
        // and uid is whatever the last successful login stored, or empty before any login.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setUid(uid);               //登陆成功后的uid
        roleInfo.setGameServerId(String.valueOf(extraData.getServerID()));
        roleInfo.setGameServerName(extraData.getServerName());
        roleInfo.setRoleLev(extraData.getRoleLevel());
        roleInfo.setRoleName(extraData.getRoleName());
        roleInfo.setRoleId(extraData.getRoleID());

        RmGame.commitRoleInfo(roleInfo);
    }

    public boolean isInited() {
        // True in StateInited and every later state, including StateLogin, because it compares
        // enum ordinals.
        return state.ordinal() >= SDKState.StateInited.ordinal();
    }

    public void pay(Activity context, PayParams params) {
        // Checks run in order: not initialised reports code 2, then no network reports code 0;
        // either way no payment is started.
        if (!isInited()) {
            U8SDK.getInstance().onResult(2, "The sdk is not inited.");
            return;
        }
        if (!SDKTools.isNetworkAvailable(context)) {
            U8SDK.getInstance().onResult(0, "The network now is unavailable");
            return;
        }


        PaymentInfo paymentInfo = new PaymentInfo();
        // Price and role level are converted to strings for the RmGame record.
        paymentInfo.setOrderAmount(String.valueOf(params.getPrice()));      //充值的总金额
        paymentInfo.setSubject(params.getProductName());                    //支付成功的商品或服务
        paymentInfo.setRoleName(params.getRoleName());
        paymentInfo.setCpBillNo(params.getOrderID());                       //外部订单号
        paymentInfo.setUid(uid);                    //玩家user id，由登陆接口回调返回
        paymentInfo.setServerId(params.getServerId());                      //开发者平台的server id
        paymentInfo.setExtraInfo(params.getExtension());                    //透传参数
        paymentInfo.setRemark(params.getProductDesc());                     //充值备注
        paymentInfo.setRoleLevel(String.valueOf(params.getRoleLevel()));    //角色等级
        paymentInfo.setRoleId(params.getRoleId());            //角色id
        paymentInfo.setPartyName("帮派");                      //角色帮派名称
        paymentInfo.setServerName(params.getServerName());    //服务器名称

        // The payment uses U8SDK's activity; the context argument served only for the network
        // check.
        RmGame.pay(U8SDK.getInstance().getContext(), paymentInfo, new IResult<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d(LuomaSDK.TAG, "支付成功");
                // Success and failure are reported as codes 10 and 11; the RmGame result string is
                // not passed on.
                U8SDK.getInstance().onResult(10, "支付成功");
            }

            @Override
            public void onFail(String s) {
                Log.d(LuomaSDK.TAG, "支付失败");
                U8SDK.getInstance().onResult(11, "支付失败");
            }
        });
    }
}
