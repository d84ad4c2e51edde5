/*
 * Holds the host app's identity data: package name, signature and size read once at construction,
 * plus ids, secrets and channel. appId, appSecret and appBundle are cached fields backed by
 * SPUtil. They are loaded on first read and written through on every set. tzKey, tzSecret and
 * channel live only in memory.
 */
package com.tz.sdk.core.media;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tz.sdk.core.utils.PackageUtil;
import com.tz.sdk.core.utils.SPUtil;

/**
 * 媒体基础信息
 */
public class MediaBase {

    /**
     * App ID
     */
    public String appId;

    /**
     * App Secret
     */
    public String appSecret;

    /**
     * App Bundle
     */
    public String appBundle;

    /**
     * TZ Key
     */
    public String tzKey;

    /**
     * TZ Secret
     */
    public String tzSecret;

    /**
     * 包名
     */
    public String packageName;

    /**
     * 包签名
     */
    public String packageSignature;

    /**
     * 包的大小
     */
    public long packageSize;

    /**
     * 渠道号
     */
    public String channel;

    public Context context;

    /**
     * Leaves context null and the package fields at their defaults; the SPUtil-backed accessors
     * pass that context on unchanged.
     */
    public MediaBase() {

    }

    public MediaBase(@NonNull Context context) {
        this.context = context;
        // Taken from the application context; signature and size come from PackageUtil.
        this.packageName = context.getApplicationContext().getPackageName();
        this.packageSignature = PackageUtil.getPackageSignature(context);
        this.packageSize = PackageUtil.getPackageSize(context);
    }

    public String getAppId() {
        // A null field means not yet loaded; while the store holds nothing, each call reads it
        // again.
        if (appId == null) {
            appId = SPUtil.get(context).getString("app_id");
        }
        return appId;
    }

    public void setAppId(String appId) {
        // Sets the field first, so the next getAppId returns it without a store read.
        this.appId = appId;
        SPUtil.get(context).put("app_id", appId);
    }

    public String getAppSecret() {
        if (appSecret == null) {
            appSecret = SPUtil.get(context).getString("app_secret");
        }
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
        SPUtil.get(context).put("app_secret", appSecret);
    }

    public String getAppBundle() {
        if (appBundle == null) {
            appBundle = SPUtil.get(context).getString("app_bundle");
        }
        return appBundle;
    }

    public void setAppBundle(String appBundle) {
        this.appBundle = appBundle;
        SPUtil.get(context).put("app_bundle", appBundle);
    }

    public String getTzKey() {
        return tzKey;
    }

    /**
     * Not persisted, unlike setAppId, so the value lasts only as long as this instance.
     */
    public void setTzKey(String tzKey) {
        this.tzKey = tzKey;
    }

    public String getTzSecret() {
        return tzSecret;
    }

    public void setTzSecret(String tzSecret) {
        this.tzSecret = tzSecret;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageSignature() {
        return packageSignature;
    }

    public long getPackageSize() {
        return packageSize;
    }

    public Context getContext() {
        return context;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public String toString() {
        // Leaves out packageSignature and context.
        return "MediaBase{" +
                "appId='" + appId + '\'' +
                ", appSecret='" + appSecret + '\'' +
                ", appBundle='" + appBundle + '\'' +
                ", tzKey='" + tzKey + '\'' +
                ", tzSecret='" + tzSecret + '\'' +
                ", packageName='" + packageName + '\'' +
                ", packageSize=" + packageSize +
                ", channel='" + channel + '\'' +
                '}';
    }

}
