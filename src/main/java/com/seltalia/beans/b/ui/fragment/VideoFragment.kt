/*
 * Hosts a feed of short videos from an embedded draw-video widget and runs two coin-reward timers
 * over it. The widget's playback callbacks drive a CountDownVideoView: the first play starts it,
 * pauses and completions pause it, and when it finishes it sets rewardPending, so a tap on it can
 * open a doubled-reward ad. A second timer on the blessing bag box counts down the seconds taken
 * from user task data. When it ends, that box can be tapped for its own doubled-reward ad. The
 * fragment registers itself with the presenter as the IMainVideoView and reacts to data in
 * onUserTaskLoaded and onMainVideoLoaded. initData wires all of this up, and the other methods use
 * the objects it creates.
 */
package com.seltalia.beans.b.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import cc.ads.AppConfig
import cc.ads.AppConfig2
import cc.ads.BaseFragment
import cc.ads.CallGate
import cc.ads.IMainVideoView
import cc.ads.ViewMotionListener
import cc.ads.VideoPresenter

import com.bytedance.sdk.dp.DPPageState
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPAdListener
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidget
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.hjq.toast.ToastUtils
import com.seltalia.beans.b.R
import com.seltalia.beans.ad.AdManager
import com.seltalia.beans.ad.NoPreAdManager
import com.seltalia.beans.ad.express.ExpressAdManager
import com.seltalia.beans.app.manager.AdConfigManager
import com.seltalia.beans.app.manager.DpSdkManager
import com.seltalia.beans.app.manager.TrayManager
import com.seltalia.beans.app.manager.UserManager
import com.seltalia.beans.app.utils.DateUtil
import com.seltalia.beans.app.utils.LogUtil2
import com.seltalia.beans.b.mvp.model.MainVideoMsgBean
import com.seltalia.beans.b.mvp.model.UserTaskMsgBean
import com.seltalia.beans.b.ui.activitys.AwardActivity
import com.seltalia.beans.b.ui.activitys.WxLoginActivity
import com.seltalia.beans.b.ui.widgets.CountDownVideoView
import com.seltalia.beans.b.ui.widgets.DialogListener
import com.seltalia.beans.b.ui.widgets.DialogUtils
import com.seltalia.beans.b.ui.widgets.countdowntimer.CountDownTimerSupport
import com.seltalia.beans.b.ui.widgets.countdowntimer.OnCountDownTimerListener
import com.seltalia.beans.b.ui.widgets.seekbar.BubbleUtils
import com.seltalia.tanzhi.BaseAdCallback
import com.seltalia.tanzhi.BaseAdEventListener

/**
 * The fragment itself is the single click listener for both reward views. Mutable flags shared
 * across callbacks decide what each click, pause and resume does: firstPlay, rewardPending and
 * showTips steer the video countdown, toCreateReward and rewardDoubleCoin come from main video
 * data, and blessingDoubleCoin comes from user task data.
 */
class VideoFragment : BaseFragment(), View.OnClickListener, IMainVideoView {
    private var homeCoin = 0
    /**
     * Built by initDrawWidget. Its fragment is what attachDrawWidget places into the frame
     * container.
     */
    private var drawWidget: IDPWidget? = null
    /**
     * Stays null until the first attachDrawWidget call. After that the widget fragment is shown
     * rather than replaced again, and pause, resume, hidden and visibility changes are forwarded
     * to it.
     */
    private var currentFragment: Fragment? = null
    private var userTaskData: UserTaskMsgBean? = null

    private var redboxAnimation: YoYo.YoYoString? = null
    /**
     * At most one timer is referenced here at a time. startRedboxCountdown always goes through
     * cancelRedboxTimer before it creates a new one.
     */
    private var redboxTimer: CountDownTimerSupport? = null
    /**
     * Set from outside through setRedboxPending. onResume reads it, together with the temp-user
     * check, to decide whether to run the one-time front page guide.
     */
    private var redboxPending = false
    private var redboxHelper: ViewMotionListener? = null

    // 福袋双倍奖励金币数
    private var blessingDoubleCoin = 0

    private val TAG = VideoFragment::class.java.simpleName
    private val homePresenter: VideoPresenter by lazy { VideoPresenter() }
    private val userManager: UserManager? by lazy { UserManager.getInstance() }

    companion object {
        /**
         * Size at which recordVideoId trims the watched-id list.
         */
        private const val MAX_VIDEO_IDS = 12
    }

    /**
     * Ids of ads (ad_id) and videos (group_id) whose playback completed. resumeCountDownVideo
     * keeps the countdown paused for any id in here, so replaying a finished item does not advance
     * the timer.
     */
    private val videoIdList: ArrayList<String> by lazy { ArrayList<String>() }

