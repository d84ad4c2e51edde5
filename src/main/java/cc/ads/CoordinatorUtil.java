/*
 * Connects an AppBarLayout's collapse state to a listener when a view is a CoordinatorLayout,
 * turning off nested scrolling in the behavior's refresh layout first. Each offset change is
 * turned into two flags, fully expanded and fully collapsed.
 */
package cc.ads;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class CoordinatorUtil {
    private static void addOffsetListeners(ViewGroup group, ChangeListener listener) {
        // Only direct children are checked, from last to first, and every AppBarLayout found gets
        // its own listener.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child instanceof AppBarLayout) {
                ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // Offset 0 means fully expanded; with a scroll range of 200, an offset of
                        // -200 gives -200 + 200 = 0, so it counts as fully collapsed.
                        listener.onStateChanged(verticalOffset >= 0, verticalOffset + appBarLayout.getTotalScrollRange() <= 0);
                    }
                });
            }
        }
    }

    public static void setup(View view, ScrollBehavior behavior, ChangeListener listener) {
        // Any Throwable is swallowed, so a missing refresh layout leaves no listeners attached and
        // throws nothing.
        try {
            if (view instanceof CoordinatorLayout) {
                behavior.getRefreshLayout().setEnableNestedScroll(false);
                addOffsetListeners((ViewGroup) view, listener);
            }
        } catch (Throwable e) {
            // ignored
        }
    }
}
