/*
 * Holds an install count read once, when the class first loads, from the "installedNumber"
 * preference, or 0 if that key is absent.
 */
package app.core.install;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.core.AppConfig;
import app.core.AppHelper;

public class InstallCounter {
    public static int installedNumber;

    static {
        // Needs AppHelper.instance to be an AppConfig with its application set before this class
        // is first used.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(((AppConfig) AppHelper.instance).application);
        installedNumber = preferences.getInt("installedNumber", 0);
    }

}
