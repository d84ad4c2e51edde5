/*
 * Keeps the current user as a static cache backed by the default SharedPreferences, stored as Gson
 * JSON under one key. initUserInfo replaces the cache and writes it back. getUserInfo reads the
 * stored JSON only while the cache is null. getUserId and isLogined build on that read, so a user
 * counts as logged in only when a non-empty user_id is stored.
 */
package com.obrevel.sdk.user;

import app.core.AppConfig;
import app.core.AppHelper;
import app.util.StringUtils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.Keep;

import com.google.gson.Gson;

@Keep
public class UserInfo {
    public String user_id;

    public static UserInfo userInfo;

    public UserInfo() {
    }

    public static UserInfo getUserInfo() {
        if (userInfo == null) {
            // This needs AppHelper.instance to be an AppConfig with its application set. When
            // nothing is stored or the string is empty, userInfo stays null and the next call
            // reads preferences again.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(((AppConfig) AppHelper.instance).application);
            String strUser = sp.getString("obrevel_sdk_user_info", null);
            if (!StringUtils.isEmpty(strUser)) {
                userInfo = new Gson().fromJson(strUser, UserInfo.class);
            }
        }
        return userInfo;
    }

    /**
     * 初始化user info
     */
    public static void initUserInfo(UserInfo info) {
        userInfo = info;
        String strInfo = new Gson().toJson(info);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(((AppConfig) AppHelper.instance).application);
        // apply() writes in the background, but the static field is already set, so reads in this
        // process see the new user at once.
        sp.edit().putString("obrevel_sdk_user_info", strInfo).apply();
    }

    public static String getUserId() {
        if (getUserInfo() != null) {
            return userInfo.getUser_id();
        }
        return null;
    }

    public static boolean isLogined() {
        String userId = getUserId();
        return !StringUtils.isEmpty(userId);
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
