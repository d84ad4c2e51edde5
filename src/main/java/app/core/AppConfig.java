/*
 * Supplies the SDK's shared runtime settings through the AppContext interface: the hosting
 * Application, the app id, the base and static URLs, one main-thread Handler and one thread pool.
 * The constructor saves the app id to the default SharedPreferences. The getters for app id, oaid
 * and disabled sections fall back to those preferences whenever their field is empty or zero. They
 * read the preferences through the AppConfig held in AppHelper.instance rather than through this
 * object.
 */
package app.core;

import app.util.StringUtils;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.obrevel.sdk.ObrevelSdkManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class AppConfig implements AppContext {
    public Application application;
    public String appId;
    public String oaid;
    public String sessionKey;
    /**
     * Static, so every AppConfig instance and every caller share one Handler bound to the main
     * looper; runnables posted here run on the UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One cached pool is shared by all instances: it starts a new thread when none is idle and
     * reuses idle ones, so submitted tasks do not wait for a free thread.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool();

    public AppConfig(Application application, String appId) {
        this.application = application;
        this.appId = appId;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);
        // Stored so that getAppId can recover the id from preferences when the field is empty.
        preferences.edit().putString("obrevel_sdk_appId", appId).apply();
    }

    @Override
    public String getBaseUrl() {
        // In debug mode the dev system property is used, or its hard-coded default if unset;
        // otherwise the production property or its default is used.
        return ObrevelSdkManager.debug ? System.getProperty("obrevel.dev.base.url", "https://api.dev.portal.example/") : System.getProperty("obrevel.base.url", "https://api.gateway.example/");
    }

    @Override
    public String getStaticUrl() {
        return ObrevelSdkManager.debug ? System.getProperty("obrevel.dev.static.url", "https://dev.portal.example/") : System.getProperty("obrevel.static.url", "https://static.portal.example/");
    }

    @Override
    public boolean isDebug() {
        return ObrevelSdkManager.debug;
    }

    @Override
    public Handler getMainHandler() {
        return mainHandler;
    }

    @Override
    public String getDefaultToken() {
        return "";
    }

    @Override
    public OkHttpClient getHttpClient() {
        return AppHelper.getOkHttpClient();
    }

    @Override
    public ExecutorService getExecutor() {
        return executor;
    }

    @Override
    public String getAppId() {
        if (StringUtils.isEmpty(appId)) {
            // Runs only when the field is null or empty, and needs AppHelper.instance to be an
            // AppConfig; returns null if no id was ever stored.
            appId = PreferenceManager.getDefaultSharedPreferences(((AppConfig) AppHelper.instance).application).getString("obrevel_sdk_appId", null);
        }
        return appId;
    }

    @Override
    public String getOaid() {
        // The oaid is only read from preferences here, never written, so it stays null until some
        // other code stores "obrevel_sdk_oaid".
        if (StringUtils.isEmpty(oaid)) {
            oaid = PreferenceManager.getDefaultSharedPreferences(((AppConfig) AppHelper.instance).application).getString("obrevel_sdk_oaid", null);
        }
        return oaid;
    }

    public int disableSection;

    @Override
    public int getDisableSection() {
        // Zero doubles as "not loaded", so a stored 0 or a missing key causes a fresh preference
        // read on every call.
        if (disableSection == 0) {
            disableSection = PreferenceManager.getDefaultSharedPreferences(((AppConfig) AppHelper.instance).application).getInt("obrevel_sdk_disable_section", 0);
        }
        return disableSection;
    }
}
