/*
 * Starts InAppInstallService and listens for the package-name broadcasts it sends, reporting each
 * name to the listener's installSuc. stopWatching unregisters the receiver and then stops the
 * service.
 */
package com.seltalia.beans.b.common.watch

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

class ForegroundInstallWatcher(context: Context?, private val listener: ForegroundInstallListener?) : CallbackWatcher(context) {

    fun stopWatching() {
        stop()
    }

    override fun onStart(data: Context?) {
        // With no context, nothing is registered and no service starts.
        if (data == null) {
            return
        }
        val receiver = ReceiverFactory.createCallbackReceiver(data, object : CallbackBroadcastReceiver.CallbackReceiveHandler {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent == null) {
                    return
                }
                val action = intent.action
                // Any action that contains this string matches, including the one
                // InAppInstallService sends.
                if (action!!.contains("com.seltalia.money.common.watch.UPDATE_INSTALL_PKG")) {
                    val pkg = intent.getStringExtra("pkg")
                    listener?.installSuc(pkg)
                }
            }
        })
        // From API 26, a service started from the background must enter the foreground;
        // InAppInstallService calls startForeground in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            data.startForegroundService(Intent(data, InAppInstallService::class.java))
        } else {
            data.startService(Intent(data, InAppInstallService::class.java))
        }
        val filter = IntentFilter()
        filter.addAction("com.seltalia.money.common.watch.UPDATE_INSTALL_PKG")
        registerReceiver(data, receiver, filter)
    }

    override fun stop() {
        super.stop()
        // This runs after unregistering, so no broadcast from the stopping service reaches the
        // listener.
        context?.stopService(Intent(context, InAppInstallService::class.java))
    }

    interface ForegroundInstallListener {
        fun installSuc(pkg: String?)
    }
}
