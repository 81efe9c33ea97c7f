// Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTAdManager: makes ad loaders for the
// config it was initialized with.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    private final TTAdConfig config;

    TTAdManager(TTAdConfig config) {
        this.config = config;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(config);
    }
}
