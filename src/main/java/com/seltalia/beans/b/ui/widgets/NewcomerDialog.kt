/*
 * Shows a centered, full-width dialog that puts the constructor's reward value into a label and
 * sends taps on its two clickable views to the one supplied listener. Back key, cancel and outside
 * touches cannot close it, so closing it is left to the caller, for example from that listener.
 */
package com.seltalia.beans.b.ui.widgets

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.seltalia.beans.b.R

class NewcomerDialog(context: Context, private val listener: DialogListener, reward:Int) :
    Dialog(context, R.style.dialog) {
    private val layoutParams: WindowManager.LayoutParams
    private val try_onClick:ConstraintLayout
    private val iv_close:ImageView
    private val tv_icon:TextView
    init {
        setContentView(R.layout.dialog_newcomer)
        // The attributes are edited and then reassigned to the window so the centering, full width
        // and slide animation take effect.
        layoutParams = window!!.attributes
        layoutParams.gravity = Gravity.CENTER
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.windowAnimations = R.style.DialogAnimBottom
        window!!.attributes = layoutParams
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Returning true consumes the back key; every other key returns false and is handled as
        // usual.
        setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) { // 监听键盘事件

                return@OnKeyListener true
            }
            false
        })
        try_onClick = findViewById(R.id.try_onClick)
        iv_close = findViewById(R.id.iv_close)
        tv_icon = findViewById(R.id.tv_icon)
        // The reward count passed to the constructor is placed inside the label text.
        tv_icon.text = "获得新人奖励${reward}金币"
    // Both views share one listener, which has to tell them apart, for example by view id.
    try_onClick.setOnClickListener(listener)
        iv_close.setOnClickListener(listener)
    }
}
