// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsLoadManager: a load answers on the main
// thread with one rewarded video once the SDK is initialized, otherwise with an error.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.List;

public class KsLoadManager {

    KsLoadManager() {
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        final SdkConfig config = KsAdSDK.getConfig();
        Log.d(KsAdSDK.TAG, "loadRewardVideoAd posId=" + scene.getPosId());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (config == null) {
                    listener.onError(40001, "sdk not init");
                    return;
                }
                listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd(scene)));
            }
        });
    }
}
