/*
 * Builds a dialog for the day's rest state. Touches outside it are ignored, so the reset view is
 * the one shown way to close it. Tapping reset runs the reset callback before dismissing the
 * dialog.
 */
package com.belmevex.cldr_sdk.ui

import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout

import cc.ads.BaseDialog
import cc.ads.Supplier

import com.belmevex.cldr_sdk.R

/**
 * 今日休息弹窗，点击重置后回调 reset
 */
internal class TodayRestDialog(context: Context, private val reset: Supplier<Unit>) : BaseDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<LinearLayout>(R.id.reset).setOnClickListener {
            reset()
            this@TodayRestDialog.dismiss()
        }
    }

    init {
        setCanceledOnTouchOutside(false)
        matchWith(this)
        setDimAmount(0.5f)
        setView(R.layout.dialog_today_reset)
    }
}
