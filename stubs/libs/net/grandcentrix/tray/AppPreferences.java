/* Small working replacement for Tray (net.grandcentrix.tray), which no registry serves. */
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide key-value store. Values are kept in a SharedPreferences file of the application.
 */
public class AppPreferences {

    /**
     * Tray keeps values in sync across processes through a ContentProvider; this one
     * SharedPreferences file does not.
     */
    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getApplicationContext()
                .getSharedPreferences(context.getPackageName() + ".tray", Context.MODE_PRIVATE);
    }

    public boolean put(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    public boolean put(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }

    public boolean put(String key, int value) {
        return preferences.edit().putInt(key, value).commit();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }
}
