package com.tz.sdk.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的键值存储。
 */
public final class SPUtil {

    public static final String NAME = "tz_sdk";

    public SharedPreferences preferences;

    public SPUtil(Context context) {
        // Uses the application context so an SPUtil does not keep an Activity alive. Every
        // instance shares the file "tz_sdk".
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SPUtil get(Context context) {
        // Builds a new wrapper on each call, while the platform caches the preferences themselves.
        return new SPUtil(context);
    }

    /**
     * 未存储时返回 null。
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void put(String key, String value) {
        // apply writes asynchronously, but the new value is readable at once within this process.
        preferences.edit().putString(key, value).apply();
    }
}
