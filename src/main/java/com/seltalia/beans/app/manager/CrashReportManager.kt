package com.seltalia.beans.app.manager

import android.app.Application
import cc.ads.CrashListener
import com.seltalia.beans.app.utils.CurrentActivity
import com.seltalia.beans.app.utils.LogUtil2
import java.io.File

/**
 * Crash reporting: an uncaught exception is written to a log file in the cache folder and
 * reported, then handed on to the handler that was installed before.
 */
object CrashReportManager : CrashListener {

    fun init(application: Application) {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, crash ->
            if (!shouldIgnore(crash)) {
                val logFile = File(application.cacheDir, "crash.log")
                logFile.writeText(crash.stackTraceToString())
                onCrash(System.currentTimeMillis(), thread, crash,
                    CurrentActivity.getActivity()?.javaClass?.name ?: "", logFile, logFile.name, true)
            }
            previous?.uncaughtException(thread, crash)
        }
    }

    override fun shouldIgnore(crash: Throwable) = false

    override fun onCrash(crashTime: Long, crashThread: Thread, crash: Throwable, currentActivity: String,
                         logFile: File, logName: String, isJava: Boolean) {
        LogUtil2.logError("CrashReportManager", "$currentActivity crashed on ${crashThread.name}: $crash ($logName)")
    }
}
