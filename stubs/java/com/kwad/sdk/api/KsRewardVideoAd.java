// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsRewardVideoAd: enabled until shown; showing
// plays the whole video at once through the listener (start, end, reward, dismiss).
package com.kwad.sdk.api;

import android.app.Activity;
import android.util.Log;

public class KsRewardVideoAd {
    private final KsScene scene;
    private boolean shown;
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(KsScene scene) {
        this.scene = scene;
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * videoPlayConfig stands for the SDK's play options (orientation and the like); the stand-in
     * has none to apply.
     */
    public void showRewardVideoAd(Activity activity, Object videoPlayConfig) {
        Log.d(KsAdSDK.TAG, "showRewardVideoAd posId=" + scene.getPosId());
        shown = true;
        if (listener == null) {
            return;
        }
        // The activity is ignored and no page opens. In the SDK the video plays in its own page,
        // and these callbacks come as it plays.
        listener.onVideoPlayStart();
        listener.onVideoPlayEnd();
        listener.onRewardVerify();
        listener.onPageDismiss();
    }
}
