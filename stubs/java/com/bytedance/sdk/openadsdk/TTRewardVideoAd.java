// Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTRewardVideoAd: showing it plays the
// whole video at once through the listener (show, complete, reward verified, close).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;

public class TTRewardVideoAd {
    private final AdSlot adSlot;
    private TTAppDownloadListener downloadListener;
    private RewardAdInteractionListener interactionListener;

    TTRewardVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customScene) {
        Log.d(TTAdSdk.TAG, "showRewardVideoAd codeId=" + adSlot.getCodeId() + " scene=" + scene + " " + customScene);
        if (interactionListener == null) {
            return;
        }
        // The activity is ignored and no page opens. The SDK plays the video in its own
        // full-screen page, where these callbacks arrive as it plays.
        interactionListener.onAdShow();
        interactionListener.onVideoComplete();
        interactionListener.onRewardVerify(true, adSlot.getRewardAmount(), adSlot.getRewardName());
        interactionListener.onAdClose();
    }
}
