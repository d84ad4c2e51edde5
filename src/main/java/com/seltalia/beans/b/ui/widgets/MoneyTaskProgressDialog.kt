/*
 * Shows a centered task-progress dialog built from an optional hot task: its title, a progress
 * bar, and "complete/max" text. Back presses and outside touches are blocked, so the user closes
 * it through its two controls. The close icon only dismisses. The action button dismisses and
 * then, depending on carrierType, asks JumpActivityUtils to open a matching screen.
 */
package com.seltalia.beans.b.ui.widgets

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.seltalia.beans.b.R
import com.seltalia.beans.b.mvp.model.HotMsgBean
import com.seltalia.beans.app.utils.JumpActivityUtils

class MoneyTaskProgressDialog(context: Context, hotMsgBean: HotMsgBean.hotTask?) : Dialog(context, R.style.dialog) {

    private val lp: WindowManager.LayoutParams

    init {
        setContentView(R.layout.dialog_task_progress)
        val window = this.window!!
        lp = window.attributes
        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.windowAnimations = R.style.DialogAnimBottom
        window.attributes = lp
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }

        val imageView = findViewById<ImageView>(R.id.image_close)
        val tvContent = findViewById<TextView>(R.id.tv_content)
        val tvButton = findViewById<TextView>(R.id.tv_go_finish)
        val progress = findViewById<ProgressBar>(R.id.progress)
        val tip = findViewById<TextView>(R.id.tip)
        // A null task leaves max and progress at 0, while the string template below renders
        // missing values as "null/null".
        progress.max = hotMsgBean?.max ?:0
        progress.progress = hotMsgBean?.complete ?:0
        tvContent.text = hotMsgBean?.title
        tip.text = "${hotMsgBean?.complete}/${hotMsgBean?.max}"
        imageView.setOnClickListener { this.dismiss() }
        tvButton.setOnClickListener {
            this.dismiss()
            // Types with no jump target here, and unlisted or null types, only close the dialog.
            when(hotMsgBean?.carrierType){
                "HOT_CPD_SH" ->{

                }
                "HOT_BLESSINGBAG_DOUBLE" ->{
                    JumpActivityUtils.jump("HOMEVEDIO_DOUBLE",context)
                }
                "HOT_CHALLENGE_TURN" ->{
                    JumpActivityUtils.jump("CHALLENGE_TURN",context)
                }
                "HOT_CHALLENGE_VEDIO" ->{
                    JumpActivityUtils.jump("CHALLENGE_VEDIO",context)

                }
                "HOT_CHALLENGE_SHAREFRIEND_DOUBLE" ->{
                    JumpActivityUtils.jump("SONCASHOUT_COMPLETE",context)

                }
                "HOT_FIRSTDOWNLOADS" ->{
                }
            }
        }
    }

}
