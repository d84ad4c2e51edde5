package com.seltalia.beans.app.utils;

import android.graphics.drawable.Drawable;

/**
 * One launchable app installed on the device.
 */
public class LocalAppInfo {

    private final String packageName;
    private final String appName;
    private final Drawable icon;
    private final int flag;

    public LocalAppInfo(String packageName, String appName, Drawable icon, int flag) {
        this.packageName = packageName;
        this.appName = appName;
        this.icon = icon;
        this.flag = flag;
    }

    public String getPackageName() {
        return packageName;
    }
}
