/*
 * Loads a Kuaishou reward video ad on request and shows it as soon as it arrives, reporting the
 * finished playback to the Cocos game. showRewardVideo stores the request's ad type and activity
 * in fields, then starts a load with this object as listener. onRewardVideoAdLoad keeps the first
 * returned ad and calls showRewardVideoAd, which attaches the interaction listener and plays it.
 * Load errors are only logged.
 */
package org.cocos2dx.javascript.admobie.ks;

import android.app.Activity;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import org.cocos2dx.javascript.Logger;
import org.cocos2dx.javascript.admobie.AdConfig;
import org.cocos2dx.javascript.admobie.AdMobieInterface;
import org.cocos2dx.javascript.u8.U8Adapter;

/**
 * This object is its own load listener, so every showRewardVideo call overwrites watchAdType and
 * mActivity, and whichever ad loads is shown with the latest values.
 */
public class KSAdMobie implements AdMobieInterface, KsLoadManager.RewardVideoAdListener {
    /**
     * Read when playback ends, so a second request made before the first ad finishes replaces the
     * type that ad reports.
     */
    private String watchAdType;
    private KsRewardVideoAd mRewardVideoAd;
    private Activity mActivity;

    @Override
    public void showRewardVideo(Activity context, final String watchAdType, String codeId) {
        this.watchAdType = watchAdType;
        this.mActivity = context;

        // An empty or null code id falls back to the configured default slot.
        if (TextUtils.isEmpty(codeId)) {
            codeId = AdConfig.KS_CODE_ID;
        }

        // The slot id must be a decimal long: a non-numeric codeId makes Long.parseLong throw
        // NumberFormatException before any load starts.
        KsScene scene = new KsScene.Builder(Long.parseLong(codeId)).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, this);
    }

    @Override
    public void onError(int code, String msg) {
        // Only logged; the game receives no callback on a failed load.
        Logger.d(U8Adapter.TAG, "ks error is " + msg);
    }
    /**
     * Runs from the load callback. A missing or disabled ad is skipped with a log line and nothing
     * reaches the game.
     */
    private void showRewardVideoAd() {
        if (null == mRewardVideoAd || !mRewardVideoAd.isAdEnable()) {
            Logger.d(U8Adapter.TAG, "暂无可用激励视频广告，请等待缓存加载或者重新刷新");
            return;
        }
        // The listener is attached before showRewardVideoAd so the end-of-playback callback is in
        // place when the video starts.
        mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdClicked() {
                Logger.d(U8Adapter.TAG, "激励视频广告告点击");
            }

            @Override
            public void onPageDismiss() {
                Logger.d(U8Adapter.TAG, "激励视频广告告关闭");
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                Logger.d(U8Adapter.TAG, "激励视频广告播放错误");
            }

            @Override
            public void onVideoPlayEnd() {
                // The game is notified when playback ends, not in onRewardVerify; watchAdType is
                // placed between single quotes in the script exactly as given.
                U8Adapter.toCocos("SdkCallback.sdkAdResult('" + watchAdType + "')");
                Logger.d(U8Adapter.TAG, "激励视频广告播放完成");
            }

            @Override
            public void onVideoPlayStart() {
                Logger.d(U8Adapter.TAG, "激励视频广告播放开始");
            }

            @Override
            public void onRewardVerify() {
                Logger.d(U8Adapter.TAG, "激励视频广告获取激励");
            }
        });
        mRewardVideoAd.showRewardVideoAd(mActivity, null);
    }

    @Override
    public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
        // A null or empty list is ignored, so the request ends without an ad and without a game
        // callback.
        if (null != list && list.size() > 0) {
            // 加载成功后直接展示第一个广告
            mRewardVideoAd = list.get(0);
            showRewardVideoAd();
        }
    }
}
