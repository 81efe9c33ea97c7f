/*
 * Turns a network number into a new ad implementation on each call. Any value other than 1, 2 or 3
 * returns null, so callers must check the result before using it.
 */
package org.cocos2dx.javascript.admobie;

import org.cocos2dx.javascript.admobie.gdt.GDTAdMobie;
import org.cocos2dx.javascript.admobie.ks.KSAdMobie;
import org.cocos2dx.javascript.admobie.tt.TTAdmobie;

/**
 * 广告工厂 type: 1 :穿山甲 2：广点通 3：快手广告
 */
public class AdMobieFactory {
    public AdMobieInterface getAdMobie(int type) {
        switch (type) {
            case 1:
                return new TTAdmobie();
            case 2:
                return new GDTAdMobie();
            case 3:
                return new KSAdMobie();
            default:
                return null;
        }
    }
}
