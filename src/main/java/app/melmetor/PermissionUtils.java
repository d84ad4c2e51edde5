/*
 * Runtime permission helpers. The version check gates on API 23 (Android 6.0), where runtime
 * permissions began, and hasPermission treats older versions as granted. Any error while checking
 * is treated as denied.
 */
package app.melmetor;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * 权限检查工具
 */
public class PermissionUtils {

    /**
     * 安卓 6.0 判断版本
     */
    public static final boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 检查权限
     */
    public static final boolean hasPermission(Activity mActivity, String permission) {
        // Any exception while checking counts as denied, so callers take their denied path.
        try {
            if (isMarshmallowOrLater()) {
                int result = ContextCompat.checkSelfPermission(mActivity, permission);
                boolean hasPermission = result == PackageManager.PERMISSION_GRANTED;
                if (hasPermission) {
                    return true;
                } else {
                    return false;
                }
            } else {
                // Below API 23, permissions are granted at install time, so the answer is true.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