    /**
     * Coin amount passed as main_cur_coin for the home video reward. Replaced on each
     * onMainVideoLoaded.
     */
    private var rewardDoubleCoin: Int = 0
    /**
     * Stays true until main video data says otherwise. It gates countdown restarts in
     * onMainVideoLoaded, the animation toggles in onPause and onResume, and whether a countdown
     * tap does anything.
     */
    private var toCreateReward: Boolean = true

    /**
     * 记录已播放的视频ID
     */
    private fun recordVideoId(videoId: String) {
        // 列表长度达到上限时，删除最旧的前10条数据
        if (videoIdList.size >= MAX_VIDEO_IDS) {
            // Example: with 12 stored ids, the 10 oldest are dropped, 2 remain and the new id
            // becomes the third. Because size is at least 12 here, the range 0 to 10 always
            // exists.
            videoIdList.subList(0, 10).clear()
        }

        // 如果当前ID不在列表中，则添加
        if (!videoIdList.contains(videoId)) {
            // Duplicates are skipped, so an id completed twice occupies one slot.
            videoIdList.add(videoId)
        }
    }

    /**
     * Stops the timer, detaches this fragment's listener and drops the reference. The next
     * startRedboxCountdown then builds a fresh timer.
     */
    private fun cancelRedboxTimer() {
        redboxTimer?.stop()
        redboxTimer?.setOnCountDownTimerListener(null)
        redboxTimer = null
    }

    private fun initDrawWidget() {
        // Two listener objects feed the same countdown. Ad events key on ad_id and video events on
        // group_id. Both paths record ids on completion, pause on pause or completion, and resume
        // with the id, so items already watched stay paused.
        drawWidget = DpSdkManager.getInstance().createDrawWidget(
            DPWidgetDrawParams.obtain()
                .searchLayoutTopMargin(20)
                .hideClose(true, null)
                // 广告监听 用于获取广告的状态
                .adListener(object : IDPAdListener() {
                    override fun onDPAdClicked(ext: MutableMap<String, Any>?) {
                        LogUtil2.logTagged(TAG, "onDPAdClicked")
                    }

                    override fun onDPAdFillFail(ext: MutableMap<String, Any>?) {
                        LogUtil2.logTagged(TAG, "onDPAdFillFail")
                    }

                    override fun onDPAdPlayComplete(ext: MutableMap<String, Any>?) {
                        LogUtil2.logTagged(TAG, "onDPAdPlayComplete")
                        ext?.let {
                            // ext["ad_id"] is Any?, so a missing key turns into the text "null",
                            // not an empty string. It is still recorded and still passes the
                            // isEmpty check in resumeCountDownVideo.
                            recordVideoId(ext["ad_id"].toString())
                            pauseCountDownVideo()
                        }
                    }

                    override fun onDPAdPlayContinue(ext: MutableMap<String, Any>?) {
                        LogUtil2.logTagged(TAG, "onDPAdPlayContinue")
                        ext?.let {
                            // Continuing an ad goes through the same id check as starting one.
                            resumeCountDownVideo(ext["ad_id"].toString())
                        }
                    }

                    override fun onDPAdPlayPause(ext: MutableMap<String, Any>?) {
                        LogUtil2.logTagged(TAG, "onDPAdPlayPause")
                        // Pausing needs no id, so it runs even when ext is null.
                        pauseCountDownVideo()
                    }

                    override fun onDPAdPlayStart(ext: MutableMap<String, Any>?) {
                        LogUtil2.logTagged(TAG, "onDPAdPlayStart")
                        ext?.let {
                            // An ad that starts playing resumes the countdown unless its id is
                            // already watched or a reward is waiting.
                            resumeCountDownVideo(ext["ad_id"].toString())
                        }
                    }

                    override fun onDPAdRequest(ext: MutableMap<String, Any>?) {
                        LogUtil2.logTagged(TAG, "onDPAdRequest")
                    }

                    override fun onDPAdRequestFail(
                        errorCode: Int,
                        errorMsg: String?,
                        ext: MutableMap<String, Any>?
                    ) {
                        LogUtil2.logTagged(TAG, "onDPAdRequestFail ->> $errorCode - $errorMsg")
                    }

                    override fun onDPAdRequestSuccess(ext: MutableMap<String, Any>?) {
                        LogUtil2.logTagged(TAG, "onDPAdRequestSuccess")
                    }

                    override fun onDPAdShow(ext: MutableMap<String, Any>?) {
                        LogUtil2.logTagged(TAG, "onDPAdShow")
                    }
                })
                .listener(object : IDPDrawListener() {
                    override fun onDPPageChange(position: Int) {
                    }

                    override fun onDPVideoOver(ext: MutableMap<String, Any>?) {
                    }

                    override fun onDPRequestFail(
                        errorCode: Int,
                        errorMsg: String?,
                        ext: MutableMap<String, Any>?
                    ) {
                        // A failed feed request pauses the countdown. Nothing resumes it until a
                        // later play or continue event arrives.
                        pauseCountDownVideo()
                    }

                    override fun onDPRequestSuccess(data: MutableList<MutableMap<String, Any>>?) {
                    }

                    override fun onDPVideoCompletion(ext: MutableMap<String, Any>?) {
                        ext?.let {
                            // Recording before pausing means that a replay of this group_id later
                            // hits the watched check and stays paused.
                            recordVideoId(ext["group_id"].toString())
                            pauseCountDownVideo()
                        }
                    }

                    override fun onDPVideoContinue(ext: MutableMap<String, Any>?) {
                        ext?.let {
                            resumeCountDownVideo(ext["group_id"].toString())
                        }
                    }

                    override fun onDPVideoPause(ext: MutableMap<String, Any>?) {
                        pauseCountDownVideo()
                    }

                    // The first play with a non-null ext starts the countdown and clears
                    // firstPlay. A null ext leaves firstPlay true, so the start waits for the next
                    // play event. Every later play only resumes, with the group_id check.
                    override fun onDPVideoPlay(ext: MutableMap<String, Any>?) {
                        ext?.let {
                            if (firstPlay) {
                                firstPlay = false
                                startCountDownVideo()
                            }else{
                                resumeCountDownVideo(ext["group_id"].toString())
                            }
                        }
                    }

                    override fun onDPPageStateChanged(state: DPPageState) {
                    }

                    override fun onDPRefreshFinish() {
                    }

                })
        )
    }

