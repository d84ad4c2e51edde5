/*
 * Builds the result popup for a science question. It follows the same button rules as the riddle
 * popup, and when the answer is wrong it also shows the correct answer and an explanation.
 * onCreate sets the buttons by result.isLast, then the icon and coloured title by result.result,
 * then the answer and explanation text. Each button runs its callback before dismissing the
 * dialog.
 */
package com.belmevex.cldr_sdk.ui

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cc.ads.BaseDialog
import cc.ads.Factory
import cc.ads.Supplier

import com.belmevex.cldr_sdk.R
import com.belmevex.cldr_sdk.data.AnswerResultData

/**
 * 答题结果弹窗，答错时显示正确答案和解析
 */
internal class ScienceAnswerResultDialog(context: Activity, private val result: AnswerResultData, private val next: Supplier<Unit>, playAd: Factory<in BaseDialog, Unit>) : BaseDialog(context) {

    /**
     * Stored cast to Factory<BaseDialog, Unit> so that it can be called with this dialog.
     */
    private val playAd = playAd as Factory<BaseDialog, Unit>

    init {
        setCanceledOnTouchOutside(false)
        setDimAmount(0.5f)
        setView(R.layout.dialog_science_answer_result)
        matchWith(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These locals shadow the properties, so the listeners use this.next and this.playAd to
        // reach the callbacks.
        val next = findViewById<TextView>(R.id.next_question)
        val playAd = findViewById<TextView>(R.id.play_ad)
        next.setOnClickListener {
            this.next()
            this.dismiss()
        }
        if (result.isLast) {
            // GONE frees the next button's space, so only the "下一关" button is laid out.
            next.visibility = View.GONE
            playAd.text = "下一关"
            playAd.setOnClickListener {
                this.next()
                this.dismiss()
            }
        } else {
            next.visibility = View.VISIBLE
            playAd.text = "看视频领大额金币"
            playAd.setOnClickListener {
                this.playAd(this)
                this.dismiss()
            }
        }
        val explain = findViewById<TextView>(R.id.explain)
        // Lets a long explanation scroll inside its TextView.
        explain.setMovementMethod(ScrollingMovementMethod.getInstance())
        val bitmap = findViewById<ImageView>(R.id.result_img)
        var title = findViewById<TextView>(R.id.result_title)
        bitmap.setBackgroundResource(if (result.result) R.mipmap.dialog_answer_right else R.mipmap.dialog_answer_wrong)
        title.text = result.resultTitle()
        title.setTextColor(Color.parseColor(if (result.result) "#48A655" else "#FF5530"))
        // On a right answer the container is hidden, but desc and explain below are still filled
        // in.
        findViewById<View>(R.id.right_answer_container).visibility = if (result.result) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.desc).text = result.answer
        findViewById<TextView>(R.id.explain).text = result.explain
    }
}
