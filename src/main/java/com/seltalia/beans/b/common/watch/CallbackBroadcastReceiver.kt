/*
 * Broadcast receiver that passes every broadcast, with its nullable context and intent, straight
 * to the handler given at construction.
 */
package com.seltalia.beans.b.common.watch

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class CallbackBroadcastReceiver(context: Context, private val callback: CallbackReceiveHandler) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        callback.onReceive(context, intent)
    }

    interface CallbackReceiveHandler {
        fun onReceive(context: Context?, intent: Intent?)
    }
}
