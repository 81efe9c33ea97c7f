// Stand-in for the U8 host framework's application proxy interface: the channel's application
// class (U8_APPLICATION_PROXY_NAME) gets the host application's life-cycle calls through it.
package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {

    void onProxyAttachBaseContext(Context base);

    void onProxyCreate();

    void onProxyTerminate();

    void onProxyConfigurationChanged(Configuration newConfig);
}
