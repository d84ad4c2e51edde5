/*
 * Adapts a two-argument BinaryOperation to DialogInterface.OnClickListener, forwarding each
 * click's dialog and button index unchanged.
 */
package com.seltalia.beans.app.manager

import android.content.DialogInterface
import cc.ads.BinaryOperation

internal class DialogClickListener(private val callback: BinaryOperation<DialogInterface?, Int, Unit>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        callback.invoke(dialog, which)
    }
}
