/*
 * Static holder around the ad SDK. init starts the SDK with the ids from AdConfig and records the
 * outcome in sInit; get returns the SDK's manager for loading ads. The outcome arrives later
 * through the callback, so sInit stays false until success runs.
 */
package org.cocos2dx.javascript.admobie.tt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.cocos2dx.javascript.Logger;
import org.cocos2dx.javascript.admobie.AdConfig;

/**
 * Holds the Pangle (穿山甲) SDK: init with the ids from AdConfig, then get() its manager.
 */
public class TTAdManagerHolder {
    private static final String TAG = TTAdManagerHolder.class.getSimpleName();

    /**
     * True once the SDK has reported a successful init; TTAdmobie shows nothing before that.
     */
    public static boolean sInit;

    public static TTAdManager get() {
        // Just forwards to TTAdSdk and does not check sInit.
        return TTAdSdk.getAdManager();
    }

    /**
     * Every call initializes with the current AdConfig ids, so new ids replace the old ones.
     */
    public static void init(Context context) {
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(AdConfig.TT_APP_ID)
                .appName(AdConfig.TT_APP_NAME)
                .build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                sInit = true;
                Logger.d(TAG, "tt init success");
            }

            @Override
            public void fail(int code, String msg) {
                // A failed re-init clears the flag, even after an earlier success.
                sInit = false;
                Logger.d(TAG, "tt init fail " + code + " " + msg);
            }
        });
    }
}
