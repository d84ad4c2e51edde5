package com.seltalia.beans.b.ui.widgets.seekbar;

import android.content.res.Resources;
import android.util.TypedValue;

public class BubbleUtils {
    /**
     * Uses the system metrics, with no Context. The cast truncates: 10dp at density 2.75 gives 27.
     */
    public static int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }

    public static int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics());
    }
}