    /**
     * Flips to false only once, on the first video play. Until then onMainVideoLoaded does not
     * restart the countdown, and onPause and onResume leave its animation alone.
     */
    private var firstPlay = true

    /**
     * Installs the finish handler, then sets the duration and starts. The duration is read from
     * the stored main_vedio_time, which onMainVideoLoaded writes, defaulting to 30 when nothing
     * has been stored yet.
     */
    private fun startCountDownVideo() {
        view?.findViewById<CountDownVideoView?>(com.seltalia.beans.b.R.id.cdvvYilanTime)?.apply {
            setCountDownVideoListener(object : CountDownVideoView.CountDownVideoListener {
                override fun finish() {
                    // showTips is cleared after the first finish, so the tip text appears at most
                    // once per fragment instance and is hidden again 3000 ms later on the main
                    // looper.
                    if (showTips){
                        view?.findViewById<TextView?>(com.seltalia.beans.b.R.id.vs_tips)?.visibility = View.VISIBLE
                        Handler(Looper.getMainLooper()).postDelayed(object :Runnable{
                            override fun run() {
                                view?.findViewById<TextView?>(com.seltalia.beans.b.R.id.vs_tips)?.visibility = View.GONE
                            }
                        },3000L)
                        showTips = false
                    }
                    // A set rewardPending keeps resumeCountDownVideo and onMainVideoLoaded from
                    // running the countdown again until the countdown view is tapped.
                    rewardPending = true
                    view?.findViewById<CountDownVideoView?>(com.seltalia.beans.b.R.id.cdvvYilanTime)
                        ?.showRedbox()
                    // The countdown is stopped, not paused, once the reward box is shown.
                    stopCountDownVideo()
                }
            })
        }
        // A stored value of 45 makes the countdown run 45 units of whatever setTime uses. With no
        // stored value it is 30.
        val time = TrayManager.getInstance().getInt("main_vedio_time", 30)
        view?.findViewById<CountDownVideoView?>(com.seltalia.beans.b.R.id.cdvvYilanTime)
            ?.setTime(time)
        view?.findViewById<CountDownVideoView?>(com.seltalia.beans.b.R.id.cdvvYilanTime)
            ?.start()
    }

    private fun pauseCountDownVideo() {
        view?.findViewById<CountDownVideoView?>(com.seltalia.beans.b.R.id.cdvvYilanTime)
            ?.pause()
    }

    /**
     * An empty id does nothing at all. A watched id forces a pause. Otherwise the countdown
     * resumes only when no reward is waiting.
     */
    private fun resumeCountDownVideo(videoId: String) {
        if (!TextUtils.isEmpty(videoId)) {
            if (videoIdList.contains(videoId)) {
                view?.findViewById<CountDownVideoView?>(com.seltalia.beans.b.R.id.cdvvYilanTime)
                    ?.pause()
                return
            }

            if (!rewardPending) {
                view?.findViewById<CountDownVideoView?>(com.seltalia.beans.b.R.id.cdvvYilanTime)
                    ?.resume()
            }
        }
    }

    private fun attachDrawWidget() {
        // Without a host fragment manager nothing is attached and currentFragment stays null.
        val mgr = getHostFragmentManager() ?: return
        val trans = mgr.beginTransaction()
        if (currentFragment == null) {
            // Throws if initDrawWidget has not produced a widget with a fragment. This is why
            // initData calls initDrawWidget first.
            currentFragment = drawWidget?.fragment ?: throw NullPointerException()
            // 替换控件在fragment上的位置
            trans.replace(com.seltalia.beans.b.R.id.yilan_fragment_frame_container, currentFragment!!)
        } else {
            // Later calls only show the fragment already placed, so the widget keeps its feed
            // state.
            trans.show(currentFragment!!)
        }
        // 提交fragment的替换
        trans.commitAllowingStateLoss()
    }

