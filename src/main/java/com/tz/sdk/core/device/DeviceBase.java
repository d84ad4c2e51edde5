/*
 * Captures device details once, in the constructor. Brand, model and OS release come from Build,
 * screen size from the WindowManager, the device id from DeviceUtil, and the SDK version from
 * ADEngine's current config. The OAID starts empty and only changes through setOaid. The UUID may
 * be supplied up front or loaded lazily from shared preferences on the first getUuid call that
 * finds it null.
 */
package com.tz.sdk.core.device;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.tz.sdk.core.engine.ADEngine;
import com.tz.sdk.core.utils.DeviceUtil;
import com.tz.sdk.core.utils.SPUtil;

/**
 * 设备信息。
 */
public class DeviceBase {

    /**
     * 厂商。
     */
    public String brand;
    /**
     * 型号。
     */
    public String model;
    /**
     * 系统版本号。
     */
    public String system;
    /**
     * 屏幕宽度。
     */
    public int screenWidth;
    /**
     * 屏幕高度。
     */
    public int screenHeight;
    /**
     * IMEI 码。
     */
    public String imei;
    /**
     * OAID 码。
     */
    public String oaid;
    /**
     * UUID 码。
     */
    public String uuid;
    /**
     * SDK 版本。
     */
    public String sdk;

    /**
     * 上下文。
     */
    public Context context;

    /**
     * 构造方法。
     *
     * @param context 上下文。
     * @param uuid    UUID 码。
     */
    public DeviceBase(@NonNull Context context, String uuid) {
        this.context = context;
        this.uuid = uuid;

        brand = Build.BRAND;
        model = Build.MODEL;
        system = Build.VERSION.RELEASE;
        // Must run after context is assigned above, because it reads the window service from that
        // field.
        getScreenMetrics();
        // The stored value is whatever DeviceUtil returns for this context.
        imei = DeviceUtil.getDeviceId(context);
        oaid = "";
        // Requires ADEngine to already hold a config. getConfig() returning null here would throw.
        // ADEngine.start builds this object only after its config is assigned.
        sdk = ADEngine.getInstance(context).getConfig().getSdkVersion();
    }

    private void getScreenMetrics() {
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // Pixel values come from the default display at construction time. Later rotation does
            // not update them.
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        } catch (Exception e) {
            // On any failure the width and height remain 0, and construction continues.
            e.printStackTrace();
        }
    }

    public String getBrand() {
        return brand;
    }

    public Context getContext() {
        return context;
    }

    public String getImei() {
        return imei;
    }

    public String getModel() {
        return model;
    }

    public String getOaid() {
        return oaid;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public String getSdk() {
        return sdk;
    }

    public String getSystem() {
        return system;
    }

    public String getUuid() {
        // 取不到 uuid 时尝试从 SP 中再获取一次
        if (uuid == null) {
            // Retried on every call while the value stays null. If preferences have no "uuid"
            // entry either, null is returned and the next call tries again.
            uuid = SPUtil.get(context).getString("uuid");
        }
        return uuid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setUuid(String uuid) {
        // A value set here stops the preference lookup, since getUuid only reads preferences while
        // the field is null.
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Prints the uuid field directly rather than through getUuid, so it can show null before
        // the lazy load has run.
        return "DeviceBase{" +
                "brand='" + brand + '\'' +
                ", model='" + model + '\'' +
                ", system='" + system + '\'' +
                ", screenWidth=" + screenWidth +
                ", screenHeight=" + screenHeight +
                ", imei='" + imei + '\'' +
                ", oaid='" + oaid + '\'' +
                ", uuid='" + uuid + '\'' +
                ", sdk='" + sdk + '\'' +
                '}';
    }
}
