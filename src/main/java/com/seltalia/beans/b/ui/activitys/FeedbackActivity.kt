/*
 * Collects a feedback message plus a category from a radio group, caps the typed text at 150
 * characters, checks it on submit and hands both to a presenter, which reports success back
 * through onSubmitSuccess. initViews sets the title and focus, wires the listeners and attaches
 * the presenter; onDestroy detaches it. opinionType is the only state shared between the radio
 * listener and the submit click.
 */
package com.seltalia.beans.b.ui.activitys

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import cc.ads.FeedbackPresenter
import cc.ads.FeedbackView
import com.seltalia.beans.b.R
import com.seltalia.beans.b.ui.activitys.base.BaseActivity
import kotlinx.android.synthetic.main.activity_feekback.*

class FeedbackActivity : BaseActivity(), View.OnClickListener, FeedbackView {
    private val feedbackPresenter by lazy {
        FeedbackPresenter()
    }

    // Starts as the same label that btn_opinion_type_1 assigns, so a submit without touching the
    // group sends that category.
    private var opinionType = "界面"
    private val maxLength = 150
    private val minLength = 5


    private fun initListener() {
        iv_left_icon.setOnClickListener(this)
        btn_feedback_next.setOnClickListener(this)
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.btn_opinion_type_1 -> opinionType = "界面"
                R.id.btn_opinion_type_2 -> opinionType = "体验"
                R.id.btn_opinion_type_3 -> opinionType = "功能"
                R.id.btn_opinion_type_4 -> opinionType = "其他"
            }
        }
        etFeedbackContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val temp = s.toString()
                // The trimmed length is tested but the raw text is cut, so pasting 160 characters
                // keeps the first 150 raw ones, puts the cursor at the end and shows a toast.
                if (temp.trim { it <= ' ' }.length > maxLength) {
                    // setText fires onTextChanged again; that pass sees at most 150 characters and
                    // stops, so there is no loop.
                    etFeedbackContent.setText(s.toString().substring(0, maxLength))
                    etFeedbackContent.setSelection(maxLength)
                    showToast("您最多能输入150个字")
                }
                // Reads the field after any cut, so the counter shows the raw length, spaces
                // included.
                tvFeedbackCount.text = etFeedbackContent.text.toString().length.toString() + "/150"
            }

        })
    }

    override fun onSubmitSuccess() {
        showToast("提交成功")
        // Clearing the field fires onTextChanged, which resets the counter to 0/150.
        etFeedbackContent.setText("")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left_icon -> finish()
            R.id.btn_feedback_next -> {
                // Checks run in order: empty, then under 5, then over 150; "  hi  " trims to "hi"
                // (2 characters) and gets the too-few toast.
                val message = etFeedbackContent.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(message)) {
                    showToast("请输入反馈内容")
                    return
                }
                if (message.length < minLength) {
                    showToast("字数太少")
                    return
                }
                if (message.length > maxLength) {
                    showToast("字数太多")
                    return
                }
                feedbackPresenter.submitFeedback(opinionType, message)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        feedbackPresenter.detachView()
    }

    override fun initViews() {
        tv_title.text = "意见反馈"
        iv_left_icon.visibility = View.VISIBLE
        iv_left_icon.setImageResource(R.mipmap.ic_arrow_back)
        etFeedbackContent.isFocusable = true
        etFeedbackContent.isFocusableInTouchMode = true
        etFeedbackContent.requestFocus()
        initListener()
        feedbackPresenter.attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feekback
    }

    override fun shouldSetBackground(): Boolean {
        return false
    }
}
