/*
 * Static entry points that set the shared AppHelper.instance to an AppConfig, listen for package
 * install, removal and replacement broadcasts, open the SDK home screen and save settings to
 * default shared preferences. The one-argument init restores the app id saved under
 * "obrevel_sdk_appId" and acts only while no instance exists. The two-argument init always
 * registers the receiver and replaces the instance. setExtraParam and disableSection need an
 * AppConfig instance to exist first; otherwise they only log a message.
 */
package com.obrevel.sdk;

import app.core.AppConfig;
import app.core.AppHelper;
import app.util.StringUtils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;

import androidx.annotation.Keep;

import com.obrevel.sdk.broadcast.AppInstallReceiver;
import com.obrevel.sdk.home_page.SDKHomeActivity;

/**
 * 接入SDK管理类
 */

@Keep
public class ObrevelSdkManager {

    /**
     * Public static switch set by enableDebug; false by default.
     */
    public static boolean debug;

    public static void init( Application application) {
        // Example: on the first call with a saved app id, the receiver is registered and an
        // AppConfig is created, and a second call then does nothing. With no saved id, the
        // instance stays null, so every later call registers another receiver.
        if (AppHelper.instance == null) {
            registerAppInstallReceiver(application);
            String appid = PreferenceManager.getDefaultSharedPreferences(application)
                       .getString("obrevel_sdk_appId", null);
            if (!StringUtils.isEmpty(appid)) {
                AppHelper.instance = new AppConfig(application, appid);
            }
        }
    }

    public static void init( Application application, String appid) {
        registerAppInstallReceiver(application);
        // No guard here: each call registers another receiver and replaces any earlier instance.
        AppHelper.instance = new AppConfig(application, appid);
    }

    /**
     * 启动SDK首页
     *
     * @param userId 用户ID
     * @param userName 用户昵称
     */
    public static void launch( Activity activity, String userId, String userName)
    {
        Intent intent = SDKHomeActivity.createIntent(activity,userId,userName, false);
        // Unlike launchMyTask, a null intent is skipped instead of being passed to startActivity.
        if (intent!=null)
            activity.startActivity(intent);
    }

    /**
     * 启动我的任务
     *
     * @param userId 用户ID
     * @param userName 用户昵称
     */
    public static void launchMyTask( Activity activity, String userId, String userName)
    {
        activity.startActivity(SDKHomeActivity.createIntent(activity,userId,userName,true));
    }

    /**
     * 设置额外参数并保存
     */
    public static void setExtraParam(String param) {
        // Any exception, such as a null or non-AppConfig instance, is caught and logged, so the
        // value is neither kept in memory nor saved.
        try {
            ((AppConfig) AppHelper.instance).sessionKey = param;
            PreferenceManager.getDefaultSharedPreferences(((AppConfig) AppHelper.instance).application).edit().putString("obrevel_sdk_extraParam", param).apply();
        } catch (Exception ignored) {
            AppHelper.log("初始化异常 请确认是否调用init方法");
        }
    }

    /**
     * 屏蔽SDK中的版块
     * @param section 要屏蔽的版块
     */
    public static void disableSection(int section) {
        try {
            AppConfig appConfig = (AppConfig) AppHelper.instance;
            // Kept in memory and saved under "obrevel_sdk_disable_section"; a later call
            // overwrites the earlier value.
            appConfig.disableSection = section;
            PreferenceManager.getDefaultSharedPreferences(((AppConfig) AppHelper.instance).application)
                    .edit()
                    .putInt("obrevel_sdk_disable_section", appConfig.disableSection).apply();
        } catch (Exception ignored) {
            AppHelper.log("初始化异常 请确认是否调用init方法");
        }
    }

    /**
     * 开启调试模式
     *
     * @param enable 开启
     */
    public static void enableDebug(boolean enable) {
        debug = enable;
    }

    public static void registerAppInstallReceiver(Application application){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addDataScheme("package");
        // A new receiver object is registered on every call, and none is unregistered here.
        application.registerReceiver(new AppInstallReceiver(),intentFilter);
    }
}
