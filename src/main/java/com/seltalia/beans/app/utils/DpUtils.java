package com.seltalia.beans.app.utils;

import android.content.Context;

/**
 * dp to pixels with the context's screen density, rounded to the nearest pixel.
 */
public class DpUtils {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
