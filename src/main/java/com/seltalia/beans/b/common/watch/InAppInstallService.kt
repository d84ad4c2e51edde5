/*
 * Foreground service that watches system package-added broadcasts. It relays the name of each
 * newly installed package, except this app's own, as a broadcast inside the app. onCreate first
 * posts its notification and enters the foreground, and only then registers the receiver.
 */
package com.seltalia.beans.b.common.watch

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import com.seltalia.beans.b.R

class InAppInstallService : Service() {
    private var installReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Data has the form package:<name>. For example, package:com.example.app loses its
            // 8-character prefix and gives com.example.app. Null data prints as null, which is 4
            // characters long, so it is dropped.
            val packageName: String = "${intent.data}"
            if (packageName.length <= 8) {
                return
            }
            val name: String = packageName.substring(8)
            // Installs of this app's own package are not reported.
            if (name != this@InAppInstallService.packageName) {
                try {
                    val intent: Intent = Intent()
                    intent.setAction("com.seltalia.money.common.watch.UPDATE_INSTALL_PKG")
                    // Limiting the broadcast to this package keeps it inside the app.
                    intent.setPackage(this@InAppInstallService.packageName)
                    intent.putExtra("pkg", name)
                    context.sendBroadcast(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    /**
     * The channel id is the creation time in whole seconds; for example, 12345678 ms gives 12345.
     */
    private var channelId = "" + System.currentTimeMillis() / 1000

    override fun onCreate() {
        super.onCreate()
        // This runs first so the service enters the foreground promptly after
        // startForegroundService.
        startForegroundNotification()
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

    private fun startForegroundNotification() {
        val builder: Notification.Builder = Notification.Builder(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId)
        }
        builder.setSmallIcon(R.drawable.ic_launcher_main)
        builder.setContentTitle("正在进行下载任务")
        // 创建通知
        val notification: Notification = builder.build()
        val notificationManager: NotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created before startForeground posts the notification that names it.
            notificationManager.createNotificationChannel(NotificationChannel(channelId, "ggh", NotificationManager.IMPORTANCE_LOW))
        }
        startForeground(1, notification)
    }
}
