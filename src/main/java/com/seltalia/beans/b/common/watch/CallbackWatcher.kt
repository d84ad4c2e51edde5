/*
 * Base for watchers that own one CallbackBroadcastReceiver registered on the watcher's context.
 * start() runs the subclass's onStart, and stop() unregisters the receiver.
 */
package com.seltalia.beans.b.common.watch

import android.content.Context
import android.content.IntentFilter
import android.os.Build

abstract class CallbackWatcher(protected val context: Context?) {
    private var receiver: CallbackBroadcastReceiver? = null

    private fun unregisterReceiver() {
        // Clearing the field turns repeated stop calls into no-ops instead of a second unregister.
        if (receiver != null && context != null) {
            context.unregisterReceiver(receiver)
            receiver = null
        }
    }

    protected open fun stop() {
        unregisterReceiver()
    }

    protected fun registerReceiver(context: Context, receiver: CallbackBroadcastReceiver, intentFilter: IntentFilter) {
        this.receiver = receiver
        if (receiver != null) {
            // From API 33, receivers registered in code for app broadcasts must declare whether
            // they are exported; NOT_EXPORTED accepts only this app's broadcasts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.context?.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                this.context?.registerReceiver(receiver, intentFilter)
            }
        }
    }

    /**
     * Unchecked cast to the type inferred at the call site; a mismatched T fails there with
     * ClassCastException.
     */
    open fun <T : CallbackWatcher> start(): T {
        onStart(context)
        return this as T
    }

    abstract fun onStart(data: Context?)
}
