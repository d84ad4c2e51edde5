/*
 * Shows a modal reward dialog. Title, content and submit clicks go to the caller's DialogListener,
 * and the close icon just dismisses. When isComplete is true, the submit button starts disabled
 * with a different background and a visible countdown label. A three-second timer then updates the
 * label each second and re-enables the button when it finishes. onStop stops and releases the
 * timer.
 */
package com.seltalia.beans.b.ui.widgets

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.seltalia.beans.b.R
import com.seltalia.beans.b.ui.widgets.countdowntimer.CountDownTimerSupport
import com.seltalia.beans.b.ui.widgets.countdowntimer.OnCountDownTimerListener

class BonusDialog: Dialog {
    private val tv_dialogper_title: TextView
    private val tv_dialogper_content: TextView
    private val btn_submit: ConstraintLayout
    private val listener: DialogListener
    private val iv_dialoger_close: ImageView
    private val lp : WindowManager.LayoutParams
    private var tv_dialogper_submit : TextView? = null
    private var tv_dialogper_award_back : TextView? = null
    private var mTimer: CountDownTimerSupport? = null

    constructor(context: Context, listener: DialogListener, isComplete: Boolean) :
        super(context, R.style.dialog) {
        this.listener = listener
        setContentView(R.layout.dialog_friends)
        lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.windowAnimations = R.style.DialogAnimBottom // 添加动画
        window!!.attributes = lp // 将属性设置给窗体
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Returning true for Back consumes it. Together with setCancelable(false), this leaves the
        // close icon or caller code as the ways to close the dialog.
        setOnKeyListener { dialog, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK }
        tv_dialogper_title = findViewById<View>(R.id.tv_title) as TextView
        tv_dialogper_content = findViewById<View>(R.id.tv_content) as TextView
        iv_dialoger_close = findViewById<View>(R.id.iv_close) as ImageView
        tv_dialogper_submit = findViewById(R.id.tv_dialogper_submit)
        tv_dialogper_award_back = findViewById(R.id.tv_dialogper_award_back)
        btn_submit = findViewById(R.id.btn_submit)
        // One DialogListener receives clicks from title, content and submit, and can tell them
        // apart by the clicked view.
        tv_dialogper_content.setOnClickListener(listener)
        tv_dialogper_title.setOnClickListener(listener)
        btn_submit.setOnClickListener(listener)
        iv_dialoger_close.setOnClickListener{dismiss()}
        // With isComplete false the submit button is enabled at once and no timer runs.
        if (isComplete) {
            btn_submit.isEnabled = false
            btn_submit.setBackgroundResource(R.drawable.shape_btn_gold_left_down)
            tv_dialogper_award_back?.visibility = View.VISIBLE
            startTime()
        }
    }

    private fun startTime() {
        // Runs 3000 ms in total with 1000 ms ticks. onTick shows whole seconds left, truncated by
        // the division; for example, 2999 ms left shows (2).
        mTimer = CountDownTimerSupport(3000, 1000)
        mTimer?.setOnCountDownTimerListener(object : OnCountDownTimerListener {
            override fun onTick(millisUntilFinished: Long) {
                // The isShowing checks skip view updates once the dialog is no longer shown.
                if (isShowing) {
                    tv_dialogper_award_back?.setText("(${millisUntilFinished / 1000})")
                }
            }

            override fun onFinish() {
                if (isShowing) {
                    btn_submit.setBackgroundResource(R.drawable.shape_btn_gold_left)
                    tv_dialogper_award_back?.visibility = View.GONE

                    btn_submit.isEnabled = true
                }
            }
        })
        mTimer?.start()
    }

    fun setTitle(title: String) {
        tv_dialogper_title.visibility = View.VISIBLE
        tv_dialogper_title.text = title
    }

    fun setContent(content: String) {
        tv_dialogper_content.text = content
    }

    fun setBtnStr(btnStr: String) {
        tv_dialogper_submit?.setText(btnStr)
    }

    fun canClose(canClose : Boolean) {
        if (canClose) {
            iv_dialoger_close.visibility = View.VISIBLE
        } else {
            iv_dialoger_close.visibility = View.GONE
        }
    }

    /**
     * startTime is called only from the constructor, so the countdown does not restart if the
     * dialog is shown again.
     */
    override fun onStop() {
        super.onStop()
        mTimer?.stop()
        mTimer = null
    }
}
