/*
 * Answers questions about other installed apps through the package manager and the usage-stats
 * service: whether one is installed, its label, version code, a digest of its signing certificate
 * and its recent foreground time. It can also start an app or open the system screen for granting
 * usage access. Some methods take a caller's Context while others reach for
 * WenshuApplication.getContext(). getForegroundSeconds first checks isAppInstalled, and the usage
 * queries only return data once the user has granted usage access through the screen that
 * openUsageAccessSettings opens.
 */
package com.seltalia.beans.app.utils

import android.annotation.TargetApi
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import com.seltalia.beans.b.WenshuApplication

object NetworkUtils {

    /**
     * A package that resolves gives true; the NameNotFoundException thrown for an unknown package
     * is turned into false.
     */
    fun isAppInstalled(ctx: Context, pkg: String): Boolean {
        return try {
            ctx.packageManager.getPackageInfo(pkg, 0) != null
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            false
        }
    }


    /**
     * Resolves the package through the application context and loads the label from its
     * applicationInfo; a lookup failure is only printed.
     */
    fun getAppLabel(pkgName: String): String {
        val context = WenshuApplication.getContext()
        val pm = context.packageManager
        var label: CharSequence? = null
        try {
            val info = pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES)
            label = info?.applicationInfo?.loadLabel(pm)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return label.toString()
    }


    /**
     * @param ctx
     * @param targetPackage
     * @return seconds | -1
     */
    fun getForegroundSeconds(ctx: Context, targetPackage: String): Int {
        // The checks short-circuit in order, so the usage service is queried only for a non-empty,
        // installed package on API 21 or later; any failed check falls through to -1.
        if (!TextUtils.isEmpty(targetPackage) && NetworkUtils.isAppInstalled(ctx, targetPackage) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val usageStatsManager = ctx.getSystemService("usagestats") as UsageStatsManager
            val time = System.currentTimeMillis()
            // The window covers the last 1000 * 60 * 5 = 300000 ms, so only usage buckets
            // overlapping the last five minutes are returned.
            val result = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, time - 1000 * 60 * 5, time)
            if (result != null && result.isNotEmpty()) {
                // Returns from the first entry whose package matches; later entries for the same
                // package are not looked at, and no match leads to -1.
                result.forEach {
                    if (targetPackage == it.packageName) {
                        // Milliseconds become whole seconds by integer division, e.g. 125900 ms
                        // gives 125.
                        val second = it.totalTimeInForeground.toInt() / 1000
                        return second
                    }
                }
            }
        }
        return -1
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun hasUsageStats(): Boolean {
        // Queries from time 0 to now; any non-empty result is taken to mean that usage data can be
        // read.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            val time = System.currentTimeMillis()
            val usageStatsManager = WenshuApplication.getContext().getSystemService("usagestats") as UsageStatsManager
            val stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, time)
            return stats != null && !stats.isEmpty()
        } else {
            return false
        }
    }


    fun launchApp(ctx: Context, pkg: String) {
        val intent = ctx.packageManager.getLaunchIntentForPackage(pkg)
        if (intent != null) {
            // Assigning flags replaces whatever flags the launch intent already had with just
            // FLAG_ACTIVITY_NEW_TASK.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ctx.startActivity(intent)
        }
    }


    fun openUsageAccessSettings(ctx: Context) {
        // Leads the user to the screen where usage access is granted, which the usage queries
        // above depend on.
        ctx.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
    }

    /** The installed version code of pkg, or -1 when it is not installed. */
    fun getInstalledVersion(ctx: Context, pkg: String): Int {
        return try {
            @Suppress("DEPRECATION")
            ctx.packageManager.getPackageInfo(pkg, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            -1
        }
    }

    /** MD5 of pkg's first signing certificate as lowercase hex, or "" when it cannot be read. */
    fun getPkgSign(pkg: String): String {
        return try {
            @Suppress("DEPRECATION")
            val signatures = WenshuApplication.getContext().packageManager
                .getPackageInfo(pkg, PackageManager.GET_SIGNATURES).signatures
            if (signatures.isNullOrEmpty()) return ""
            // Only the first signature is hashed, and each digest byte is formatted as two hex
            // digits, so a readable signature gives a 32-character string.
            java.security.MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray())
                .joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            ""
        }
    }
}
