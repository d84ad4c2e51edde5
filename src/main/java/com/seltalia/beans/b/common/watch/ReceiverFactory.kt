/*
 * Builds the two forwarding receiver types. The install receiver is given the application context
 * from WenshuApplication, and the other receives whatever context the caller passes.
 */
package com.seltalia.beans.b.common.watch

import android.content.Context
import com.seltalia.beans.b.WenshuApplication

object ReceiverFactory {
    fun createInstallReceiver(callback: CallbackReceiver.CallbackReceiveListener): CallbackReceiver {
        val appContext = WenshuApplication.getContext()
        return CallbackReceiver(appContext, callback)
    }

    fun createCallbackReceiver(context: Context, callback: CallbackBroadcastReceiver.CallbackReceiveHandler): CallbackBroadcastReceiver {
        return CallbackBroadcastReceiver(context, callback)
    }
}
