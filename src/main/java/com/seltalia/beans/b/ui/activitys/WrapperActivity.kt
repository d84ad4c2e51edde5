/*
 * Hosts one full-screen fragment chosen by the integer extra "wrapper_type". readExtras stores
 * that value, and initViews then uses it to pick the fragment and set up the header. Type 1 shows
 * FriendsFragment with a clickable rules subtitle. Type 2 hides the header and shows WzFragment.
 * Clicks on the subtitle and the back icon both come through onClick, which opens a rules dialog
 * or closes the activity.
 */
package com.seltalia.beans.b.ui.activitys

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.seltalia.beans.b.R
import com.seltalia.beans.b.ui.activitys.base.BaseActivity
import com.seltalia.beans.b.ui.fragment.FriendsFragment
import com.seltalia.beans.b.ui.fragment.WzFragment
import com.seltalia.beans.b.ui.widgets.BonusDialog
import com.seltalia.beans.b.ui.widgets.DialogListener
import kotlinx.android.synthetic.main.activity_wrapper.*

class WrapperActivity : BaseActivity(), View.OnClickListener {

    // Reads "wrapper_type" with a default of 0. A null bundle leaves wrapperType unchanged. The
    // value has to be stored before initViews calls setupFragment, which branches on it.
    override fun readExtras(bundle: Bundle?) {
        super.readExtras(bundle)
        bundle?.apply {
            wrapperType = getInt("wrapper_type", 0)
        }
    }

    // Only two views register this listener: the back icon (in initListener) and the subtitle,
    // which setupFragment registers only for type 1.
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.tv_right_subtitle -> showRulesDialog()
            R.id.iv_left_icon -> finish()
        }
    }

    override fun shouldSetBackground(): Boolean {
        return false
    }

    // The back icon is made visible here. The fragment is built before the back listener is
    // attached.
    override fun initViews() {
        findViewById<ImageView>(R.id.iv_left_icon).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_left_icon).setImageResource(R.mipmap.ic_arrow_back)

        setupFragment()
        initListener()
    }

    // Assigned once in setupFragment and read again by showRulesDialog.
    private var fragment: Fragment? = null
    private var bonusDialog: BonusDialog? = null
    private var wrapperType = 0

    private fun setupFragment() {
        // For example, wrapperType 2 hides layoutWrapper (the header row with title and subtitle)
        // and hosts WzFragment. wrapperType 1 keeps the header, sets its texts and color, and
        // hosts FriendsFragment.
        when(wrapperType) {
            1 -> {
                tv_right_subtitle.visibility = View.VISIBLE
                tv_right_subtitle.text = "玩法规则"
                tv_right_subtitle.setTextColor(ContextCompat.getColor(this, R.color.color_666))
                tv_right_subtitle.setOnClickListener(this)
                tv_title.text = "瓜分百万现金福利"
                fragment = FriendsFragment(true)
            }
            2 -> {
                layoutWrapper.visibility = View.GONE
                fragment = WzFragment(true)
            }
        }

        // The isAdded check keeps the fragment from being added twice, and replace drops one that
        // the system restored. commitAllowingStateLoss lets the transaction commit even after the
        // activity state has been saved.
        if (!fragment!!.isAdded) {
            val beginTransaction = supportFragmentManager.beginTransaction()
            beginTransaction.replace(R.id.flWrapper, fragment!!).commitAllowingStateLoss()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_wrapper

    // The cast to FriendsFragment holds because the subtitle that leads here is only made
    // clickable for type 1. If getHallMsg returns null or its rules are null, the method returns
    // without building a dialog. Each call creates a new BonusDialog and overwrites bonusDialog.
    private fun showRulesDialog() {
        fragment?.let {
            val bean = (it as FriendsFragment).getHallMsg()
            val rules = bean?.rules ?: return@let
            bonusDialog = BonusDialog(this, object : DialogListener() {
                override fun onClick(view: View) {
                    // The listener reads bonusDialog when the click happens, not when the dialog
                    // is built. It dismisses only on the btn_submit click, only while the activity
                    // is not finishing, and only if the dialog is still showing.
                    val dialog = bonusDialog
                    if (view.id == R.id.btn_submit && !isFinishing && dialog != null) {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                    }
                }
            }, false)
            bonusDialog?.let { bd ->
                bd.setTitle("玩法规则")
                bd.setContent(rules)
                bd.setBtnStr("知道了")
                bd.show()
            }
        }
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener(this)
    }
}
