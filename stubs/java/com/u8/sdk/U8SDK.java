// Stand-in for the U8 host framework's core: loads the application proxy named in
// assets/u8_developer_config.properties, keeps the application, current activity and SDK params,
// and routes the plug-ins' results back to the game's U8InitListener.
package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.verify.UToken;

import org.json.JSONException;
import org.json.JSONObject;

public class U8SDK {
    private static final String TAG = "U8SDK";
    private static U8SDK instance;

    private Application application;
    private Activity context;
    private SDKParams sdkParams;
    private IApplicationListener applicationProxy;
    private U8InitListener listener;

    private U8SDK() {
    }

    public static U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }
        return instance;
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        this.application = application;
        sdkParams = new SDKParams(SDKTools.getAssetPropConfig(base, "u8_developer_config.properties"));
        String proxyName = sdkParams.getString("U8_APPLICATION_PROXY_NAME");
        try {
            applicationProxy = (IApplicationListener) Class.forName(proxyName).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException("cannot create application proxy " + proxyName, e);
        }
        applicationProxy.onProxyAttachBaseContext(base);
    }

    public void onAppCreate(Application application) {
        applicationProxy.onProxyCreate();
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        applicationProxy.onProxyConfigurationChanged(newConfig);
    }

    public void onTerminate() {
        applicationProxy.onProxyTerminate();
    }

    public Application getApplication() {
        return application;
    }

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public void setInitListener(U8InitListener listener) {
        this.listener = listener;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public String getAppKey() {
        return sdkParams.getString("U8_APPKEY");
    }

    public int getCurrChannel() {
        return Integer.parseInt(sdkParams.getString("U8_Channel"));
    }

    /**
     * True when the loaded user plug-in brings its own exit dialog.
     */
    public boolean hasExitDialog() {
        U8UserAdapter user = U8Platform.getInstance().getUserPlugin();
        return user != null && user.isSupportMethod("exit");
    }

    /**
     * 1 and 2 are init results, 5 a failed login, 10 and 11 pay results; any other code is only
     * logged.
     */
    public void onResult(int code, String msg) {
        Log.d(TAG, "onResult code:" + code + " msg:" + msg);
        if (code == 1 || code == 2) {
            listener.onInitResult(code, msg);
        } else if (code == 5) {
            listener.onLoginResult(code, null);
        } else if (code == 10 || code == 11) {
            listener.onPayResult(code, msg);
        }
    }

    /**
     * Makes the token from the plug-in's login JSON ({"uid","appid","token"}) and reports it with
     * code 4. The extension carries the JSON as a quoted string, as a channel server would.
     */
    public void onLoginResult(String result) {
        Log.d(TAG, "onLoginResult " + result);
        try {
            JSONObject json = new JSONObject(result);
            String uid = json.getString("uid");
            UToken token = new UToken(toUserID(uid), uid, json.getString("token"), "\"" + result + "\"");
            listener.onLoginResult(4, token);
        } catch (JSONException e) {
            Log.e(TAG, "bad login result " + result, e);
        }
    }

    public void onLogout() {
        listener.onLogout();
    }

    /**
     * The uid itself when it is a positive int, else a positive number made from its hash.
     */
    private static int toUserID(String uid) {
        try {
            int id = Integer.parseInt(uid);
            if (id > 0) {
                return id;
            }
        } catch (NumberFormatException e) {
            // not numeric: falls through to the hash
        }
        int hash = uid.hashCode() & 0x7fffffff;
        return hash == 0 ? 1 : hash;
    }
}
