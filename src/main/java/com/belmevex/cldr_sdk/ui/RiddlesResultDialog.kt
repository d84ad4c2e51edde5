/*
 * Builds the popup shown after a riddle is answered. init sets up the dialog and layout, and
 * onCreate wires the two buttons according to result.isLast. It then sets the icon, title and
 * title colour from result.result and passes the container_ad frame to
 * ChuanSJUtils.showAnswerDialogBanner. Each button runs its callback first and then dismisses the
 * dialog.
 */
package com.belmevex.cldr_sdk.ui

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cc.ads.BaseDialog
import cc.ads.Factory
import cc.ads.Supplier

import com.belmevex.cldr_sdk.R
import com.belmevex.cldr_sdk.data.AnswerResultData
import com.belmevex.cldr_sdk.util.ChuanSJUtils

/**
 * 答题结果弹窗
 */
internal class RiddlesResultDialog(context: Activity, private val result: AnswerResultData, private val next: Supplier<Unit>, playAd: Factory<in BaseDialog, Unit>) : BaseDialog(context) {

    private var mContext = context

    /**
     * Stored cast to Factory<BaseDialog, Unit> so that it can be called with this dialog in the
     * non-last branch.
     */
    private val playAd = playAd as Factory<BaseDialog, Unit>

    init {
        setCanceledOnTouchOutside(false)
        setDimAmount(0.5f)
        setView(R.layout.dialog_result_riddles)
        matchWith(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These locals shadow the next and playAd properties, so the listeners reach the callbacks
        // through this.next and this.playAd.
        val next = findViewById<TextView>(R.id.next_question)
        val playAd = findViewById<TextView>(R.id.play_ad)
        next.setOnClickListener {
            this.next()
            this.dismiss()
        }
        // On the last question the next button is INVISIBLE and keeps its layout space. The ad
        // button turns into a plain "下一关" button that calls next instead of playAd.
        if (result.isLast) {
            next.visibility = View.INVISIBLE
            playAd.text = "下一关"
            playAd.setOnClickListener {
                this.next()
                this.dismiss()
            }
        } else {
            next.visibility = View.VISIBLE
            playAd.text = "看视频广告得3-15倍金币"
            // The ad callback receives this dialog and runs before dismiss.
            playAd.setOnClickListener {
                this.playAd(this)
                this.dismiss()
            }
        }
        val bitmap = findViewById<ImageView>(R.id.result_img)
        var title = findViewById<TextView>(R.id.result_title)
        bitmap.setBackgroundResource(if (result.result) R.mipmap.dialog_answer_right else R.mipmap.dialog_answer_wrong)
        title.text = result.resultTitle()
        // Green for a right answer, red-orange for a wrong one.
        title.setTextColor(Color.parseColor(if (result.result) "#48A655" else "#FF5530"))
        val root = findViewById<FrameLayout>(R.id.container_ad)
        ChuanSJUtils.showAnswerDialogBanner(mContext, root)
    }
}
