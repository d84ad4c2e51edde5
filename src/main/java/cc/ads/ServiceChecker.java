package cc.ads;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Checks the services running on the device.
 */
public class ServiceChecker {

    /** Whether a service with the given class name is running. */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Since Android O this returns only the caller's own services, so services of other apps
        // are never found.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            // Compares the full class name, package included, and the match must be exact.
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
