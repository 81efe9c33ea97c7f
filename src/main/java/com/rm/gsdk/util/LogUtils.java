/*
 * Wraps android.util.Log so every call except logAlways prints only when debugEnabled is true.
 * logError logs at error level, the rest at info level, and only logInfo takes a caller's tag.
 */
package com.rm.gsdk.util;

import android.util.Log;

public class LogUtils {
	public static boolean debugEnabled = false;
	
	public static void logError(String msg) {
		if (!debugEnabled) {
			return;
		}
		Log.e("ROME_LOG", msg);
	}
	public static void logInfo(String tag, String msg) {
		if (!debugEnabled) {
			return;
		}
		Log.i(tag, msg);
	}
	
	public static void logDebug(String msg) {
		if (!debugEnabled) {
			return;
		}
		Log.i("ROME_LOG", msg);
	}
	
	public static void logAlways(String msg) {
		Log.i("ROME_LOG", msg);
	}
}
