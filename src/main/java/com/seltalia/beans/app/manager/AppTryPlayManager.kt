package com.seltalia.beans.app.manager

import android.app.Activity
import android.app.AlertDialog
import com.seltalia.beans.app.utils.NetworkUtils
import com.seltalia.beans.b.WenshuApplication

/**
 * Try-play tasks: the user opens an installed app and uses it for a required time, measured
 * through the system's usage access.
 */
object AppTryPlayManager {

    /** True once pkg has been in the foreground for at least seconds. */
    @JvmStatic
    fun isAppTryPlayAllowed(pkg: String, seconds: Int): Boolean {
        return NetworkUtils.getForegroundSeconds(WenshuApplication.getContext(), pkg) >= seconds
    }

    /** Opens the app under trial so the user can go on using it. */
    @JvmStatic
    fun openAppUsageSettings(pkg: String) {
        NetworkUtils.launchApp(WenshuApplication.getContext(), pkg)
    }

    /** Asks the user to grant usage access, which the try-play time is measured with. */
    @JvmStatic
    fun showUsageAccessDialog(activity: Activity?) {
        if (activity == null || activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage("试玩任务需要开启“使用情况访问权限”，用于统计应用的试玩时长")
            .setNegativeButton("取消", null)
            .setPositiveButton("去开启") { _, _ -> NetworkUtils.openUsageAccessSettings(activity) }
            .show()
    }

    /** A try-play task cannot start yet because usage access is missing: ask for it. */
    @JvmStatic
    fun handleTryPlay(activity: Activity) {
        showUsageAccessDialog(activity)
    }
}
