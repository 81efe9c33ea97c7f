/*
 * Static helpers with no shared state: two ways to open a URL in another app, a foreground check
 * through ActivityManager, ID masking for display, and number parsing that falls back to a
 * default.
 */
package com.rm.gsdk.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * Helpers for leaving the app to a URL, the app's foreground state and shown values.
 */
public class ActivityUtil {

    /**
     * Hands the URL to whatever app views it. Works from any context: the page opens as a new task.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed when context is not an Activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app handles the URL's scheme, so it is logged and not thrown.
            LogUtils.logError("没有可打开链接的应用：" + url);
        }
    }

    /**
     * Opens the URL in a browser on top of the activity.
     */
    public static void openBrowser(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Only activities that declare themselves browsable can take the intent.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            // No new-task flag is set, so this needs a real Activity.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.logError("没有可打开链接的浏览器：" + url);
        }
    }

    /**
     * True while this app's process is the one the user sees.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null; that is treated as not in the foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Matches only the process whose name equals the package name, and the first match
            // decides.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Keeps the first 3 and last 4 characters: "110101199003071234" shows "110***********1234".
     * Seven characters or fewer are returned as they are.
     */
    public static String maskIdNo(String idNo) {
        // idNo must not be null. At 7 characters or fewer, nothing would be left to hide between
        // the kept 3 and 4.
        if (idNo.length() <= 7) {
            return idNo;
        }
        StringBuilder sb = new StringBuilder(idNo.substring(0, 3));
        // Stars fill positions 3 to length-5, so an 8-character "ABCDEFGH" gets one star:
        // "ABC*EFGH".
        for (int i = 3; i < idNo.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(idNo.substring(idNo.length() - 4)).toString();
    }

    /**
     * The number in the text, or defValue when it is empty or not a number.
     */
    public static float parseFloat(String text, float defValue) {
        if (TextUtils.isEmpty(text)) {
            return defValue;
        }
        try {
            // Float.parseFloat accepts forms like "1e3" (1000) and "NaN"; " 2.5 " gives 2.5 after
            // trim.
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            // Text of only spaces passes the empty check, trims to "", and lands here.
            return defValue;
        }
    }

    /**
     * An order amount as a number, defValue when it cannot be read.
     */
    public static float parseAmount(String amount, float defValue) {
        // Same rules as parseFloat, so "6.00" gives 6.0 and "¥6" gives defValue.
        return parseFloat(amount, defValue);
    }
}
