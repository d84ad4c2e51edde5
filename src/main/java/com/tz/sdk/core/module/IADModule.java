package com.tz.sdk.core.module;

import android.content.Context;

import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.engine.ADEngineConfig;
import com.tz.sdk.core.loader.IADLoaderListener;

import java.util.HashMap;

/**
 * 广告平台模块。
 * <p>
 * 实现类须有无参构造方法，由 ADEngine 按 ADSource 的 key 反射创建。
 */
public interface IADModule {

    /**
     * 初始化模块，返回 MODULE_OK 表示成功。
     */
    ADModuleError init(Context context, ADEngineConfig config);

    void onConfigChanged(ADEngineConfig config);

    /**
     * extras may be null. The Coral module reads task_type, account_id and login_key from it.
     */
    void loadAd(Context context, ADType type, int count, int width, int height, boolean reward,
                boolean fallback, HashMap<String, Object> extras, IADLoaderListener listener);
}