    /**
     * Skipped entirely for temp users. For other users, isAgreed is held true while the dialog is
     * up, so a second onUserTaskLoaded does not stack another dialog.
     */
    private fun showNewcomerDialog(firstGiveCoin: Int) {
        if (UserManager.getInstance().isTempUser()){
            return
        }
        AppConfig2.instance.isAgreed = true
        DialogUtils.showNewcomer(requireContext(),object :DialogListener(){
            override fun onClick(dialog: Dialog?, view: View) {
                dialog?.dismiss()
                when (view.id) {
                    R.id.iv_close -> {
                        dialog?.dismiss()
                        // Closing resets isAgreed, so the next user task load can show the dialog
                        // again.
                        AppConfig2.instance.isAgreed = false
                    }
                    R.id.try_onClick -> {
                        dialog?.dismiss()
                        // The try button also resets isAgreed, then opens the login screen tagged
                        // with type Newcomer.
                        AppConfig2.instance.isAgreed = false
                        val bundle = Bundle()
                        bundle.putString("type", "Newcomer")
                        openActivity(WxLoginActivity::class.java, bundle)
                    }
                }
            }
        },firstGiveCoin)

    }

    /**
     * The argument is treated as seconds, since it is multiplied by 1000. Example: 90 gives a
     * 90,000 ms timer ticking every 1,000 ms, about 90 text updates, then the box becomes
     * tappable. Zero or a negative value skips the timer and marks the box ready at once.
     */
    private fun startRedboxCountdown(millis: Long) {
        if (millis > 0) {
            // The !! needs the fragment's view to exist, so this can only run while the view is
            // alive.
            val layout = view?.findViewById<FrameLayout>(com.seltalia.beans.b.R.id.rl_fragment_main_redbox)!!
            if (layout.visibility != View.VISIBLE) {
                layout.visibility = View.VISIBLE
            }
            // Any running tada animation and any older timer are cleared first, so only one
            // countdown and one animation act on the box.
            stopRedboxTada()
            cancelRedboxTimer()
            redboxTimer = CountDownTimerSupport(millis * 1000, 1000).apply {
                val layout =
                    view?.findViewById<FrameLayout>(com.seltalia.beans.b.R.id.rl_fragment_main_redbox)
                // The box cannot be tapped while the countdown runs.
                layout!!.isClickable = false
                setOnCountDownTimerListener(object : OnCountDownTimerListener {
                    override fun onFinish() {
                        // Timer callbacks may arrive after the fragment is detached or its
                        // activity is finishing. In that case they leave the views alone.
                        if (isAdded == false || activity == null || activity!!.isFinishing) {
                            return
                        }
                        view?.findViewById<TextView?>(com.seltalia.beans.b.R.id.tv_fragment_main_redbox)!!
                            .let {
                                // Ready state: fixed text, the box becomes clickable, and the tada
                                // animation starts.
                                it.text = "可拆开"
                            }
                        val layout2 =
                            view?.findViewById<FrameLayout>(com.seltalia.beans.b.R.id.rl_fragment_main_redbox)
                        layout2!!.isClickable = true
                        startRedboxTada(
                            view?.findViewById<FrameLayout>(
                                com.seltalia.beans.b.R.id.rl_fragment_main_redbox
                            )
                        )
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        if (isAdded == false || activity == null || activity!!.isFinishing) {
                            return
                        }
                        view?.findViewById<TextView?>(com.seltalia.beans.b.R.id.tv_fragment_main_redbox)!!
                            .let {
                                // Each tick shows the remaining time formatted by
                                // DateUtil.formatDurationMs.
                                it.text = DateUtil.formatDurationMs(millisUntilFinished.toInt())
                            }
                    }
                })
                start()
            }

        } else {
            // Same ready state as onFinish, reached when no seconds remain.
            view?.findViewById<TextView?>(com.seltalia.beans.b.R.id.tv_fragment_main_redbox)!!.let {
                it.text = "可拆开"
            }
            val layout2 =
                view?.findViewById<FrameLayout>(com.seltalia.beans.b.R.id.rl_fragment_main_redbox)
            layout2!!.isClickable = true
            startRedboxTada(
                view?.findViewById<FrameLayout>(
                    com.seltalia.beans.b.R.id.rl_fragment_main_redbox
                )
            )
        }
    }

    private fun stopCountDownVideo() {
        view?.findViewById<CountDownVideoView?>(com.seltalia.beans.b.R.id.cdvvYilanTime)
            ?.stop()
    }

