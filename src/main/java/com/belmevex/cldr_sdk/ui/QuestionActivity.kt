package com.belmevex.cldr_sdk.ui

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.belmevex.cldr_sdk.CLDRManager
import com.belmevex.cldr_sdk.R
import com.belmevex.cldr_sdk.api.answer
import com.belmevex.cldr_sdk.data.AnswerContentData
import com.belmevex.cldr_sdk.framework.net.API
import com.belmevex.cldr_sdk.framework.rx.lifecycle

/**
 * 答题页：首页信息给出默认分类，按分类取题；提交后 ScienceAnswerResultDialog 显示对错，答错时带正确答案和解析。
 */
class QuestionActivity : AppCompatActivity() {

    private lateinit var question: TextView
    private lateinit var optionRg: RadioGroup
    private lateinit var options: List<RadioButton>
    private var mCateId = 0
    private var mQuestionData: AnswerContentData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_question)
        question = findViewById(R.id.question)
        optionRg = findViewById(R.id.option_rg)
        // The list order is A, B, C, D, so a view's index picks its letter from "ABCD" in the
        // listener; both must stay in step.
        options = listOf(R.id.option_a, R.id.option_b, R.id.option_c, R.id.option_d).map { findViewById<RadioButton>(it) }
        optionRg.setOnCheckedChangeListener { _, checkedId ->
            // Clearing the check reports the option that was checked, then -1: only a checked option submits.
            val index = options.indexOfFirst { it.id == checkedId }
            if (index >= 0 && options[index].isChecked) {
                submit("ABCD"[index].toString())
            }
        }
        API.answer().answerHomeInfo().lifecycle(this).subscribe({
            if (it.code == 0) {
                // Takes the category marked default == 1, or the first one when none is marked.
                mCateId = (it.data.question_cate.firstOrNull { cate -> cate.default == 1 } ?: it.data.question_cate[0]).cate_id
                nextQuestion()
            } else {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
        }, { Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show() })
    }

    private fun nextQuestion() {
        API.answer().answerContent(mCateId).lifecycle(this).subscribe({
            if (it.code == 0) {
                mQuestionData = it.data
                // Clears the last pick before the new question shows; as the listener notes,
                // clearing never submits.
                optionRg.clearCheck()
                question.text = it.data.question
                // There are always four texts, but only the first options_num buttons show. For
                // example, options_num 2 shows A and B and hides C and D.
                val texts = with(it.data.options) { listOf(A, B, C, D) }
                options.forEachIndexed { i, option ->
                    option.text = texts[i]
                    option.visibility = if (i < it.data.options_num) View.VISIBLE else View.GONE
                }
            } else {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
        }, { Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show() })
    }

    private fun submit(choose: String) {
        // A click before any question has loaded submits nothing.
        val data = mQuestionData ?: return
        API.answer().answerSubmit(mCateId, choose, data.qid.toString()).lifecycle(this).subscribe({
            if (it.code == 0) {
                // The result goes to the handler before the dialog opens.
                CLDRManager.mHandler.sendEmptyMessage(if (it.data.result) CLDRManager.ANSWER_CORRECT else CLDRManager.ANSWER_FAULT)
                // Set on the result before the dialog gets it. For example, question_index 5 of
                // stage_question_num 5 marks the last one.
                it.data.isLast = data.question_index == data.stage_question_num
                // Both buttons load the next question of the same category; playAd sends
                // EXTRA_CLICK first.
                ScienceAnswerResultDialog(this, it.data, next = { nextQuestion() }, playAd = {
                    CLDRManager.mHandler.sendEmptyMessage(CLDRManager.EXTRA_CLICK)
                    nextQuestion()
                }).show()
            } else {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
        }, { Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show() })
    }
}
