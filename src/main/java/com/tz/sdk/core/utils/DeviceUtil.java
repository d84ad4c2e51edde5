package com.tz.sdk.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 设备标识。
 */
public final class DeviceUtil {

    /**
     * IMEI；没有 READ_PHONE_STATE 权限或读取失败时返回空串。
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        try {
            // Any exception, such as a SecurityException without the permission, yields the empty
            // string.
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = manager.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
