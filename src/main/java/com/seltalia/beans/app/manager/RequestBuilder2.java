package com.seltalia.beans.app.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import cc.ads.DeviceInfo;

import com.seltalia.beans.b.WenshuApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The request to the external CPD ("SYD") ad server: its URL (setting "cpd.base.url") and the
 * device description it picks its ads by.
 */
public class RequestBuilder2 {

    public static String buildDetailUrl() {
        return System.getProperty("cpd.base.url", "http://cpd-host.example/") + "cpd/detail";
    }

    public static Map<String, Object> buildDeviceInfoBody(String ip) {
        Context context = WenshuApplication.getContext();
        DeviceInfo device = DeviceInfo.Companion.getInstance();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Map<String, Object> body = new HashMap<>();
        body.put("ip", ip);
        body.put("os", "android");
        body.put("osv", device.getOsVersion());
        body.put("brand", device.getBrand());
        body.put("model", device.getModel());
        body.put("android_id", device.getAndroidId());
        body.put("mac", device.getMacAddress());
        body.put("oaid", WenshuApplication.OAID);
        body.put("app_package", context.getPackageName());
        body.put("app_version", device.getVersionName());
        body.put("screen_width", metrics.widthPixels);
        body.put("screen_height", metrics.heightPixels);
        return body;
    }
}
