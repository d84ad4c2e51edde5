package com.tz.sdk.core.report;

import android.content.Context;

import app.sdk.reporter.error.ReporterError;

import com.tz.sdk.core.device.DeviceBase;
import com.tz.sdk.core.media.MediaBase;
import com.tz.sdk.core.utils.LogUtil;

import java.lang.reflect.Constructor;

/**
 * 上报引擎。
 * <p>
 * 按类名反射加载上报模块；未启动或启动失败时 get 返回一个未激活的上报模块，其 onAdEvent 只返回 false。
 */
public final class ReporterEngine {

    public static final String REPORTER_CLASS = "com.tz.sdk.report.module.Reporter";

    /**
     * An inactive default, so get() needs no null check before start succeeds.
     */
    public static ReporterBase reporter = new ReporterBase<MediaBase, DeviceBase>() {
        @Override
        public void getConfig() {
        }
    };

    /**
     * 启动上报模块。
     */
    public static synchronized ReporterError start(Context context, MediaBase media, DeviceBase device, boolean forTest) {
        Class<?> clazz;
        try {
            // A missing module becomes an error code instead of an exception, and the current
            // reporter stays.
            clazz = Class.forName(REPORTER_CLASS);
        } catch (ClassNotFoundException e) {
            LogUtil.error("TZSDK_ReporterEngine_start", String.valueOf(e), false);
            return ReporterError.REPORTER_NOT_FOUND;
        }
        try {
            // The module must declare a (Context, MediaBase, DeviceBase, boolean) constructor.
            // setAccessible lets it be non-public.
            Constructor<?> constructor = clazz.getDeclaredConstructor(Context.class, MediaBase.class, DeviceBase.class, boolean.class);
            constructor.setAccessible(true);
            // The reporter is replaced only on success, so a failed start keeps the previous one.
            reporter = (ReporterBase) constructor.newInstance(context, media, device, forTest);
        } catch (Exception e) {
            LogUtil.error("TZSDK_ReporterEngine_start", String.valueOf(e), false);
            return ReporterError.REPORTER_INIT_FAILED;
        }
        return ReporterError.REPORTER_OK;
    }

    /**
     * 获取当前上报模块，从不返回 null。
     */
    public static ReporterBase get() {
        return reporter;
    }
}
