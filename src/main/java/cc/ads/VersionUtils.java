package cc.ads;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own version.
 */
public class VersionUtils {

    /** versionName from the package manager, or "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            // The app's own package is always installed, but the checked exception must still be
            // handled.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