    /**
     * Adjusts layout params for the countdown view and the reward box, then routes their clicks to
     * onClick.
     */
    private fun initListener() {
        val bubblegutterParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Leaves a 10 dp gap under the countdown view.
        bubblegutterParams.setMargins(0, 0, 0, BubbleUtils.dp2px(10))
        val container =
            view?.findViewById<LinearLayout>(com.seltalia.beans.b.R.id.cdvvYilanTime)
        container!!.layoutParams = bubblegutterParams

        val redParams = FrameLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The reward box sits 60 dp from the top and aligned to the end edge.
        redParams.setMargins(0, BubbleUtils.dp2px(60), 0, 0)
        redParams.gravity = Gravity.END
        val redboxParent =
            view?.findViewById<FrameLayout>(com.seltalia.beans.b.R.id.rl_fragment_main_redbox)
        redboxParent!!.layoutParams = redParams
        view?.findViewById<CountDownVideoView?>(com.seltalia.beans.b.R.id.cdvvYilanTime)!!
            .setOnClickListener(this)
        view?.findViewById<FrameLayout?>(com.seltalia.beans.b.R.id.rl_fragment_main_redbox)!!
            .setOnClickListener(this)

        val redboxClickView =
            view?.findViewById<FrameLayout>(com.seltalia.beans.b.R.id.rl_fragment_main_redbox)
        // The box starts unclickable. Only startRedboxCountdown's ready state enables it.
        redboxClickView!!.isClickable = false
    }

    /**
     * Cleared after the first countdown finish so the tip shows once.
     */
    private var showTips = true
    /**
     * Set when the video countdown finishes and cleared by a tap on it. While set, the countdown
     * is not resumed or restarted.
     */
    private var rewardPending = false

    /**
     * Applies user task data: remaining video count, the newcomer dialog, ad and tray
     * configuration, a main video request and the blessing bag timer.
     */
    override fun onUserTaskLoaded(userTaskData: UserTaskMsgBean)  {
        // These two assignments happen before the activity check, so they take effect even when
        // the activity is finishing.
        UserManager.getInstance().isShowShreddedHair = userTaskData.isShowClick()
        if (userTaskData.getVedioRules() != null) {
            if (userTaskData.getVedioRules().getGROMORE_VEDIO() != null) {
                val mAdRules = userTaskData.getVedioRules().getGROMORE_VEDIO()
                AppConfig.remainingVideoCount = mAdRules.surplus
            }
        }
        // From here on, nothing runs if the activity is gone or finishing.
        if (activity == null || activity?.isFinishing == true)
            return
        this.userTaskData = userTaskData
        // The newcomer dialog appears only while isAgreed is false and firstGiveCoin is above
        // zero. A null user message counts as zero.
        if (!AppConfig2.instance.isAgreed){
            val coinMsg = this.userTaskData?.userMsg?.firstGiveCoin
            if ((coinMsg?: 0) > 0){
                showNewcomerDialog(coinMsg?: 0)
            }
        }
        // Passes rates, ad configuration and scene flags through to the managers and tray storage
        // for other screens to read.
        AdConfigManager.setVideoRateInVideoAndFull(userTaskData.vedioRateInVedioAndFull)
        AdConfigManager.setCashOutInsertScreenRate(userTaskData.cashOutInsertScreenRate)
        AdConfigManager.setGromoreConfig(userTaskData.gromoreAppid, userTaskData.gromoreAdcodes)
        TrayManager.getInstance().putBoolean("SCENE_FLAG", userTaskData.isSceneFlag())
        TrayManager.getInstance().putBoolean("SCENE_ALL_FLAG", userTaskData.isAllSceneFlag())
        TrayManager.getInstance().putInt("SPLASH_HAIR_MIN", userTaskData.getShowClickSeconds())
        AppConfig.showHigh = userTaskData.isShowHigh()
        // Requests main video data, which carries the countdown length and reward values.
        homePresenter.loadMainVideos()
        val bigBlessing =
            userTaskData.blessingBigMsgBean
        // With no bag data, the box is left exactly as it was.
        if (bigBlessing != null) {
            // Example: surplus count 2 with 120 surplus seconds shows the box and starts a
            // 120-second countdown.
            if (bigBlessing.getSurplusCount() > 0) {
                // 配置福袋倍数
                blessingDoubleCoin = bigBlessing.getDoubleCoin()
                
                val layout = view?.findViewById<FrameLayout>(com.seltalia.beans.b.R.id.rl_fragment_main_redbox)!!
                if (layout.visibility == View.GONE) {
                    layout.visibility = View.VISIBLE
                }
                
                // 无论福袋UI是否显示，都启动倒计时
                startRedboxCountdown(bigBlessing.getSurplusSeconds().toLong())
            } else {
                // With no bag left, the animation is stopped and the box hidden.
                stopRedboxTada()
                val layout =
                    view?.findViewById<FrameLayout>(com.seltalia.beans.b.R.id.rl_fragment_main_redbox)!!
                layout.visibility = View.GONE
            }
        }
    }

    /**
     * Stores the helper that onResume uses for the front page guide.
     */
    fun setRedboxHelper(helper: ViewMotionListener?) {
        this.redboxHelper = helper
    }

