package com.tz.sdk.core.utils;

import android.util.Log;

/**
 * SDK 日志，默认关闭。verboseOnly 为 true 的日志只在详细级别开启时输出。
 */
public final class LogUtil {

    public static boolean enabled = false;
    public static boolean verbose = false;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void setVerbose(boolean enable) {
        verbose = enable;
    }

    public static void debug(String tag, String msg, boolean verboseOnly) {
        // Both flags gate output: enabled must be true, and verboseOnly messages also need
        // verbose. With enabled true and verbose false, only messages with verboseOnly false
        // print.
        if (enabled && (!verboseOnly || verbose)) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg, boolean verboseOnly) {
        if (enabled && (!verboseOnly || verbose)) {
            Log.e(tag, msg);
        }
    }
}
