package com.belmevex.cldr_sdk.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cc.ads.AdDialog
import cc.ads.Factory

import com.belmevex.cldr_sdk.R
import com.belmevex.cldr_sdk.data.AnswerResultData

/**
 * 闯关成功弹窗：显示本关奖励；看视频领取时把自己交给 onAdListener（视频结束后由页面关闭）。
 */
internal class AnswerLevelPassDialog(context: Activity, private val result: AnswerResultData?, private val todayFinish: Boolean, private val onAdListener: Factory<AdDialog, Unit>) : AdDialog(context) {

    init {
        // A tap outside can't close the dialog; only the close and video buttons act.
        setCanceledOnTouchOutside(false)
        setDimAmount(0.5f)
        setView(R.layout.dialog_answer_level_pass)
        matchWith(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a null result the level and coin values show as the text null.
        findViewById<TextView>(R.id.level_title).text = if (todayFinish) "今日关卡已全部完成" else "恭喜通过第 ${result?.level} 关"
        findViewById<TextView>(R.id.level_reward).text = "闯关奖励 ${result?.coin} 金币"
        // The dialog is not dismissed here; the listener receives it so it can close it once the
        // video ends.
        findViewById<View>(R.id.play_ad).setOnClickListener { onAdListener(this) }
        findViewById<View>(R.id.close).setOnClickListener { dismiss() }
    }
}