    fun setRedboxPending(pending: Boolean) {
        this.redboxPending = pending
    }

    /**
     * Stores the countdown length and reward settings. It then either restarts the countdown or
     * stops it, depending on toCreateReward.
     */
    override fun onMainVideoLoaded(mainVideoData: MainVideoMsgBean) {
        if (activity == null || activity?.isFinishing == true)
            return
        // Written before the countdown restarts, so the new start uses the current length.
        TrayManager.getInstance().putInt("main_vedio_time", mainVideoData.createRewardNeedTime)
        rewardDoubleCoin = mainVideoData.rewardDoubleCoin
        toCreateReward = mainVideoData.isToCreateReward
        if (toCreateReward) {
            // A restart needs all of these: the first play has happened, the countdown is not
            // playing, and no reward is waiting. Then the shown reward box is cleared, the
            // countdown is reset and started again.
            if (!firstPlay && view?.findViewById<CountDownVideoView?>(com.seltalia.beans.b.R.id.cdvvYilanTime)!!.isPlaying == false){
                if (!rewardPending){
                    view?.findViewById<CountDownVideoView?>(com.seltalia.beans.b.R.id.cdvvYilanTime)
                        ?.stopRedbox()
                    view?.findViewById<CountDownVideoView?>(com.seltalia.beans.b.R.id.cdvvYilanTime)?.reset()
                    view?.findViewById<CountDownVideoView?>(com.seltalia.beans.b.R.id.cdvvYilanTime)?.start()
                }

            }
        } else {
            // With rewards turned off, the reward box is cleared and the countdown stopped,
            // whatever its state.
            view?.findViewById<CountDownVideoView?>(com.seltalia.beans.b.R.id.cdvvYilanTime)
                ?.stopRedbox()
            stopCountDownVideo()
        }
    }


    /**
     * Waits 200 ms and then replaces any running animation, so at most one tada loop is held. A
     * null view does nothing.
     */
    fun startRedboxTada(d: View?) {
        d?.postDelayed({
            redboxAnimation?.stop()
            redboxAnimation = null
            // Each Tada cycle lasts 1000 ms. The repeat count of -1 is the animator's infinite
            // value, so it runs until stopped.
            redboxAnimation =
                YoYo.with(Techniques.Tada).duration(1000).repeat(-1).playOn(d)
        }, 200)
    }

    /**
     * Uses the same 200 ms delay as startRedboxTada on the same box, so a stop posted before a
     * start runs first. Requires the fragment's view.
     */
    fun stopRedboxTada() {
        view?.findViewById<FrameLayout>(com.seltalia.beans.b.R.id.rl_fragment_main_redbox)!!
            .postDelayed({
                redboxAnimation?.stop()
                redboxAnimation = null
            }, 200)
    }

