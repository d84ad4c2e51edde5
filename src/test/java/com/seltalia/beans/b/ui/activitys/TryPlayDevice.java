package com.seltalia.beans.b.ui.activitys;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

/** What the device does around a try-play task: usage access, the installer, the time spent in an app. */
final class TryPlayDevice {

    private TryPlayDevice() {
    }

    private static UsageStatsManager usage() {
        return (UsageStatsManager) RuntimeEnvironment.getApplication().getSystemService(Context.USAGE_STATS_SERVICE);
    }

    /** The user has granted usage access: the system has usage records for the app. */
    static void grantUsageAccess() {
        Application app = RuntimeEnvironment.getApplication();
        // A record for this app's own package, last used now, stands for the granted access.
        shadowOf(usage()).addUsageStats(UsageStatsManager.INTERVAL_BEST, UsageStatsBuilder.newBuilder()
                .setPackageName(app.getPackageName()).setLastTimeUsed(System.currentTimeMillis()).build());
    }

    /** The installer installs pkg, an app with a launcher activity, and the system announces it; returns that activity. */
    static ComponentName install(String pkg) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = pkg;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(installed);
        // The launcher is named after the package, e.g. com.example.game gives
        // com.example.game.MainActivity.
        ComponentName launcher = new ComponentName(pkg, pkg + ".MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        // MAIN with LAUNCHER is what getLaunchIntentForPackage looks for, so the task can open the
        // app.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
        // Sent last, once the package manager knows the package and its launcher, so receivers can
        // find both.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        return launcher;
    }

    /** The user spends seconds in pkg: the clock moves on and the system records the time in the foreground. */
    static void play(String pkg, int seconds) {
        // The looper clock moves on first, as if the time passed while the user played.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        long now = System.currentTimeMillis();
        // The record spans the time just played. For 30 seconds: first stamp now minus 30000 ms,
        // last stamp now, 30000 ms in the foreground. 1000L keeps the products in long.
        shadowOf(usage()).addUsageStats(UsageStatsManager.INTERVAL_BEST, UsageStatsBuilder.newBuilder().setPackageName(pkg)
                .setFirstTimeStamp(now - seconds * 1000L).setLastTimeStamp(now).setTotalTimeInForeground(seconds * 1000L).build());
    }
}
