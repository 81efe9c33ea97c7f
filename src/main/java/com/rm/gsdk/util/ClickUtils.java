/*
 * Debounces clicks with static state shared by every view, using 600 ms unless a caller passes its
 * own interval.
 */
package com.rm.gsdk.util;

import android.view.View;

public class ClickUtils {

    private static View lastClickView;
    private static long lastClickTime;
    private static long clickInterval = 600;

    /**
     * 判断是否为有效的点击事件
     * @param view 当前view
     * @return  true：有效点击事件
     */
    public static boolean isValidClick(View view) {
        return isValidClickInterval(view, clickInterval);
    }

    public static boolean isValidClickInterval(View view, long interval) {
        if (lastClickView != view) {
            lastClickView = view;
        } else {
            // A rejected click leaves lastClickTime unchanged, so same-view clicks at 0, 400 and
            // 700 ms come out valid, rejected, valid.
            if (System.currentTimeMillis() - lastClickTime < interval) {
                return false;
            }
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }
}
