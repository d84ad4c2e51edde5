/*
 * Shows a centered, full-width dialog with content and button text supplied by the caller; back
 * presses and outside touches cannot cancel it. The close icon dismisses it. The action button
 * only hands the click to listener, which is registered as the button's click listener, so the
 * dialog stays open unless that listener closes it.
 */
package com.seltalia.beans.b.ui.widgets

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.seltalia.beans.b.R

class MoneyLowDialog(context: Context, val contentTxt: String?, val butTxt: String?, private val listener: DialogListener) : Dialog(context, R.style.dialog) {

    private val lp: WindowManager.LayoutParams

    init {
        setContentView(R.layout.dialog_moneylow)
        val window = this.window!!
        lp = window.attributes
        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.windowAnimations = R.style.DialogAnimBottom
        window.attributes = lp
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Returning true for the back key consumes it, so the dialog stays up.
        setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }

        val imageView = findViewById<ImageView>(R.id.image_close)
        val tvContent = findViewById<TextView>(R.id.tv_content)
        val tvButton = findViewById<TextView>(R.id.tv_withdraw_again)
        tvContent.text = contentTxt
        tvButton.text = butTxt
        imageView.setOnClickListener { this.dismiss() }
        tvButton.setOnClickListener(listener)
    }

}
