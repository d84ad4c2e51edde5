/*
 * Builds a centered, full-width dialog from the withdrawal-task layout that ignores back presses,
 * outside touches and cancel requests. It stays open until code dismisses it.
 */
package com.seltalia.beans.b.ui.widgets

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.KeyEvent
import android.view.WindowManager
import com.seltalia.beans.b.R

class WithdrawalTaskDialog(context: Context, private val listener: DialogListener) :
        Dialog(context, R.style.dialog) {

    private val layoutParams: WindowManager.LayoutParams

    init {
        setContentView(R.layout.dialog_withdrawaltask)
        // The window property is nullable in Kotlin, so it is asserted here and a null window
        // would throw.
        val window = window!!
        layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.windowAnimations = R.style.DialogAnimBottom
        // Reassigning the edited attributes makes the window apply the new gravity, width and
        // animation.
        window!!.attributes = layoutParams
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Consume the back key so the dialog cannot be dismissed with it
        setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                true
            } else {
                false
            }
        })
    }

}