    /**
     * Handles taps on both reward views. Each path closes the matching money ad first, then shows
     * the award screen directly, refuses, or plays a rewarded ad with fallbacks.
     */
    override fun onClick(view: View) {
        // If CallGate.isFastClick returns true, the click is dropped.
        if (CallGate.isFastClick(view.id)) {
            return
        }
        // Users who are not temp users are sent to login, and neither reward path runs for them.
        if (!UserManager.getInstance().isTempUser()) {
            openActivity(WxLoginActivity::class.java)
            return
        }
        when (view.id) {
            com.seltalia.beans.b.R.id.rl_fragment_main_redbox -> {
                // When showHigh is set, the award screen opens at once with the blessing coin
                // amount and no ad.
                ExpressAdManager.closeMoneyAd("BLESSINGBAG_DOUBLE")
                if (AppConfig.showHigh) {
                    val params2 = Bundle()
                    params2.putInt("main_cur_coin", blessingDoubleCoin)
                    params2.putString("main_carrier_type", "BLESSINGBAG_DOUBLE")
                    openActivity(AwardActivity::class.java, params2)
                    return
                }
                // 判断今日是否还可看视频
                if (AppConfig.remainingVideoCount <= 0){
                    showToast("今日视频已看完，请明天再来吧")
                    return
                }
                val adMgr = AdManager.instance
                // A true canShowAdWall stops the flow with a toast and no ad.
                if (adMgr.canShowAdWall()) {
                    ToastUtils.show("活动太火爆了，请稍候再试~~")
                    return
                }
                adMgr.showAd(
                    requireActivity(),
                    "BLESSINGBAG_DOUBLE",
                    object : BaseAdEventListener() {
                        // Becomes true once this ad reports loaded. onAdReward uses it to decide
                        // whether to try the second ad source.
                        private var adLoaded = false
                        // A failed ad still opens the award screen with the same coin and carrier
                        // values.
                        override fun onAdFail() {
                            val params2 = Bundle()
                            params2.putInt("main_cur_coin", blessingDoubleCoin)
                            params2.putString(
                                "main_carrier_type",
                                "BLESSINGBAG_DOUBLE"
                            )
                            openActivity(AwardActivity::class.java, params2)
                        }

                        override fun onAdLoad() {
                            adLoaded = true
                        }

                        override fun onAdReward() {
                            // The second source is tried only when a reward arrives without a load
                            // event having come first, and only while the activity is usable.
                            if (adLoaded) return
                            if (activity == null || activity!!.isFinishing) return
                            NoPreAdManager.showAd(
                                activity!!, "BLESSINGBAG_DOUBLE",
                                blessingDoubleCoin,
                                "",
                                object : BaseAdCallback() {
                                    override fun onAdClose() {
                                        // On close, the toast is shown only when canShowAdWall is
                                        // false.
                                        if (AdManager.instance.canShowAdWall()) {
                                            return
                                        }
                                        ToastUtils.show("活动太火爆了，请稍候再试。")
                                    }

                                    // An error from the second source also falls back to the award
                                    // screen.
                                    override fun onAdError() {
                                        val params2 = Bundle()
                                        params2.putInt("main_cur_coin", blessingDoubleCoin)
                                        params2.putString(
                                            "main_carrier_type",
                                            "BLESSINGBAG_DOUBLE"
                                        )
                                        openActivity(AwardActivity::class.java, params2)
                                    }

                                    override fun onAdShow() {
                                    }

                                })
                        }
                    },
                    blessingDoubleCoin,
                    ""
                )
            }
            com.seltalia.beans.b.R.id.cdvvYilanTime -> {
                // Taps on the countdown do nothing unless its timer has finished and rewards are
                // turned on.
                if (rewardPending && toCreateReward) {
                    // Cleared before any branch, so the showHigh path and the no-videos-left path
                    // also allow onMainVideoLoaded to restart the countdown.
                    rewardPending = false
                    ExpressAdManager.closeMoneyAd("HOMEVEDIO_DOUBLE")
                    if (AppConfig.showHigh) {
                        val params2 = Bundle()
                        params2.putInt("main_cur_coin", rewardDoubleCoin)
                        params2.putString("main_carrier_type", "HOMEVEDIO_DOUBLE")
                        openActivity(AwardActivity::class.java, params2)
                        return
                    }
                    // 判断今日是否还可看视频
                    if (AppConfig.remainingVideoCount <= 0){
                        showToast("今日视频已看完，请明天再来吧")
                        return
                    }
                    val adMgr = AdManager.instance
                    if (adMgr.canShowAdWall()) {
                        ToastUtils.show("活动太火爆了，请稍候再试~~")
                        return
                    }

                    adMgr.showAd(
                        requireActivity(),
                        "HOMEVEDIO_DOUBLE",
                        object : BaseAdEventListener() {
                            // Same load tracking as in the blessing bag listener.
                            private var adLoaded = false
                            override fun onAdLoad() {
                                adLoaded = true
                            }

                            override fun onAdReward() {
                                if (adLoaded) return
                                if (activity == null || activity!!.isFinishing) return
                                NoPreAdManager.showAd(
                                    activity!!, "HOMEVEDIO_DOUBLE",
                                    rewardDoubleCoin,
                                    "",
                                    object : BaseAdCallback() {
                                        override fun onAdClose() {
                                            if (AdManager.instance.canShowAdWall()) {
                                                return
                                            }
                                            ToastUtils.show("活动太火爆了，请稍候再试。")
                                        }

                                        override fun onAdError() {
                                            val params2 = Bundle()
                                            params2.putInt("main_cur_coin", rewardDoubleCoin)
                                            params2.putString(
                                                "main_carrier_type",
                                                "HOMEVEDIO_DOUBLE"
                                            )
                                            openActivity(AwardActivity::class.java, params2)
                                        }

                                        override fun onAdShow() {
                                        }
                                    })
                                // rewardPending stays cleared on the fallback path too, so the
                                // countdown restarts once the video data reloads.
                                rewardPending = false
                            }

                            // The fallback award uses rewardDoubleCoin and the HOMEVEDIO_DOUBLE
                            // carrier type.
                            override fun onAdFail() {
                                val params2 = Bundle()
                                params2.putInt("main_cur_coin", rewardDoubleCoin)
                                params2.putString(
                                    "main_carrier_type",
                                    "HOMEVEDIO_DOUBLE"
                                )
                                openActivity(AwardActivity::class.java, params2)
                            }
                        },
                        rewardDoubleCoin,
                        "",

                        )
                }
            }
        }
    }

    /**
     * Placeholder text, and the box is made unclickable until a later countdown ends. Requires the
     * view.
     */
    override fun onLoadEmpty() {
        view?.findViewById<TextView?>(com.seltalia.beans.b.R.id.tv_fragment_main_redbox)!!.let {
            it.text = "--:--"
        }
        val layout = view?.findViewById<FrameLayout>(com.seltalia.beans.b.R.id.rl_fragment_main_redbox)
        layout!!.isClickable = false
    }

