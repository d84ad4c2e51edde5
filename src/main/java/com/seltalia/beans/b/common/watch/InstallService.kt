/*
 * Plain started service that relays package-added events, except this app's own install, as an
 * UPDATE_INSTALL_PKG broadcast inside the app for InstallWatcher. Unlike InAppInstallService, it
 * posts no notification and uses a different action string.
 */
package com.seltalia.beans.b.common.watch

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder

class InstallService : Service() {
    private var installReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // For data package:com.example.app, the 8-character prefix is cut to leave
            // com.example.app; null data prints as null and is dropped.
            val packageName: String = "${intent.data}"
            if (packageName.length <= 8) {
                return
            }
            val name: String = packageName.substring(8)
            if (name != this@InstallService.packageName) {
                try {
                    val intent: Intent = Intent()
                    // InstallWatcher's filter must use this exact action.
                    intent.setAction("com.seltalia.money.UPDATE_INSTALL_PKG")
                    intent.setPackage(this@InstallService.packageName)
                    intent.putExtra("pkg", name)
                    this@InstallService.sendBroadcast(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        registerInstallReceiver()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private fun registerInstallReceiver() {
        val filter = IntentFilter()
        filter.addAction("android.intent.action.PACKAGE_ADDED")
        filter.addDataScheme("package")
        registerReceiver(installReceiver, filter)
    }
}
