/*
 * Exercises the game's ad calls after a full game start. setAdConfig reads a status, a show type
 * and a list of entries of types 1 to 3, and starts each entry's ad library, which the test checks
 * through that library's log line. watchad picks a library from showAdType and a code from
 * showAdCode, or the configured code when none is given. Rewards reach the game as
 * SdkCallback.sdkAdResult scripts carrying the watchAdType string.
 */
package org.cocos2dx.javascript.admobie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.javascript.TestSupport;
import org.cocos2dx.javascript.u8.U8Adapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game script's ad calls: AdConfig.setAdConfig and U8Adapter.watchad. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

    /**
     * One entry for each type; the type 3 code is numeric because it is logged as a posId.
     */
    private static final String CONFIG = "{\"status\":1,\"type\":1,\"data\":["
            + "{\"type\":1,\"appid\":\"tt-app\",\"appname\":\"Game\",\"adcodeid\":\"tt-code\"},"
            + "{\"type\":2,\"appid\":\"gdt-app\",\"appname\":\"Game\",\"adcodeid\":\"gdt-code\"},"
            + "{\"type\":3,\"appid\":\"ks-app\",\"appname\":\"Game\",\"adcodeid\":\"9001\"}]}";

    private static void watch(String json) {
        U8Adapter.watchad(json);
        // Idling runs the ad work and callback scripts posted to the main looper before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void configuredPangleAdRewardsGame() throws Exception {
        TestSupport.startGame();
        AdConfig.setAdConfig(CONFIG);
        assertTrue(TestSupport.logged("init appId=tt-app appName=Game"));
        assertTrue(TestSupport.logged("initWith appId=gdt-app"));
        assertTrue(TestSupport.logged("init appId=ks-app appName=Game"));
        assertEquals(1, AdConfig.SHOW_AD_TYPE);

        // An empty showAdCode falls back to the configured adcodeid, tt-code; a non-empty code
        // such as tt-slot is used as given.
        watch("{\"watchAdType\":\"2\",\"showAdType\":1,\"showAdCode\":\"\"}");
        assertTrue(TestSupport.logged("showRewardVideoAd codeId=tt-code"));
        watch("{\"watchAdType\":\"3\",\"showAdType\":1,\"showAdCode\":\"tt-slot\"}");
        assertTrue(TestSupport.logged("showRewardVideoAd codeId=tt-slot"));
        assertTrue(TestSupport.scripts().contains("SdkCallback.sdkAdResult('2')"));
        assertTrue(TestSupport.scripts().contains("SdkCallback.sdkAdResult('3')"));
    }

    @Test
    public void kuaishouRewardsAndGdtOnlyLoads() throws Exception {
        TestSupport.startGame();
        AdConfig.setAdConfig(CONFIG);
        // Kuaishou without a code takes its own configured id
        watch("{\"watchAdType\":\"5\",\"showAdType\":3,\"showAdCode\":\"\"}");
        assertTrue(TestSupport.logged("showRewardVideoAd posId=9001"));
        watch("{\"watchAdType\":\"6\",\"showAdType\":3,\"showAdCode\":\"9002\"}");
        assertTrue(TestSupport.logged("showRewardVideoAd posId=9002"));
        assertTrue(TestSupport.scripts().contains("SdkCallback.sdkAdResult('5')"));
        assertTrue(TestSupport.scripts().contains("SdkCallback.sdkAdResult('6')"));

        // Type 2 only loads its ad: onADLoad is logged, but no reward script for '7' is sent.
        watch("{\"watchAdType\":\"7\",\"showAdType\":2,\"showAdCode\":\"\"}");
        assertTrue(TestSupport.logged("loadAD appId=gdt-app posId=gdt-code"));
        assertTrue(TestSupport.logged("onADLoad"));
        assertFalse(TestSupport.scripts().contains("SdkCallback.sdkAdResult('7')"));
    }

    @Test
    public void configAndWatchMistakes() throws Exception {
        TestSupport.startGame();
        // an entry of unknown type is skipped, the others are applied
        AdConfig.setAdConfig("{\"status\":1,\"type\":2,\"data\":["
                + "{\"type\":4,\"appid\":\"x-app\",\"appname\":\"X\",\"adcodeid\":\"x\"},"
                + "{\"type\":1,\"appid\":\"tt-app2\",\"appname\":\"Game\",\"adcodeid\":\"tt-code2\"}]}");
        // The type 4 entry is skipped entirely, while the type 1 entry after it sets TT_CODE_ID,
        // and the top-level type sets SHOW_AD_TYPE to 2.
        assertFalse(TestSupport.logged("x-app"));
        assertEquals("tt-code2", AdConfig.TT_CODE_ID);
        assertEquals(2, AdConfig.SHOW_AD_TYPE);
        // status other than 1 only logs
        AdConfig.setAdConfig("{\"status\":0,\"type\":3,\"data\":[]}");
        assertTrue(TestSupport.logged("广告初始化失败"));
        // The failed config's type 3 is not applied, so SHOW_AD_TYPE stays 2.
        assertEquals(2, AdConfig.SHOW_AD_TYPE);
        // unreadable watch request: Pangle with its configured code
        watch("{\"watchAdType\":\"8\",\"showAdType\":\"one\"}");
        // showAdType "one" is not a number and showAdCode is missing, yet the type 1 ad plays with
        // the configured tt-code2 and the reward for '8' is still sent.
        assertTrue(TestSupport.logged("showRewardVideoAd codeId=tt-code2"));
        assertTrue(TestSupport.scripts().contains("SdkCallback.sdkAdResult('8')"));
    }
}
