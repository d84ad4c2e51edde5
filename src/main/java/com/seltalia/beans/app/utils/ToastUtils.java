package com.seltalia.beans.app.utils;

import android.content.Context;

/**
 * The app's toast calls, shown through the global toast helper initialised by the application.
 */
public class ToastUtils {

    public static void show(CharSequence text) {
        com.hjq.toast.ToastUtils.show(text);
    }

    /**
     * The context is not needed: the toast uses the application context.
     */
    public static void show(Context context, CharSequence text) {
        com.hjq.toast.ToastUtils.show(text);
    }
}
