/*
 * Writes HTTP log lines tagged with the calling class, method and line. Each log method returns
 * early when its errorEnabled or infoEnabled switch is off. Otherwise it builds the tag from a
 * stack frame and sends the message to the static printer when one is set, or to android.util.Log
 * if not. The switches, the prefix and the printer are shared static state, so a change affects
 * every caller at once.
 */
package com.rm.gsdk.http.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * <pre>
 *     desc   : 日志工具类
 * </pre>
 */
public class HttpLogger {
    public static String tagPrefix = "RxEasyHttp_";
    public static boolean errorEnabled = true;
    public static boolean infoEnabled = true;
    public static LogPrinter printer;

    public static StackTraceElement getCallerElement() {
        // The index is fixed at 4, and each log method calls this directly, so the same depth
        // lands on whoever called logInfo, logError or logException; a call from any other depth
        // returns a different frame.
        return Thread.currentThread().getStackTrace()[4];
    }

    private static String buildTag(StackTraceElement element) {
        String className = element.getClassName();
        className = className.substring(className.lastIndexOf(".") + 1);
        String methodName = element.getMethodName();
        int line = element.getLineNumber();
        String tag = String.format("%s.%s(L:%d)", className, methodName, line);
        return TextUtils.isEmpty(tagPrefix) ? tag : tagPrefix + ":" + tag;
    }

    public static void logException(Exception e) {
        if (!errorEnabled) {
            return;
        }
        final StackTraceElement element = getCallerElement();
        String tag = buildTag(element);
        String msg = e.getMessage();
        if (printer != null) {
            printer.exception(tag, msg, e);
        } else {
            Log.e(tag, msg, e);
        }
    }

    public static void logError(String msg) {
        if (!errorEnabled) {
            return;
        }
        final StackTraceElement element = getCallerElement();
        String tag = buildTag(element);
        if (printer != null) {
            printer.error(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }

    public static void logInfo(String msg) {
        if (!infoEnabled) {
            return;
        }
        final StackTraceElement element = getCallerElement();
        String tag = buildTag(element);
        if (printer != null) {
            printer.info(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public interface LogPrinter {
        void info(String tag, String msg);

        void exception(String tag, String msg, Throwable tr);

        void error(String tag, String msg);
    }
}
