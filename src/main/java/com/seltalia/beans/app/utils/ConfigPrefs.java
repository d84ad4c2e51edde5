/*
 * Wraps one private SharedPreferences file as a process-wide singleton that stores plain strings
 * and objects serialized to JSON with Gson. Whichever getInstance overload runs first fixes the
 * Context and the preferences file. Every later call reuses that instance and ignores any Context
 * passed in.
 */
package com.seltalia.beans.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.seltalia.beans.b.WenshuApplication;

public class ConfigPrefs {
    private static String PREF_NAME = "cashpie_config";
    private static SharedPreferences prefs;
    private static ConfigPrefs instance;
    private static Context context;

    /**
     * Uses the application Context. Because the null check is unsynchronized, two threads making
     * the first call at the same moment could each build an instance.
     */
    public static ConfigPrefs getInstance() {
        if (instance == null) {
            context = WenshuApplication.getContext();

            instance = new ConfigPrefs();
            prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        return instance;
    }
    public static ConfigPrefs getInstance(Context context) {
        if (instance == null) {
            ConfigPrefs.context = context;

            instance = new ConfigPrefs();
            prefs = ConfigPrefs.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        return instance;
    }

    private ConfigPrefs() {
    }

    public <T> T getBean(String key,Class<T> clazz){
        // A missing key yields a null JSON string, which Gson turns into a null result rather than
        // throwing.
        String json = prefs.getString(key,null);
        // The logging call has an empty body in LogUtil2, so nothing is written here.
        LogUtil2.logTagged("SPUtil","getBeanByFastJson:"+json);
        Gson gson = new Gson();
        return gson.fromJson(json,clazz);
    }
    public String getString(String key) {
        // Missing keys read as an empty string, never null.
        return prefs.getString(key, "");
    }


    public void putString(String key, String value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        // commit writes synchronously and blocks until the file is saved, so the value is on disk
        // when the method returns.
        edit.commit();
    }

    public void remove(String key) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove(key);
        edit.commit();
    }

    public void putBean(String key, Object o) {
        SharedPreferences.Editor edit = prefs.edit();
        Gson gson = new Gson();
        // The object is stored as a JSON string, so getBean must be called with a class that Gson
        // can map back from the same fields.
        String json = gson.toJson(o);
        edit.putString(key, json).commit();
        LogUtil2.logTagged("SPUtil","saveBeanByFastJson:"+ json);
    }
}
