/*
 * Application lifecycle hook that starts the RmGame SDK when the proxied application is created,
 * using the application object held by U8SDK; the other callbacks do nothing.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.rm.gsdk.RmGame;

public class LuomaApplication implements IApplicationListener {

    @Override
    public void onProxyAttachBaseContext(Context base) {

    }


    @Override
    public void onProxyCreate() {
        // 罗马初始化
        RmGame.initSdk(U8SDK.getInstance().getApplication());
    }

    @Override
    public void onProxyTerminate() {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }
}
