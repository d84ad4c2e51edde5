/*
 * Centered task dialog, using the same dialog_task layout as TaskCpdDialog, that shows a CoralAD
 * offer. setData copies the ad's title, icon and description into the views and hands the ad model
 * to the ADContainer. dismiss drops the container reference, so setData after dismiss no longer
 * passes the model to it.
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
import com.tz.sdk.coral.ad.CoralAD
import com.tz.sdk.core.ui.ADContainer

class TaskDialog(context: Context) : Dialog(context, R.style.dialog) {
    private val lp: WindowManager.LayoutParams
    private val tvTitle: TextView
    private val tvText1: TextView
    private val tvText2: TextView
    private val ivAvatar: ImageView
    private val tvInfo: TextView
    private val textView: TextView
    /**
     * Nullable because dismiss clears it. Later setData calls then skip setAdModel through the
     * safe call.
     */
    private var adContainer: ADContainer? = null

    init {
        setContentView(R.layout.dialog_task)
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
        adContainer = findViewById(R.id.ad_container)
    }

    override fun dismiss() {
        super.dismiss()
        adContainer = null
    }

    /**
     * seconds above 0 shows the timed text. For example, seconds 15 and coins 50 give "下载并试玩15秒"
     * and "+50金币". Otherwise the fixed download text is shown.
     */
    fun setData(data: CoralAD, seconds: Int, coins: Int) {
        if (seconds > 0) {
            tvText1.text = "下载并试玩" + seconds + "秒"
        } else {
            tvText1.text = "下载领取金币"
        }
        tvText2.text = "+" + coins + "金币"
        tvTitle.text = data.title
        ImageLoader.loadImage(context, data.icon, ivAvatar)
        tvInfo.text = data.description
        adContainer?.setAdModel(data)
    }
}
