package app.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import app.core.AppConfig;
import app.core.AppHelper;

/**
 * The SDK's small static helpers: text checks, status bar, installed/launch checks, usage access.
 */
public class StringUtils {

    // File chooser callback of the SDK web view, handed from the chrome client to the activity.
    public static ValueCallback<Uri[]> fileCallback;

    public static Context context() {
        return ((AppConfig) AppHelper.instance).application;
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isValidPrice(String price) {
        if (isEmpty(price)) {
            return false;
        }
        try {
            // Any text Double accepts passes, including negative values, "1e3", "NaN" and
            // "Infinity".
            Double.parseDouble(price);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // Seconds as "HH:MM:SS".
    public static String formatCountdown(long seconds) {
        // e.g. 3725 gives "01:02:05". Hours are not capped, so 90000 gives "25:00:00"; negative
        // input gives negative fields.
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    public static void showToast(String msg) {
        AppHelper.showToast(msg, Toast.LENGTH_SHORT);
    }

    public static String getVersion() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        // setStatusBarColor exists from API 21; older versions keep the theme's color.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        }
    }

    // Dark status bar icons on a light background when light is true.
    public static void setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = activity.getWindow();
            View decor = window.getDecorView();
            // Only the light-status-bar bit changes; other visibility flags are kept. The flag
            // needs API 23.
            int flags = decor.getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    public static int getStatusBarHeight() {
        int id = context().getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform has no such dimension.
        return id > 0 ? context().getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isAppInstalled(String packageName) {
        if (isEmpty(packageName)) {
            return false;
        }
        try {
            context().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Starts the app's launcher activity; false when it is not installed.
    public static boolean openApp(Context context, String packageName) {
        if (isEmpty(packageName)) {
            return false;
        }
        // null when the package is not installed or has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // NEW_TASK lets a non-activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    // Opens the system installer on a downloaded apk.
    public static void installApk(String apkPath) {
        Context context = context();
        File file = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app can handle the apk install intent.
            showToast("无法安装应用");
        }
    }

    // Usage access (GET_USAGE_STATS app op) granted to this app.
    public static boolean hasUsageAccessPermission() {
        if (Build.VERSION.SDK_INT < 21) {
            // Below API 21 there is no usage access to grant, so it counts as granted.
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context().getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context().getPackageName());
        // Only MODE_ALLOWED counts; MODE_DEFAULT is treated as not granted.
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    // Whether the usage access settings screen exists, so the user can be sent there.
    public static boolean canRequestUsageAccess() {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // Some devices have no such screen, and starting the intent there would throw.
        return !context().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static boolean isActivityFinishing(Activity activity) {
        // null counts as finishing; isDestroyed exists from API 17.
        return activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed());
    }
}
