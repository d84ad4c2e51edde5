/*
 * Logging wrapper in which only logError writes to Logcat. The other methods have empty bodies and
 * print nothing.
 */
package com.seltalia.beans.app.utils;

import android.util.Log;

/**
 * 打印日志
 */
public class LogUtil2 {

    public static void logInfo(Object object) {
    }

    public static void logVerbose(Object object) {
    }

    public static void logError(String tag, String object) {
        // The tag gets a fixed prefix, which makes all of these entries easy to filter together in
        // Logcat.
        Log.e("McgLog_" + tag, object);
    }

    public static void logTagged(String tag, String object) {
    }
}
