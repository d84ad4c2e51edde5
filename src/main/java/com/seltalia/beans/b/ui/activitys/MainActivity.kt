/*
 * Runs a bottom tab bar that swaps five fragments in one container, creating each one on first use
 * and later showing or hiding it rather than replacing it. initViews picks the first tab from
 * UserManager's isTempUser flag, adds that fragment and wires the tab clicks. Each show*Tab method
 * then sets AppConfig.currentTab, tells every existing fragment whether it is visible, calls
 * switchFragment and sets the selected state of the tab icons and labels. A ViewMotionListener
 * handed to three of the fragments drives a MaskPierceView overlay, and dispatchTouchEvent acts on
 * that overlay at the next touch down. Key handling adds a press-back-twice exit and sends the
 * volume keys to the music stream, and onNewIntent lets callers jump to a tab by its fragment tag.
 */
package com.seltalia.beans.b.ui.activitys

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import cc.ads.BaseFragment
import cc.ads.AppConfig
import cc.ads.CallGate
import cc.ads.UpgradeDialog
import cc.ads.ViewMotionListener

import com.seltalia.beans.b.R
import com.seltalia.beans.app.manager.EventManager
import com.seltalia.beans.app.manager.UserManager
import com.seltalia.beans.b.ui.activitys.base.BaseActivity
import com.seltalia.beans.b.ui.fragment.MainMoneyFragment
import com.seltalia.beans.b.ui.fragment.MyFragment
import com.seltalia.beans.b.ui.fragment.TasksFragment
import com.seltalia.beans.b.ui.fragment.TurnTableFragment
import com.seltalia.beans.b.ui.fragment.WelfareFragment
import com.seltalia.beans.b.ui.widgets.MaskPierceView

class MainActivity : BaseActivity(), View.OnClickListener {

    /**
     * Each tab fragment stays null until its tab is first shown and is reused after that, so a
     * fragment keeps its state across tab switches.
     */
    private var moneyFragment: BaseFragment? = null
    private var turnTableFragment: BaseFragment? = null
    private var tasksFragment: BaseFragment? = null
    private var myFragment: BaseFragment? = null
    private var welfareFragment: BaseFragment? = null
    /**
     * The fragment that switchFragment hides on the next switch; switchFragment dereferences it
     * with !!, so it has to be set before any tab switch runs.
     */
    private var currentFragment: BaseFragment? = null
    /**
     * Time in milliseconds of the back press that last showed the exit toast; 0 until the first
     * press.
     */
    private var lastBackPressTime = 0L
    private var audioManager: AudioManager? = null
    /**
     * Set by onViewMoved through setView1 and consumed by the next ACTION_DOWN in
     * dispatchTouchEvent.
     */
    private var touchedView: View? = null
    private val upgradeDialog = UpgradeDialog()
    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun isTranslucentStatusEnabled(): Boolean {
        return false
    }

    override fun shouldSetBackground(): Boolean {
        return false
    }

    /**
     * The base implementation is not called, so nothing is written to outState for this activity.
     */
    override fun onSaveInstanceState(outState: Bundle) {}

