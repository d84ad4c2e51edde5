package com.tz.sdk.core.report;

import com.tz.sdk.core.ad.ADEvent;
import com.tz.sdk.core.ad.ADModel;
import com.tz.sdk.core.device.DeviceBase;
import com.tz.sdk.core.media.MediaBase;

/**
 * 上报模块基类。
 */
public abstract class ReporterBase<M extends MediaBase, D extends DeviceBase> {

    public boolean mActivated;
    public M mMedia;
    public D mDevice;
    public boolean mForTest;

    /**
     * 从服务端获取媒体配置。
     */
    public abstract void getConfig();

    /**
     * 上报广告事件。
     *
     * @return 上报模块未激活，或者媒体和设备信息未获取时返回 false。
     */
    public boolean onAdEvent(ADEvent event, ADModel ad) {
        // Checks readiness only and sends nothing.
        return mActivated && mMedia != null && mDevice != null;
    }
}
