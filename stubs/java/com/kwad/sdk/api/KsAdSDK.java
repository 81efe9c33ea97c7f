// Stand-in for the Kuaishou ad SDK's entry point com.kwad.sdk.api.KsAdSDK: init remembers the config;
// the load manager answers from it (no network).
package com.kwad.sdk.api;

import android.content.Context;
import android.util.Log;

public class KsAdSDK {
    static final String TAG = "KsAdSDK";

    private static SdkConfig sConfig;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static boolean init(Context context, SdkConfig config) {
        Log.d(TAG, "init appId=" + config.getAppId() + " appName=" + config.getAppName());
        sConfig = config;
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    /**
     * Null until init has been called.
     */
    static SdkConfig getConfig() {
        return sConfig;
    }
}
