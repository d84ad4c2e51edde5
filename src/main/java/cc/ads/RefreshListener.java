package cc.ads;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 刷新
 */
public interface RefreshListener {

    /**
     * 刷新
     */
    void onEvent(@NonNull RefreshLayout refreshLayout);
}
