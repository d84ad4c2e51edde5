/*
 * Gives access to the default SharedPreferences through an application context held in a static
 * field.
 */
package app.melmetor;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {

    //实例
    public static PreferenceHelper instance;
    public static Context context;

    public PreferenceHelper(Context ctx) {
        // Storing the application context avoids holding on to an Activity; each new construction
        // overwrites the one shared static value.
        context = ctx.getApplicationContext();
    }
    /**
     * 获取默认的 SharedPreferences
     */
    public SharedPreferences getDefaultPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
