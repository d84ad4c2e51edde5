package cc.ads;

import androidx.annotation.NonNull;

/**
 * 刷新
 */
public interface RefreshListener {

    /**
     * 刷新
     */
    void onEvent(@NonNull RefreshLayout refreshLayout);
}
