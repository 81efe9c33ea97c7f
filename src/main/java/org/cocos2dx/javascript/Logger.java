/*
 * Static logging helpers. The one-argument d logs under the fixed TAG; the others pass the
 * caller's tag straight to android.util.Log.
 */
package org.cocos2dx.javascript;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log; messages without a tag go under TAG.
 */
public class Logger {
    public static final String TAG = "Logger";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
