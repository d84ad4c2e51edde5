/*
 * Hosts a tabbed pager of task pages behind a guarded exit. initViews sets up the title bar,
 * builds the tabs and wires the back arrow. The second tab, and the visible tab strip, exist only
 * when AppConfig.cpdHistoryEnabled is true. The back arrow and the system back key both open the
 * same confirmation dialog, and only its right button finishes the activity.
 */
package com.seltalia.beans.b.ui.activitys

import android.app.Dialog
import android.view.View

import androidx.fragment.app.Fragment

import cc.ads.AppConfig
import cc.ads.TabPagerAdapter

import com.seltalia.beans.b.R
import com.seltalia.beans.b.ui.activitys.base.BaseActivity
import com.seltalia.beans.b.ui.fragment.TaskCpdFragment
import com.seltalia.beans.b.ui.fragment.TaskCpdHistoryFragment
import com.seltalia.beans.b.ui.widgets.CustomDialogAsApple
import com.seltalia.beans.b.ui.widgets.DialogListener

import kotlinx.android.synthetic.main.activity_task_cpd.*

/**
 * 下载应用页
 * class : TaskCpdActivity
 */
class TaskCpdActivity : BaseActivity(), View.OnClickListener {


    override fun getLayoutId(): Int {
        return R.layout.activity_task_cpd
    }

    override fun shouldSetBackground(): Boolean {
        return false
    }

    override fun initViews() {
        tv_title.text = "下载试玩任务"
        iv_left_icon.visibility = View.VISIBLE
        iv_left_icon.setImageResource(R.mipmap.ic_arrow_back)

        setupTabs()
        initListener()
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_left_icon -> {
                showExitDialog()
            }
        }
    }

    // Builds titles and fragments as two parallel lists that must keep the same order and length
    // for the adapter: with history enabled, index 0 is TaskCpdFragment and index 1 is
    // TaskCpdHistoryFragment.
    private fun setupTabs() {
        val tabTitles = mutableListOf("每日精选")
        val tabFragments = mutableListOf<Fragment>(TaskCpdFragment())

            if (AppConfig.cpdHistoryEnabled){
                tabTitles.add("获取更多金币")
                tabFragments.add(TaskCpdHistoryFragment())
                xtTaskCpd.visibility = View.VISIBLE
            }else{
                // With a single page there is nothing to switch to, so the strip is hidden.
                xtTaskCpd.visibility = View.GONE
            }
            xtTaskCpd.overScrollMode =View.OVER_SCROLL_NEVER
            val viewPagerAdapter = TabPagerAdapter(supportFragmentManager, tabFragments, tabTitles)
            vpTaskCpd.adapter = viewPagerAdapter

            // The display count follows the list size, so it is 1 or 2.
            xtTaskCpd.setxTabDisplayNum(tabTitles.size)
            xtTaskCpd.setupWithViewPager(vpTaskCpd)


    }
    private fun initListener(){
        iv_left_icon.setOnClickListener(this)
    }

    // Page index 1 exists only when the history tab was added in setupTabs.
    fun showHistoryTab() {
        vpTaskCpd.setCurrentItem(1, true)
    }

    /**
     * 退出弹窗
     */
    private fun showExitDialog(){
        // The listener dismisses the dialog for any button but finishes only for the right one, so
        // cancelling leaves the page as it was.
        val exitDialog = CustomDialogAsApple(this, object : DialogListener() {
            override fun onClick(dialog: Dialog?, v: View?) {
                dialog?.dismiss()
                when (v?.id) {
                    R.id.dialog_btn_right -> {
                        finish()
                    }
                }
            }

        })
        exitDialog.setTitle("提示")
        exitDialog.setContent("退出当前页面将会重置当前任务状态")
        exitDialog.setLeft("取消")
        exitDialog.setRight("确定")
        exitDialog.show()
    }

    // super is not called, so back never closes the page directly; it only leaves through the
    // dialog's right button.
    override fun onBackPressed() {
        showExitDialog()
    }
}
