package com.belmevex.cldr_sdk.ui

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.belmevex.cldr_sdk.R
import com.belmevex.cldr_sdk.api.answer
import com.belmevex.cldr_sdk.data.AnswerLevelProgressItem
import com.belmevex.cldr_sdk.framework.net.API
import com.belmevex.cldr_sdk.framework.rx.lifecycle

/**
 * 每日阶梯奖励：列出各档的进度，已达到且未领取的一档可领取，领取后刷新列表。
 */
class EverydayAwardActivity : AppCompatActivity() {

    private lateinit var awardList: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_everyday_award)
        awardList = findViewById(R.id.award_list)
        load()
    }

    private fun load() {
        // The subscription ends on destroy, so neither callback runs against a destroyed activity.
        API.answer().answerProgressList().lifecycle(this).subscribe({
            // Any code other than 0 is treated as an error, and the rows already shown stay as
            // they are.
            if (it.code != 0) {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
                return@subscribe
            }
            // Rows are rebuilt from scratch on each load, so a claimed level shows its new state
            // after the reload.
            awardList.removeAllViews()
            for (item in it.data.list) {
                // The list supplies layout params, but the row is not attached here; addView
                // attaches it below.
                val row = layoutInflater.inflate(R.layout.item_everyday_award, awardList, false)
                row.findViewById<TextView>(R.id.award_title).text = item.title
                row.findViewById<ProgressBar>(R.id.award_progress).progress = item.progress()
                row.findViewById<TextView>(R.id.award_progress_text).text = item.progressText()
                val receive = row.findViewById<TextView>(R.id.award_receive)
                receive.text = item.status()
                // Only status 2 means claimed; a level not yet reached can't be claimed either.
                receive.isEnabled = item.progressEnable() && item.status != 2
                // Each row's listener captures its own item, so a click claims that item's level.
                receive.setOnClickListener { receive(item) }
                awardList.addView(row)
            }
        }, {
            Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
        })
    }

    private fun receive(item: AnswerLevelProgressItem) {
        API.answer().receiveLevelReward(item.level).lifecycle(this).subscribe({
            Toast.makeText(this, if (it.code == 0) "领取成功 ${it.data.money}元" else it.msg, Toast.LENGTH_SHORT).show()
            // Reloads after both success and an error code, so every row matches the server either
            // way.
            load()
        }, { Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show() })
    }
}
