/*
 * Forwarding receiver with its own listener interface; ReceiverFactory builds it for
 * InstallWatcher, and each onReceive goes to the listener unchanged.
 */
package com.seltalia.beans.b.common.watch

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class CallbackReceiver(context: Context, private val callback: CallbackReceiveListener) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        callback.onReceive(context, intent)
    }

    interface CallbackReceiveListener {
        fun onReceive(context: Context?, intent: Intent?)
    }
}
