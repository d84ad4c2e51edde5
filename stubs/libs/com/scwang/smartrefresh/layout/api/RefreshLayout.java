/* Small working replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves. */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A layout that can be pulled down to refresh.
 */
public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout setEnableNestedScroll(boolean enabled);
}
