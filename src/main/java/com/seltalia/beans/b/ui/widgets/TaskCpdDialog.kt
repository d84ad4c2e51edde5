/*
 * Centered task dialog, wrap-content wide, that shows a download-for-coins offer. The caller's
 * click listener is bound to the download button at construction, and setData fills the text and
 * icon.
 */
package com.seltalia.beans.b.ui.widgets

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import cc.ads.ImageLoader
import com.seltalia.beans.b.R

class TaskCpdDialog(context: Context, listener: DialogListener) : Dialog(context, R.style.dialog) {
    private val lp: WindowManager.LayoutParams
    private val tvTitle: TextView
    private val tvText1: TextView
    private val tvText2: TextView
    private val ivAvatar: ImageView
    private val tvInfo: TextView
    private val textView: TextView

    init {
        setContentView(R.layout.dialog_task)
        // window!! throws if the dialog has no window.
        lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.windowAnimations = R.style.DialogAnimBottom
        window!!.attributes = lp
        tvTitle = findViewById(R.id.dialog_tv_title)
        tvText1 = findViewById(R.id.dialog_tv_text1)
        tvText2 = findViewById(R.id.dialog_tv_text2)
        ivAvatar = findViewById(R.id.dialog_iv_avatar)
        tvInfo = findViewById(R.id.dialog_tv_info)
        textView = findViewById(R.id.dialog_btn_download)
        textView.setOnClickListener(listener)
    }

    /**
     * A positive seconds value produces the try-for-time text. For example, seconds 30 and coins
     * 100 show "下载并试玩30秒" and "+100金币". Zero or a negative value shows the fixed download text
     * instead.
     */
    fun setData(title: String?, info: String?, icon: String?, seconds: Int, coins: Int) {
        if (seconds > 0) {
            tvText1.text = "下载并试玩" + seconds + "秒"
        } else {
            tvText1.text = "下载领取金币"
        }
        tvText2.text = "+" + coins + "金币"
        tvTitle.text = title
        ImageLoader.loadImage(context, icon, ivAvatar)
        tvInfo.text = info
    }
}
