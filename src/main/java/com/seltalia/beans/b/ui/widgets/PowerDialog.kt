/*
 * Shows a centered, full-width dialog with four clickable text views, all wired to the same
 * supplied listener. Back key, cancel and outside touches cannot close it, so the only user
 * response is a tap on one of the four views, and the listener decides what each tap does,
 * including whether the dialog is dismissed.
 */
package com.seltalia.beans.b.ui.widgets

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.TextView

import com.seltalia.beans.b.R

class PowerDialog(context: Context, private val listener: DialogListener) :
    Dialog(context, R.style.dialog) {
    private val layoutParams: WindowManager.LayoutParams
    private val tv_dialogper_agreement:TextView
    private val tv_dialogper_policy:TextView
    private val btn_dialogper_back:TextView
    private val btn_dialogper_next:TextView
    init {
        setContentView(R.layout.dialog_power)
        // The attributes are edited and then reassigned to the window so the centering, full width
        // and animation take effect.
        layoutParams = window!!.attributes
        layoutParams.gravity = Gravity.CENTER
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.windowAnimations = R.style.DialogAnimBottom
        window!!.attributes = layoutParams
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Returning true consumes the back key; any other key returns false and passes through.
        setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) { // 监听键盘事件

                return@OnKeyListener true
            }
            false
        })
        tv_dialogper_agreement = findViewById(R.id.tv_dialogper_agreement)
        tv_dialogper_policy = findViewById(R.id.tv_dialogper_policy)
        btn_dialogper_back = findViewById(R.id.btn_dialogper_back)
        btn_dialogper_next = findViewById(R.id.btn_dialogper_next)
        // All four views share one listener, which must tell them apart, for example by view id.
        tv_dialogper_policy.setOnClickListener(listener)
        tv_dialogper_agreement.setOnClickListener(listener)
        btn_dialogper_back.setOnClickListener(listener)
        btn_dialogper_next.setOnClickListener(listener)
    }
}
