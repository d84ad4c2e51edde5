/* Stand-in for the GroMore SDK (com.bytedance.msdk), which no registry serves: plain, no network. */
package com.bytedance.msdk.adapter.util;

import android.content.Context;

public class UIUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
