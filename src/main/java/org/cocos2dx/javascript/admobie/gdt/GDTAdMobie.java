/*
 * Requests a GDT reward video for an activity and handles every SDK event on the same object,
 * which only logs them. showRewardVideo picks the code id, creates a RewardVideoAD with this
 * instance as its listener, and calls loadAD. The RewardVideoAD is a local variable, so this class
 * keeps no reference to it once the method returns.
 */
package org.cocos2dx.javascript.admobie.gdt;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import org.cocos2dx.javascript.Logger;
import org.cocos2dx.javascript.admobie.AdConfig;
import org.cocos2dx.javascript.admobie.AdMobieInterface;

public class GDTAdMobie implements AdMobieInterface, RewardVideoADListener {
    private static final String TAG = GDTAdMobie.class.getSimpleName();

    @Override
    public void showRewardVideo(Activity context, String watchAdType, String codeid) {
        // A non-empty codeid argument takes priority. A null or empty one falls back to
        // AdConfig.GDT_CODE_ID, which stays empty until AdConfig.setAdConfig has handled a GDT
        // entry.
        String code_id = AdConfig.GDT_CODE_ID;
        Logger.d(TAG,"gdt GDT_CODE_ID is "+AdConfig.GDT_CODE_ID);
        if (!TextUtils.isEmpty(codeid)){
            code_id = codeid;
        }

        RewardVideoAD rewardVideoAD = new RewardVideoAD(context, code_id, this);

        rewardVideoAD.loadAD();
    }

    @Override
    public void onADLoad() {
        Logger.d(TAG, "onADLoad");

    }

    @Override
    public void onVideoCached() {
        Logger.d(TAG, "onVideoCached");
    }

    @Override
    public void onADShow() {
        Logger.d(TAG, "onADShow");

    }

    @Override
    public void onADExpose() {
        Logger.d(TAG, "onADClick");

    }

    @Override
    public void onReward() {
        Logger.d(TAG, "onReward");

    }

    @Override
    public void onADClick() {
        Logger.d(TAG, "onADClick");

    }

    @Override
    public void onVideoComplete() {
        Logger.d(TAG, "onVideoComplete");

    }

    @Override
    public void onADClose() {
        Logger.d(TAG, "onADClose");

    }

    /**
     * The SDK's error code and message are only logged; the caller is not told that the load
     * failed.
     */
    @Override
    public void onError(AdError adError) {
        Logger.d(TAG, "errorCode ====>" + adError.getErrorCode()
                + "errorMsg====>" + adError.getErrorMsg());

    }
}