    /**
     * Picks the starting tab, marks it selected and adds its fragment, then wires the five tab
     * containers and starts the update check.
     */
    override fun initViews() {

        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // Temp users start on the welfare tab (currentTab 2); all other users start on the money
        // tab (currentTab 0).
        if (UserManager.getInstance().isTempUser) {
            welfareFragment =
                welfareFragment ?: WelfareFragment().also {
                    it.setClickListener(tabListener)
                }
            AppConfig.currentTab = 2
            moneyFragment?.setFragmentVisible(false)
            tasksFragment?.setFragmentVisible(false)
            welfareFragment?.setFragmentVisible(true)
            turnTableFragment?.setFragmentVisible(false)
            myFragment?.setFragmentVisible(false)
            // Icons are reset and the fragment is added only when it is not yet attached;
            // iv_first_selected marks the welfare tab, the same way showWelfareTab marks it.
            if (!welfareFragment!!.isAdded) {
                findViewById<ImageView>(R.id.tab_iv_one).isSelected = false
                findViewById<TextView>(R.id.tab_tv_one).isSelected = false
                findViewById<ImageView>(R.id.tab_iv_two).isSelected = false
                findViewById<TextView>(R.id.tab_tv_two).isSelected = false
                findViewById<ImageView>(R.id.tab_iv_four).isSelected = false
                findViewById<TextView>(R.id.tab_tv_four).isSelected = false
                findViewById<ImageView>(R.id.tab_iv_five).isSelected = false
                findViewById<TextView>(R.id.tab_tv_five).isSelected = false
                findViewById<ImageView>(R.id.iv_first_selected).isSelected = true
                // The first fragment is added without a tag, so switchFragment recognises it later
                // through isAdded rather than through findFragmentByTag.
                supportFragmentManager.beginTransaction()
                    .add(R.id.content_layout, welfareFragment!!)
                    .commitAllowingStateLoss()
                currentFragment = welfareFragment
            }
        } else {
            moneyFragment =
                moneyFragment ?: MainMoneyFragment().also {
                    it.setHighlightListener(tabListener)
                }
            AppConfig.currentTab = 0
            moneyFragment?.setFragmentVisible(true)
            tasksFragment?.setFragmentVisible(false)
            welfareFragment?.setFragmentVisible(false)
            turnTableFragment?.setFragmentVisible(false)
            myFragment?.setFragmentVisible(false)
            // The money branch clears iv_first_selected implicitly by never touching it, so the
            // welfare marker keeps its layout default here.
            if (!moneyFragment!!.isAdded) {
                findViewById<ImageView>(R.id.tab_iv_one).isSelected = true
                findViewById<TextView>(R.id.tab_tv_one).isSelected = true
                findViewById<ImageView>(R.id.tab_iv_two).isSelected = false
                findViewById<TextView>(R.id.tab_tv_two).isSelected = false
                findViewById<ImageView>(R.id.tab_iv_four).isSelected = false
                findViewById<TextView>(R.id.tab_tv_four).isSelected = false
                findViewById<ImageView>(R.id.tab_iv_five).isSelected = false
                findViewById<TextView>(R.id.tab_tv_five).isSelected = false
                supportFragmentManager.beginTransaction()
                    .add(R.id.content_layout, moneyFragment!!)
                    .commitAllowingStateLoss()
                currentFragment = moneyFragment
            }
        }
        // All five containers share onClick; the view id decides which tab opens.
        findViewById<LinearLayout>(R.id.tab_rl_one).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.tab_rl_three).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.tab_rl_two).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.tab_rl_four).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.tab_rl_five).setOnClickListener(this)

        // The ad-error event with empty strings and code 4 is sent only when a user id is present.
        if (!UserManager.getInstance().userId.isNullOrEmpty()) {
            EventManager.getInstance().trackAdError("", "", 4)
        }
        // The dialog started here is released in onDestroy.
        upgradeDialog.checkUpdate(this)
    }


    /**
     * 切换Fragment
     */
    private fun switchFragment(fm: FragmentManager, toFragment: BaseFragment, tag: String) {
        // A tap on the tab that is already showing does nothing, which also keeps the hide call
        // below from hiding the target itself.
        if (currentFragment == toFragment) {
            return
        }
        // The first visit adds the fragment under its tag; later visits only show it. Both paths
        // hide currentFragment first, so it must not be null.
        if (!toFragment.isAdded && fm.findFragmentByTag(tag) == null) { // 先判断是否被add过
            fm.beginTransaction()
                .hide(currentFragment!!)
                .add(R.id.content_layout, toFragment, tag)
                .commitAllowingStateLoss()
        } else {
            fm.beginTransaction()
                .hide(currentFragment!!)
                .show(toFragment)
                .commitAllowingStateLoss()
        }
        // Runs the commit at once so that isAdded and the tag lookup are already up to date on the
        // next switch; without it, two quick switches could add the same fragment twice.
        supportFragmentManager.executePendingTransactions()
        currentFragment = toFragment
    }

    override fun onClick(v: View) {
        // When CallGate.isFastClick returns true for the view, the click is dropped and no tab changes.
        if (CallGate.isFastClick(v)) {
            return
        }

        // tab_rl_three opens the welfare tab and tab_rl_four opens the turntable tab; any other id
        // is ignored.
        when (v.id) {
            R.id.tab_rl_one -> {
                showMoneyTab()
            }
            R.id.tab_rl_two -> {
                showTasksTab()
            }
            R.id.tab_rl_three -> {
                showWelfareTab()
            }
            R.id.tab_rl_four -> {
                showTurnTableTab()
            }
            R.id.tab_rl_five -> {
                showMyTab()
            }

        }
    }

    /**
     * 显示赚钱页
     */
    fun showMoneyTab() {
        // The money tab is the only one that shows view_line and the only one with no isTempUser
        // check.
        findViewById<View>(R.id.view_line).visibility = View.VISIBLE
        AppConfig.currentTab = 0
        if (moneyFragment == null) {
            moneyFragment = MainMoneyFragment()
            (moneyFragment as MainMoneyFragment).setHighlightListener(tabListener)
        }
        moneyFragment!!.setFragmentVisible(true)
        welfareFragment?.setFragmentVisible(false)
        tasksFragment?.setFragmentVisible(false)
        turnTableFragment?.setFragmentVisible(false)
        myFragment?.setFragmentVisible(false)
        findViewById<ImageView>(R.id.iv_first_selected).isSelected = false
        switchFragment(supportFragmentManager, moneyFragment!!, "FRAGMENT_TAG_ONE")
        findViewById<ImageView>(R.id.tab_iv_one).isSelected = true
        findViewById<TextView>(R.id.tab_tv_one).isSelected = true
        findViewById<ImageView>(R.id.tab_iv_two).isSelected = false
        findViewById<TextView>(R.id.tab_tv_two).isSelected = false
        findViewById<ImageView>(R.id.tab_iv_four).isSelected = false
        findViewById<TextView>(R.id.tab_tv_four).isSelected = false
        findViewById<ImageView>(R.id.tab_iv_five).isSelected = false
        findViewById<TextView>(R.id.tab_tv_five).isSelected = false
    }

    fun showTasksTab() {
        // When isTempUser is false, WxLoginActivity opens and the tab, currentTab and icons stay
        // as they were.
        if (!UserManager.getInstance().isTempUser) {
            openActivity(WxLoginActivity::class.java)
            return
        }
        findViewById<View>(R.id.view_line).visibility = View.GONE
        AppConfig.currentTab = 1

        if (tasksFragment == null) {
            tasksFragment = TasksFragment()
            (tasksFragment as TasksFragment).setViewCallback(tabListener)
        }
        moneyFragment?.setFragmentVisible(false)
        welfareFragment?.setFragmentVisible(false)
        tasksFragment?.setFragmentVisible(true)
        turnTableFragment?.setFragmentVisible(false)
        myFragment?.setFragmentVisible(false)
        findViewById<ImageView>(R.id.iv_first_selected).isSelected = false
        switchFragment(supportFragmentManager, tasksFragment!!, "FRAGMENT_TAG_TWO")
        findViewById<ImageView>(R.id.tab_iv_one).isSelected = false
        findViewById<TextView>(R.id.tab_tv_one).isSelected = false
        findViewById<ImageView>(R.id.tab_iv_two).isSelected = true
        findViewById<TextView>(R.id.tab_tv_two).isSelected = true
        findViewById<ImageView>(R.id.tab_iv_four).isSelected = false
        findViewById<TextView>(R.id.tab_tv_four).isSelected = false
        findViewById<ImageView>(R.id.tab_iv_five).isSelected = false
        findViewById<TextView>(R.id.tab_tv_five).isSelected = false
    }

    fun showWelfareTab() {
        if (!UserManager.getInstance().isTempUser) {
            openActivity(WxLoginActivity::class.java)
            return
        }
        findViewById<View>(R.id.view_line).visibility = View.GONE
        AppConfig.currentTab = 2
        if (welfareFragment == null) {
            welfareFragment = WelfareFragment()
            (welfareFragment as WelfareFragment).setClickListener(tabListener)
        }
        moneyFragment?.setFragmentVisible(false)
        welfareFragment?.setFragmentVisible(true)
        tasksFragment?.setFragmentVisible(false)
        turnTableFragment?.setFragmentVisible(false)
        myFragment?.setFragmentVisible(false)
        findViewById<ImageView>(R.id.iv_first_selected).isSelected = true
        switchFragment(supportFragmentManager, welfareFragment!!, "FRAGMENT_TAG_THREE")

        findViewById<ImageView>(R.id.tab_iv_one).isSelected = false
        findViewById<TextView>(R.id.tab_tv_one).isSelected = false
        findViewById<ImageView>(R.id.tab_iv_two).isSelected = false
        findViewById<TextView>(R.id.tab_tv_two).isSelected = false
        findViewById<ImageView>(R.id.tab_iv_four).isSelected = false
        findViewById<TextView>(R.id.tab_tv_four).isSelected = false
        findViewById<ImageView>(R.id.tab_iv_five).isSelected = false
        findViewById<TextView>(R.id.tab_tv_five).isSelected = false
    }

    /**
     * Does nothing until the welfare tab has been created; the cast holds because every assignment
     * to welfareFragment uses WelfareFragment.
     */
    fun setWelfarePage(index: Int) {
        if (welfareFragment != null) {
            (welfareFragment as WelfareFragment).requestTask(index)
        }
    }

    fun refreshWelfare() {
        if (welfareFragment != null) {
            (welfareFragment as WelfareFragment).requestCpd(true)
        }
    }

    fun loadWelfare() {
        if (welfareFragment != null) {
            (welfareFragment as WelfareFragment).requestSydCpd()
        }
    }


    /**
     * Delegates to the tasks tab, so the same isTempUser redirect to WxLoginActivity applies.
     */
    fun showDefaultTab() {
        showTasksTab()
    }

    /**
     * 显示转盘
     */
    private fun showTurnTableTab() {
        if (!UserManager.getInstance().isTempUser) {
            openActivity(WxLoginActivity::class.java)
            return
        }
        findViewById<View>(R.id.view_line).visibility = View.GONE
        AppConfig.currentTab = 3
        // No tab listener is set on this fragment, so it never drives the mask overlay.
        if (turnTableFragment == null) {
            turnTableFragment = TurnTableFragment()
        }
        moneyFragment?.setFragmentVisible(false)
        welfareFragment?.setFragmentVisible(false)
        tasksFragment?.setFragmentVisible(false)
        turnTableFragment?.setFragmentVisible(true)

        myFragment?.setFragmentVisible(false)
        switchFragment(supportFragmentManager, turnTableFragment!!, "FRAGMENT_TAG_FOUR")
        findViewById<ImageView>(R.id.iv_first_selected).isSelected = false
        findViewById<ImageView>(R.id.tab_iv_one).isSelected = false
        findViewById<TextView>(R.id.tab_tv_one).isSelected = false
        findViewById<ImageView>(R.id.tab_iv_two).isSelected = false
        findViewById<TextView>(R.id.tab_tv_two).isSelected = false
        findViewById<ImageView>(R.id.tab_iv_four).isSelected = true
        findViewById<TextView>(R.id.tab_tv_four).isSelected = true
        findViewById<ImageView>(R.id.tab_iv_five).isSelected = false
        findViewById<TextView>(R.id.tab_tv_five).isSelected = false
    }

    private fun showMyTab() {
        if (!UserManager.getInstance().isTempUser) {
            openActivity(WxLoginActivity::class.java)
            return
        }
        findViewById<View>(R.id.view_line).visibility = View.GONE
        AppConfig.currentTab = 4
        if (myFragment == null) {
            myFragment = MyFragment()
        }
        moneyFragment?.setFragmentVisible(false)
        welfareFragment?.setFragmentVisible(false)
        tasksFragment?.setFragmentVisible(false)
        turnTableFragment?.setFragmentVisible(false)
        myFragment?.setFragmentVisible(true)
        switchFragment(supportFragmentManager, myFragment!!, "FRAGMENT_TAG_FIVE")
        findViewById<ImageView>(R.id.iv_first_selected).isSelected = false
        findViewById<ImageView>(R.id.tab_iv_one).isSelected = false
        findViewById<TextView>(R.id.tab_tv_one).isSelected = false
        findViewById<ImageView>(R.id.tab_iv_two).isSelected = false
        findViewById<TextView>(R.id.tab_tv_two).isSelected = false
        findViewById<ImageView>(R.id.tab_iv_four).isSelected = false
        findViewById<TextView>(R.id.tab_tv_four).isSelected = false
        findViewById<ImageView>(R.id.tab_iv_five).isSelected = true
        findViewById<TextView>(R.id.tab_tv_five).isSelected = true
    }

    /**
     * Clearing currentFragment and audioManager after super means any volume key that still
     * arrives is ignored through the safe call.
     */
    override fun onDestroy() {
        super.onDestroy()
        currentFragment = null
        audioManager = null
        upgradeDialog.release()
    }


    /**
     * Money, tasks and welfare fragments report view motion here; each callback ends in
     * updateMask, which shows or hides the overlay.
     */
    private val tabListener = object : ViewMotionListener {
        // Points the mask at preView at height newY and then stores newView, so the next touch
        // down moves the mask to newView; newX is not used.
        override fun onViewMoved(preView: View?, newView: View?, newX: Int, newY: Int) {
            onViewScrolled(preView, 1, newY)
            setView1(newView)
        }

        override fun onViewStateChanged(view: View?, state: Int) {
            // State 1 shows the mask around the view with a top of -1; any other state hides it.
            if (state != 1) {
                updateMask(null, false, -1)
            } else {
                updateMask(view, true, -1)
            }
        }

        override fun onViewScrolled(view: View?, viewState: Int, scrolledY: Int) {
            // Same rule as onViewStateChanged, but it passes the scrolled Y through as the mask's
            // top.
            if (viewState != 1) {
                updateMask(null, false, scrolledY)
            } else {
                updateMask(view, true, scrolledY)
            }
        }
    }

    /**
     * Stores the view that the next ACTION_DOWN in dispatchTouchEvent moves the mask to.
     */
    fun setView1(view: View?) {
        touchedView = view
    }

    private fun updateMask(touchView: View?, touchVertically: Boolean, top: Int) {
        // Touch hold-up on the mask is turned off on every update, whether the mask ends up shown
        // or hidden.
        findViewById<MaskPierceView>(R.id.mpv_bg).setHoldUpTouch(false)
        if (touchView != null && touchVertically) {
            findViewById<MaskPierceView>(R.id.mpv_bg).visibility = View.VISIBLE
            // The view, 10f and the top value are handed to MaskPierceView, which decides how to
            // draw the cut-out.
            findViewById<MaskPierceView>(R.id.mpv_bg).setView(touchView, 10f, top)
        } else {
            findViewById<MaskPierceView>(R.id.mpv_bg).visibility = View.GONE
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is intercepted; moves and ups always take the normal dispatch path.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val touchView = touchedView
            // With a stored view, the mask is hidden and then shown again at once through
            // onViewScrolled (state 1 reaches updateMask with true), now around that view at top
            // 292. The touch is consumed, and the stored view is cleared so that only one touch
            // does this.
            if (touchView != null) {
                findViewById<MaskPierceView>(R.id.mpv_bg).visibility = View.GONE
                tabListener.onViewScrolled(touchView, 1, 292)
                touchedView = null
                return true
            } else if (findViewById<MaskPierceView>(R.id.mpv_bg).visibility == View.VISIBLE) {
                findViewById<MaskPierceView>(R.id.mpv_bg).visibility = View.GONE
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                val currentTime = System.currentTimeMillis()
                // A second back press within 2000 ms of the toast exits. Example: a press at 10000
                // shows the toast and stores 10000; a press at 11500 gives 1500 < 2000 and sends
                // the exit broadcast; a press at 12500 instead gives 2500, shows the toast again
                // and stores 12500.
                if (currentTime - lastBackPressTime < 2000) {
                    baseApplication.sendExitBroadcast()
                } else {
                    showToast("再次点击退出" + getString(R.string.app_name))
                    lastBackPressTime = currentTime
                }
            }
            KeyEvent.KEYCODE_VOLUME_UP -> {
                // Volume keys always adjust the music stream and show the system volume UI,
                // whatever stream is playing.
                audioManager?.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI
                )
                return true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                audioManager?.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI
                )
                return true
            }
        }
        // Every path returns true, so no key, including ones not listed here, reaches the base
        // class handling.
        return true
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // A missing extra, an unknown value or FRAGMENT_TAG_FIVE changes nothing; the other
            // four tags open their tabs under the same login checks as a tap.
            val type = intent.getStringExtra("type")
            type?.let {
                when (it) {
                    "FRAGMENT_TAG_ONE" -> {
                        showMoneyTab()
                    }
                    "FRAGMENT_TAG_TWO" -> {
                        showTasksTab()
                    }
                    "FRAGMENT_TAG_THREE" -> {
                        showWelfareTab()
                    }
                    "FRAGMENT_TAG_FOUR" -> {
                        showTurnTableTab()
                    }
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only delegates; it adds nothing beyond the base behaviour.
        return super.onTouchEvent(event)
    }
}
