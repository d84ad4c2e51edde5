package com.seltalia.beans.app.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * View and window helpers.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Takes view out of its parent so it can be added to another container; null is ignored. */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Sizes a dialog-style activity's window to fill the screen. */
    public static void adjustWindow(Activity activity) {
        Window window = activity.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /** progress of total as a whole percentage, 0 when total is not positive. */
    public static int getPercent(int progress, int total) {
        if (total <= 0) {
            return 0;
        }
        return (int) (progress * 100L / total);
    }

    /** progress of max as text, e.g. "45%". */
    public static String formatProgress(int progress, int max) {
        return getPercent(progress, max) + "%";
    }
}
