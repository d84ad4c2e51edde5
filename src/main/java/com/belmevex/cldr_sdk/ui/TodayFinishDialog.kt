/*
 * Builds a close-only dialog for when the day's questions are done. It uses the
 * dialog_today_complete layout and ignores touches outside it, so tapping close is the way to
 * dismiss it.
 */
package com.belmevex.cldr_sdk.ui

import android.content.Context
import android.os.Bundle
import android.view.View

import cc.ads.BaseDialog

import com.belmevex.cldr_sdk.R

internal class TodayFinishDialog(context: Context) : BaseDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.close).setOnClickListener {
            this@TodayFinishDialog.dismiss()
        }
    }

    init {
        setCanceledOnTouchOutside(false)
        matchWith(this)
        setDimAmount(0.5f)
        setView(R.layout.dialog_today_complete)
    }
}
