/*
 * Single-method contract that each ad network class implements, so a caller can show a rewarded
 * video without knowing which network handles it.
 */
package org.cocos2dx.javascript.admobie;

import android.app.Activity;

/**
 * One ad network's rewarded video. watchAdType is handed back to the game when the video has been
 * watched; showAdCode is the ad slot to use, empty for the one configured in AdConfig.
 */
public interface AdMobieInterface {
    void showRewardVideo(Activity context, String watchAdType, String showAdCode);
}
