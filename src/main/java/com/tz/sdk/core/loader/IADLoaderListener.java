package com.tz.sdk.core.loader;

import com.tz.sdk.core.ad.ADError;

/**
 * 广告加载回调。
 */
public interface IADLoaderListener {

    /**
     * This is the only callback shared by all loaders. Success callbacks live on platform
     * listeners such as CoralADListener.
     */
    void onAdFailed(ADError error);
}
