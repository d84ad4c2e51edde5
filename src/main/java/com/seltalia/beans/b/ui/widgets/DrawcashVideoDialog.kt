/*
 * Shows a centered, full-width withdrawal dialog whose next button does one of two jobs, chosen by
 * its current label. When the label reads 去提现, it fires the caller's OnClickListener and closes.
 * Any other label starts the reward-video path in awardVideo. The caller sets the label and
 * message with setBtnText and setContent. After onDestory drops the held Activity, awardVideo
 * returns without doing anything.
 */
package com.seltalia.beans.b.ui.widgets

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import cc.ads.CallGate
import com.seltalia.beans.b.R
import com.seltalia.beans.b.mvp.model.VideoAdingBean
import com.seltalia.beans.app.utils.ToastUtils

class DrawcashVideoDialog(activity: Activity) : Dialog(activity, R.style.dialog),
    View.OnClickListener {
    private lateinit var tvContent: TextView
    private lateinit var tvNext: TextView
    private var activity: Activity? = null
    private var loadVideoFailCount = 0
    private var onClickListener: OnClickListener? = null
    private fun awardVideo() {

        // Returns once onDestory has cleared the activity, so no toast is shown on a released
        // Activity.
        if (activity == null) {
            return
        }
        loadVideoFailCount = 0

        ToastUtils.show(activity!!, "加载中...")

        val videoAdingBean = VideoAdingBean()
        videoAdingBean.carrierType = "DRAWCASH"
    }

    override fun onClick(v: View) {
        if (CallGate.isFastClick(v.id)) return
        when (v.id) {
            R.id.btn_dialog_drawcash_back -> dismiss()
            R.id.btn_dialog_drawcash_next ->         //去提现
                if (TextUtils.equals(tvNext.text.toString(), "去提现")) {
                    onClickListener?.onClick()
                    dismiss()
                } else {
                    awardVideo()
                }
            else -> {
            }
        }
    }

    fun onDestory() {
        activity = null
    }

    fun setBtnText(text: String) {
        tvNext.text = text
    }

    fun setContent(content: String) {
        tvContent.text = content
    }

    fun setOnClickListener(onClickListener: OnClickListener?) {
        this.onClickListener = onClickListener
    }

    /**
     * Here the bare name activity is the constructor parameter, while this.activity is the
     * property. This block runs after the property's = null initializer, so the assignment at its
     * end is kept.
     */
    init {
        setContentView(R.layout.dialog_drawcash)
        val dialogWindow = window
        val lp = dialogWindow!!.attributes
        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.windowAnimations = R.style.DialogAnimBottom
        dialogWindow.attributes = lp
        findViewById<View>(R.id.btn_dialog_drawcash_back).setOnClickListener(this)
        tvContent = findViewById(R.id.btn_dialog_drawcash_content)
        tvNext = findViewById(R.id.btn_dialog_drawcash_next)
        tvNext.setOnClickListener(this)
        this.activity = activity
    }

    /**
     * No-argument callback, fired only from the 去提现 branch of the next button.
     */
    interface OnClickListener {
        fun onClick()
    }
}
