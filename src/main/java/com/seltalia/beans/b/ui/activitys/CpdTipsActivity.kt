/*
 * Shows a two-line hint in a larger font, then closes itself after 2.5 seconds or as soon as the
 * container is tapped. Both ways out slide the screen down with the same exit animation.
 */
package com.seltalia.beans.b.ui.activitys

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.seltalia.beans.app.utils.SpanUtils
import com.seltalia.beans.b.R
import com.seltalia.beans.b.ui.activitys.base.BaseActivity
import com.seltalia.beans.b.ui.widgets.seekbar.BubbleUtils

class CpdTipsActivity : BaseActivity() {
    override fun shouldSetBackground(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cpd_tips
    }

    override fun initViews() {
        val tvTips = findViewById<TextView>(R.id.tvTips)
        val sb = SpanUtils()
        sb.append("提示：\n")
        sb.append("找到攒豆豆极速版点击允许访问使用记录")
        sb.setFontSize(BubbleUtils.sp2px(15))
        tvTips.text = sb.create()
        // The delayed close is posted on the main looper and is not cancelled by a tap, so finish
        // can be called twice; both calls use the same animation.
        Handler(Looper.getMainLooper()).postDelayed({
            this@CpdTipsActivity.finish()
            overridePendingTransition(0, R.anim.push_bottom_out)
        }, 2500)
        findViewById<View>(com.belmevex.cldr_sdk.R.id.container).setOnClickListener {
            this@CpdTipsActivity.finish()
            overridePendingTransition(0, R.anim.push_bottom_out)
        }
    }
}
