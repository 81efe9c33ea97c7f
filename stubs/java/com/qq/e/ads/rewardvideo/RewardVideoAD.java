// Stand-in for the GDT ad SDK's com.qq.e.ads.rewardvideo.RewardVideoAD: a load answers on the main
// thread (no network): loaded and cached once the SDK has an app id, otherwise an error.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        final String appId = GDTADManager.getInstance().getAppId();
        Log.d("RewardVideoAD", "loadAD appId=" + appId + " posId=" + posId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appId == null) {
                    listener.onError(new AdError(2003, "SDK not initialized"));
                    return;
                }
                // Load and cache are reported together here, with no download, unlike the GDT SDK,
                // which reports caching only after fetching the video.
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }
}
