// Stand-in for the Pangle (穿山甲, ByteDance) ad SDK's entry point com.bytedance.sdk.openadsdk.TTAdSdk:
// no ad network here; init remembers the config and answers success.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    static final String TAG = "TTAdSdk";

    private static TTAdManager sManager;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /**
     * Each call replaces the manager with one for the new config.
     */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        Log.d(TAG, "init appId=" + config.getAppId() + " appName=" + config.getAppName());
        sManager = new TTAdManager(config);
        callback.success();
    }

    /**
     * Null until init has been called.
     */
    public static TTAdManager getAdManager() {
        return sManager;
    }
}
