// Stand-in for the U8 host framework's entry point for the game: loads the user and pay plug-ins
// named in assets/u8_developer_config.properties and routes the game's calls to them.
package com.u8.sdk.platform;

import android.app.Activity;

import com.u8.sdk.IPay;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.U8UserAdapter;
import com.u8.sdk.UserExtraData;

public class U8Platform {
    private static U8Platform instance;

    private U8UserAdapter userPlugin;
    private IPay payPlugin;

    private U8Platform() {
    }

    public static U8Platform getInstance() {
        if (instance == null) {
            instance = new U8Platform();
        }
        return instance;
    }

    /**
     * The activity and listener are stored first, because the user plug-in starts the SDK's init
     * in its constructor and the result comes back through the listener.
     */
    public void init(Activity activity, U8InitListener listener) {
        U8SDK sdk = U8SDK.getInstance();
        sdk.setContext(activity);
        sdk.setInitListener(listener);
        userPlugin = (U8UserAdapter) loadPlugin(sdk.getSDKParams().getString("U8_PLUGIN_USER"), activity);
        payPlugin = (IPay) loadPlugin(sdk.getSDKParams().getString("U8_PLUGIN_PAY"), activity);
    }

    private static Object loadPlugin(String className, Activity activity) {
        try {
            return Class.forName(className).getConstructor(Activity.class).newInstance(activity);
        } catch (Exception e) {
            throw new RuntimeException("cannot load plug-in " + className, e);
        }
    }

    public U8UserAdapter getUserPlugin() {
        return userPlugin;
    }

    public void login(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                userPlugin.login();
            }
        });
    }

    /**
     * The game is told of the logout once the plug-in has logged out.
     */
    public void logout() {
        userPlugin.logout();
        U8SDK.getInstance().onLogout();
    }

    public void exitSDK() {
        userPlugin.exit();
    }

    public void submitExtraData(UserExtraData data) {
        userPlugin.submitExtraData(data);
    }

    public void pay(Activity activity, final PayParams params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                payPlugin.pay(params);
            }
        });
    }
}
