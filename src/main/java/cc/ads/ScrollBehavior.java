package cc.ads;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * The refresh layout a scroll behaviour acts for.
 */
public interface ScrollBehavior {
    /**
     * Callers use this to reach the layout that the behaviour acts for.
     */
    RefreshLayout getRefreshLayout();
}
