/*
 * Loads a Pangle (TTAdSdk) reward video ad for a request and shows it right after it loads,
 * telling the Cocos game when the video completes. showRewardVideo does nothing until the SDK
 * holder reports it is initialised, then builds an ad slot and starts an asynchronous load. The
 * load callback stores the ad in a static field, attaches download and interaction listeners, and
 * calls showAd with the requesting activity. showAd plays the stored ad and clears the field. The
 * field and the download flag are static, so all instances share them.
 */
package org.cocos2dx.javascript.admobie.tt;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.cocos2dx.javascript.Logger;
import org.cocos2dx.javascript.admobie.AdConfig;
import org.cocos2dx.javascript.admobie.AdMobieInterface;
import org.cocos2dx.javascript.u8.U8Adapter;

public class TTAdmobie implements AdMobieInterface {

    private final static String TAG = TTAdmobie.class.getSimpleName();
    /**
     * Holds the most recently loaded ad until showAd plays it. Being static, a load from any
     * instance replaces an unplayed ad from another.
     */
    private static TTRewardVideoAd mttRewardVideoAd;

    /**
     * Clearing the field after the show means each loaded ad is shown once; a null field only logs
     * and shows nothing.
     */
    private void showAd(Activity activity) {
        if (mttRewardVideoAd != null) {
            // 展示后清空，广告只展示一次
            mttRewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            mttRewardVideoAd = null;
        } else {
            Logger.d(TAG, "请先加载广告");
        }
    }

    @Override
    public void showRewardVideo(final Activity context, final String watchAdType, String codeId) {

        // Before the SDK is initialised the request is dropped silently, with no load and no game
        // callback.
        if (!TTAdManagerHolder.sInit) {
            return;
        }
        Logger.d(TAG, "展示广告");
        Logger.d(U8Adapter.TAG, "TT_CODE_ID is " + AdConfig.TT_CODE_ID);

        // An empty or null code id falls back to the configured default slot.
        if (TextUtils.isEmpty(codeId)) {
            codeId = AdConfig.TT_CODE_ID;
        }

        // The ad loader is created from the application context, while the activity itself is kept
        // for showing the ad later.
        TTAdManagerHolder.get().createAdNative(context.getApplicationContext())
                .loadRewardVideoAd(new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setImageAcceptedSize(720, 1280)
                        .setRewardName("金币") //奖励的名称
                        .setRewardAmount(3)  //奖励的数量
                        .setUserID("")//用户id
                        .setOrientation(1)//设置横竖屏
                        .build(), new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        // A failed load is only logged; the game is not notified.
                        Logger.d(TAG, s);
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                        Logger.d(TAG, "onRewardVideoAdLoad");
                        // Stored before the listeners are attached so that showAd, called at the
                        // end of this callback, finds the ad.
                        mttRewardVideoAd = ttRewardVideoAd;
                        mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                            @Override
                            public void onIdle() {
                                // Resets the shared flag so the next active download logs its
                                // message again.
                                mHasShowDownloadActive = false;
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                Logger.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                                // The message is logged only on the first active callback of a
                                // download run, not on every progress update.
                                if (!mHasShowDownloadActive) {
                                    mHasShowDownloadActive = true;
                                    Logger.d(TAG, "下载中，点击下载区域暂停");
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                Logger.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                                Logger.d(TAG, "下载暂停，点击下载区域继续");
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                Logger.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                                Logger.d(TAG, "下载失败，点击下载区域重新下载");

                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                Logger.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                                Logger.d(TAG, "下载完成，点击下载区域重新下载");
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                                Logger.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                                Logger.d(TAG, "安装完成，点击下载区域打开");

                            }
                        });

                        // Of these callbacks only onVideoComplete reaches the game; the others
                        // just log.
                        mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdShow() {

                                Logger.d(TAG, "onAdShow");
                            }

                            @Override
                            public void onAdVideoBarClick() {

                                Logger.d(TAG, "onAdVideoBarClick");
                            }

                            @Override
                            public void onAdClose() {
                                Logger.d(TAG,"onAdClose");
                            }

                            @Override
                            public void onVideoComplete() {
                                // Sends the watchAdType captured from this request, placed between
                                // single quotes in the script, once the video completes.
                                U8Adapter.toCocos("SdkCallback.sdkAdResult('"+watchAdType+"')");
                                Logger.d(TAG,"onVideoComplete");
                            }

                            @Override
                            public void onVideoError() {
                                Logger.d(TAG,"onVideoError");
                            }

                            @Override
                            public void onRewardVerify(boolean b, int i, String s) {
                                // Reward verification only logs, so the game's reward depends on
                                // completion and not on this result.
                                Logger.d(TAG,"onRewardVerify");
                            }

                            @Override
                            public void onSkippedVideo() {
                                Logger.d(TAG,"onSkippedVideo");
                            }
                        });

                        // Shows the ad at once with the requesting activity; showAd then clears
                        // the stored ad.
                        showAd(context);
                    }

                    @Override
                    public void onRewardVideoCached() {
                        Logger.d(TAG, "onRewardVideoCached");
                    }
                });
    }


    /**
     * Static flag shared by every download listener, tracking whether the active-download message
     * has already been logged.
     */
    private static boolean mHasShowDownloadActive = false;
}