    /**
     * Detaches the presenter after the fragment itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        homePresenter.detachView()
    }

    override fun onDestroyView() {
        // Stops the animation and releases the countdown view and its listener. This runs before
        // super.onDestroyView, so the lookups go through the fragment's view.
        redboxAnimation?.stop()
        redboxAnimation = null
        view?.findViewById<CountDownVideoView?>(com.seltalia.beans.b.R.id.cdvvYilanTime)?.onDestroy()
        view?.findViewById<CountDownVideoView?>(com.seltalia.beans.b.R.id.cdvvYilanTime)?.setCountDownVideoListener(null)
        super.onDestroyView()
    }

    /**
     * Forwards the change to the widget fragment, then treats hide as onPause and show as
     * onResume, so tab switches that only hide and show still pause and reload.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        currentFragment?.onHiddenChanged(hidden)
        if (hidden) {
            this.onPause()
        } else {
            this.onResume()
        }
        super.onHiddenChanged(hidden)
    }

    /**
     * Pausing stops the tada loop, pauses the countdown and drops the bag timer. Only a later
     * startRedboxCountdown, called from onUserTaskLoaded, recreates the timer.
     */
    override fun onPause() {
        super.onPause()
        // Everything in this block runs only when currentTab is 0.
        if (AppConfig.currentTab == 0) {
            stopRedboxTada()
            pauseCountDownVideo()
            cancelRedboxTimer()
            currentFragment?.onPause()
            // When the countdown has started and is idle, its animation is stopped too.
            if (toCreateReward && !firstPlay){
                if (!view?.findViewById<CountDownVideoView?>(com.seltalia.beans.b.R.id.cdvvYilanTime)?.isPlaying!!) {
                    view?.findViewById<CountDownVideoView?>(com.seltalia.beans.b.R.id.cdvvYilanTime)!!.stopAnim()
                }
            }
        }
    }

    /**
     * Reloads data, restores the countdown animation and resumes the widget fragment. The front
     * page guide and the isAgreed flag are checked afterwards, whatever the current tab.
     */
    override fun onResume() {
        super.onResume()
        if (AppConfig.currentTab == 0) {
            // A true result from CallGate.isFastClick for the container ID skips reloading data and
            // resuming the embedded fragment.
            if (CallGate.isFastClick(view?.findViewById<FrameLayout>(com.seltalia.beans.b.R.id.yilan_fragment_frame_container)!!.id)) {
                return
            }
            // With a stored user id, user tasks are reloaded, which refreshes the blessing bag
            // timer. Otherwise the user is loaded first.
            if (!TextUtils.isEmpty(userManager?.userId)) {
                homePresenter.loadUserTasks()
            } else {
                homePresenter.loadUser()
            }
            // Mirrors onPause: the countdown's animation restarts only if the countdown has
            // started and is idle.
            if (toCreateReward && !firstPlay){
                if (!view?.findViewById<CountDownVideoView?>(com.seltalia.beans.b.R.id.cdvvYilanTime)?.isPlaying!!) {
                    view?.findViewById<CountDownVideoView?>(com.seltalia.beans.b.R.id.cdvvYilanTime)!!.startAnim()
                }
            }

            currentFragment?.onResume()
        }

        // The guide runs once. It needs a temp user and redboxPending, and after 200 ms it hands
        // both reward views to redboxHelper, then marks the guide as shown.
        if (!UserManager.getInstance().isFrontPageGuideShown()){
            if (UserManager.getInstance().isTempUser() && redboxPending){
                Handler().postDelayed({
                    redboxHelper?.onViewMoved(
                        view?.findViewById<FrameLayout>(com.seltalia.beans.b.R.id.rl_fragment_main_redbox),
                        view?.findViewById<CountDownVideoView?>(com.seltalia.beans.b.R.id.cdvvYilanTime),
                        1,
                        291
                    )
                    UserManager.getInstance().setFrontPageGuideShown(true)
                },200)
            }
        }
        // Temp users always get isAgreed set, so the newcomer dialog in onUserTaskLoaded stays off
        // for them.
        if (UserManager.getInstance().isTempUser()) {
            AppConfig2.instance.isAgreed = true
        }
        LogUtil2.logError("Constant.isFirstOpenDialog","===============onResume==============="+AppConfig2.instance.isAgreed +"==========================================")
    }

    /**
     * Passes visibility hints through to the widget fragment.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        currentFragment?.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Layout that must contain the countdown view, the reward box and its text, and the widget
     * container.
     */
    override fun getLayoutId(): Int = com.seltalia.beans.b.R.layout.fragment_main_first
    /**
     * The order matters: the presenter is attached before data can arrive, the widget exists
     * before attachDrawWidget reads its fragment, and initListener needs the inflated view.
     */
    override fun initData() {
        homePresenter.attachView(this)
        initDrawWidget()
        attachDrawWidget()
        initListener()
    }

}
