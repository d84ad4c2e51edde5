/*
 * Base like CallbackWatcher but holding any BroadcastReceiver. start() runs onStart with the
 * constructor context and returns the watcher cast to the caller's type.
 */
package com.seltalia.beans.b.common.watch

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build

abstract class ReceiverWatcher(protected val context: Context?) {
    private var receiver: BroadcastReceiver? = null

    private fun unregisterReceiver() {
        // Only a registered receiver with a context is unregistered, and the field is cleared so
        // that a second stop does nothing.
        if (receiver != null && context != null) {
            context.unregisterReceiver(receiver)
            receiver = null
        }
    }

    protected open fun stop() {
        unregisterReceiver()
    }

    protected fun registerReceiver(context: Context, receiver: BroadcastReceiver, intentFilter: IntentFilter) {
        this.receiver = receiver
        if (receiver != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33 and later require an export flag here; not exported limits delivery to
                // this app's own broadcasts.
                this.context?.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                this.context?.registerReceiver(receiver, intentFilter)
            }
        }
    }

    open fun <T : ReceiverWatcher> start(): T {
        onStart(context)
        return this as T
    }

    abstract fun onStart(datas: Context?)
}
