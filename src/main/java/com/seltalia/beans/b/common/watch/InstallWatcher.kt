/*
 * Watches for package installs through InstallService. start() creates a forwarding receiver,
 * starts the service and registers for its broadcast; stopWatching unregisters the receiver and
 * stops the service.
 */
package com.seltalia.beans.b.common.watch

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class InstallWatcher(context: Context?, private val listener: InstallListener?) : ReceiverWatcher(context) {

    fun stopWatching() {
        stop()
    }

    override fun onStart(datas: Context?) {
        val receiver = ReceiverFactory.createInstallReceiver(object : CallbackReceiver.CallbackReceiveListener {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent == null) {
                    return
                }
                val action = intent.action
                // Any action containing this string counts; the pkg extra, which may be null, goes
                // to the listener.
                if (action!!.contains("com.seltalia.money.UPDATE_INSTALL_PKG")) {
                    val pkg = intent.getStringExtra("pkg")
                    listener?.installSuc(pkg)
                }
            }
        })
        // The receiver is built before this check, but with no context it is not registered and
        // the service is not started.
        if (datas != null) {
            datas.startService(Intent(datas, InstallService::class.java))
            val filter = IntentFilter()
            filter.addAction("com.seltalia.money.UPDATE_INSTALL_PKG")
            registerReceiver(datas, receiver, filter)
        }
    }

    override fun stop() {
        super.stop()
        context?.stopService(Intent(context, InstallService::class.java))
    }

    interface InstallListener {
        fun installSuc(pkg: String?)
    }
}
