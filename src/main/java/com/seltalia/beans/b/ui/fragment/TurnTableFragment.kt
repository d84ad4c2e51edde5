/*
 * Runs a lucky-wheel screen whose data comes from UserPresenter callbacks. showTurn stores the
 * config in turnTableData and refreshes the spin counts, the bottom grid, the download list, the
 * progress bar and a next-round countdown. The wheel, its go button, the guide mask and the reward
 * dialog all start a spin through startRotate. startRotate checks the remaining spins, the
 * remaining videos and the ad-wall gate before showing an ad. The ad's callbacks stop the wheel
 * animation and may open AwardActivity. Most entry points act only while AppConfig.currentTab is
 * 3, and onHiddenChanged maps tab switches onto onPause and onResume.
 */
package com.seltalia.beans.b.ui.fragment

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import cc.ads.BaseFragment
import cc.ads.CallGate
import cc.ads.AppConfig
import cc.ads.DownloadAdapter
import cc.ads.OnItemClickListener
import cc.ads.SplashView
import cc.ads.UserPresenter
import cc.ads.RewardVideoManager
import cc.ads.TurnBottomAdapter

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.github.iielse.switchbutton.SwitchView
import com.hjq.toast.ToastUtils
import com.seltalia.beans.b.R
import com.seltalia.beans.ad.AdManager
import com.seltalia.beans.ad.NoPreAdManager
import com.seltalia.beans.ad.express.ExpressAdManager
import com.seltalia.beans.app.manager.AdConfigManager
import com.seltalia.beans.app.manager.DownloadApkManager
import com.seltalia.beans.app.manager.EventManager
import com.seltalia.beans.app.manager.TrayManager
import com.seltalia.beans.app.manager.UserManager
import com.seltalia.beans.b.common.watch.InstallWatcher
import com.seltalia.beans.b.mvp.model.ClickTurnBean
import com.seltalia.beans.b.mvp.model.TurnBean
import com.seltalia.beans.b.mvp.model.UserTaskMsgBean
import com.seltalia.beans.b.ui.activitys.AwardActivity
import com.seltalia.beans.b.ui.activitys.IntviteFriendsActivity
import com.seltalia.beans.b.ui.activitys.MainActivity
import com.seltalia.beans.b.ui.activitys.RedboxEraseActivity
import com.seltalia.beans.b.ui.activitys.TaskCpdActivity
import com.seltalia.beans.b.ui.activitys.WrapperActivity
import com.seltalia.beans.b.ui.activitys.WxLoginActivity
import com.seltalia.beans.b.ui.widgets.DialogListener
import com.seltalia.beans.b.ui.widgets.DialogUtils
import com.seltalia.beans.b.ui.widgets.ExpandableGridView
import com.seltalia.beans.b.ui.widgets.TurnTickProgress
import com.seltalia.beans.b.ui.widgets.seekbar.BubbleUtils
import com.seltalia.beans.b.ui.widgets.wheelsruf.listener.RotateListener
import com.seltalia.beans.b.ui.widgets.wheelsruf.view.WheelSurfView
import com.seltalia.beans.app.utils.DateUtil
import com.seltalia.beans.app.utils.LogUtil2
import com.seltalia.beans.app.utils.ScrollTabHelper
import com.seltalia.beans.app.utils.SpanUtils
import com.seltalia.tanzhi.BaseAdCallback
import com.seltalia.tanzhi.BaseAdEventListener
import com.sunfusheng.marqueeview.MarqueeView

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

/**
 * Acts as the presenter's view through SplashView (showTurn, showUserTaskMsg, showAwardList). It
 * also listens for taps on the bottom grid (onItemClick) and on the download rows (onItemClick2).
 */
class TurnTableFragment : BaseFragment(), SplashView, AdapterView.OnItemClickListener , OnItemClickListener{

    /**
     * Milliseconds per countdown tick. Server nextTime is multiplied by this, so it is read as
     * seconds: nextTime 90 gives a 90000 ms countdown that ticks once a second.
     */
    private val countDownInterval = 1000L
    /**
     * Attached in initData and detached in onDestroy; its results come back through showTurn,
     * showUserTaskMsg and showAwardList.
     */
    private val turnTablePresenter by lazy { UserPresenter() }
    private val userManager by lazy { UserManager.getInstance() }
    /**
     * Even wheel segments use colorA with last color colorC, and odd segments use colorB with
     * colorD; initWheel alternates them by index.
     */
    private val colorA = "#FE687A"
    private val colorB = "#ffb161"
    private val colorC = "#FF86A3"
    private val colorD = "#ffe0ae"
    /**
     * Parallel per-segment lists filled by initWheel's 8-step loop, so index i of each list
     * describes the same segment.
     */
    private val wheelDeses = ArrayList<String>()
    private val wheelColors = ArrayList<Int>()
    private val wheelLastColors = ArrayList<Int>()
    private var wheelIcons=ArrayList<Bitmap>()
    private var countDownTimer: CountDownTimer? = null
    private var pulseAnim: YoYo.YoYoString? = null
    /**
     * Set to "CHALLENGE_TURN" right before the ad is shown; the failure callbacks compare against
     * that value before opening the award screen.
     */
    private var carrierType: String = ""
    private var awardPending = false
    /**
     * Its turntableKey is passed to both ad managers and to AwardActivity as main_extra_id, with
     * "" used when this is null.
     */
    private var clickTurnBean: ClickTurnBean?=null
    /**
     * Backing list handed to DownloadAdapter; updateDownloadList clears and refills it in place so
     * the adapter keeps the same list reference.
     */
    private val downloadBottoms = ArrayList<TurnBean.DownloadBottomsBean>()
    private var downloadAdapter: DownloadAdapter? = null
    /**
     * Package, carrier type and key captured when a status-0 download row is tapped; installSuc
     * reads them to decide what to credit.
     */
    private var downloadPkg: String = ""
    private var downloadCarrierType: String = ""
    private var downloadKey: String = ""
    private var downloadWatcher: InstallWatcher? = null
    /**
     * Stays empty until showAwardList fills it; showTurn requests the award list only while this
     * is empty, so the list is fetched once per fragment.
     */
    private var marqueeItems = ArrayList<String>()//轮播消息

    /**
     * Latest config from showTurn; null until the first load, which is why readers use ?. or check
     * for null first.
     */
    private var turnTableData:TurnBean?=null

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_turntable
    }

    /**
     * Cancels the countdown and drops the reference so the next showTurn builds a fresh timer; it
     * does nothing when no timer exists.
     */
    fun cancelCountDown(){
        LogUtil2.logError("CountDownTimer","cancel")
        countDownTimer?.cancel()
        countDownTimer=null
    }

    /**
     * Releases the install watcher and stops the wheel animation. It then clears the wheel and
     * adapter listeners and detaches the presenter, so those objects no longer call back into this
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopDownloadWatch()
        view?.findViewById<WheelSurfView>(R.id.turnTableView)?.stopAnim()
        view?.findViewById<WheelSurfView>(R.id.turnTableView)?.setRotateListener(null)
        downloadAdapter?.setTaskClickListener(null)
        downloadAdapter = null
        turnTablePresenter.detachView()
    }

    /**
     * Fragments switched with show/hide do not get onPause/onResume from the lifecycle, so the
     * hidden flag is forwarded by hand; onResume then rechecks the current tab itself.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden){
            onPause()
        }else{
            onResume()
        }
        super.onHiddenChanged(hidden)
    }

    /**
     * Pauses every running visual: countdown, pulse on tvTurnMore and marquee. cancelCountDown
     * also nulls the timer so showTurn later recreates it.
     */
    override fun onPause() {
        super.onPause()
        countDownTimer?.cancel()
        pulseAnim?.stop()
        requireView().findViewById<MarqueeView>(R.id.marqueeView).stopFlipping()
        cancelCountDown()
    }

    override fun onResume() {
        super.onResume()
        // Nothing happens unless tab 3 is showing. CallGate.isFastClick, keyed by the marquee's
        // id, also drops resumes that arrive in quick succession.
        if (AppConfig.currentTab!=3 || CallGate.isFastClick(view?.findViewById<MarqueeView>(R.id.marqueeView)?.id)){
            return
        }
        // A user with a non-empty id gets the turntable config reloaded; without one, only user
        // info is loaded and the rest of the resume work is skipped.
        if (!TextUtils.isEmpty(userManager.getUserId())){
            turnTablePresenter.loadTurnConfig()
            DownloadApkManager.getInstance().installAfterPermissionGranted()
            requireView().findViewById<MarqueeView>(R.id.marqueeView).startFlipping()
            // The first visit only shows the guide mask and returns, so the stop-wheel and
            // pending-video steps below wait until a later resume.
            if (AppConfig.isFirst){
                AppConfig.isFirst = false
                showMaskGuide()
                return
            }
            // A wheel left spinning from before the pause is stopped so it does not keep rotating
            // with no ad behind it.
            if (requireView().findViewById<WheelSurfView>(R.id.turnTableView).isRotating){
                view?.findViewById<WheelSurfView>(R.id.turnTableView)?.stopAnim()
            }

            // show_vedio is a one-shot flag cleared before the video is requested. onAdFail
            // auto-spins only when the user is still on tab 3, spins remain and the auto switch
            // (TURNTABLE_SWITCH_BUTTON) is on; if turnTableData is still null, the !! throws and
            // the catch ends the attempt without a spin.
            if (AppConfig.show_vedio){
                    AppConfig.show_vedio = false
                    RewardVideoManager.getInstance().showVideo(requireActivity()
                        , object : BaseAdEventListener() {
                            override fun onAdLoad() {
                                view?.findViewById<WheelSurfView>(R.id.turnTableView)?.stopAnim()
                            }
                            override fun onAdReward() {
                                view?.findViewById<WheelSurfView>(R.id.turnTableView)?.stopAnim()
                            }
                            override fun onAdFail() {
                                if (AppConfig.currentTab != 3) return
                                try {
                                    if (turnTableData!!.surplus<=0) return
                                    if (TrayManager.instance.getBoolean("TURNTABLE_SWITCH_BUTTON",false)){
                                        startRotate()
                                    }
                                }catch (e:Exception){
                                    e.printStackTrace()
                                }
                            }
                        }
                        ,"CHALLENGE_TURN")
            }
        }else{
            turnTablePresenter.loadUserInfo()
        }
    }


    /**
     * The presenter is attached first because initView's refreshTurnData can call it right away.
     */
    override fun initData() {
        turnTablePresenter.attachView(this)
        initView()
        initRecycler()
    }


    /**
     * Status 0 starts the APK download and install watch; status 1 opens AwardActivity for the
     * row's coin and stops watching; any other status does nothing. The size check skips taps
     * while the list is empty.
     */
    override fun onItemClick2(view: View?, position: Int) {
        if (CallGate.isFastClick(view?.id)) {
            return
        }
        if (downloadBottoms.size > 0) {
            val item = downloadBottoms[position]
            if (item.status == 0) {
                downloadCarrierType = "FIRSTDOWNLOADS"
                downloadKey = item.key
                downloadPkg = item.pkg
                DownloadApkManager.getInstance()
                    .startDownloadNamed(requireActivity(), item.downloadUrl, downloadPkg)
                // The watcher is reused until it is stopped, so later downloads share it. installSuc compares
                // the package against the latest downloadPkg, so only the last started download is
                // credited.
                startDownloadWatch()
            } else if (item.status == 1) {
                // AwardActivity is fed the main_cur_coin, main_carrier_type and main_extra_id
                // keys; startRotate's failure paths send the same three keys with coin -1.
                val bundle = Bundle()
                bundle.putInt(
                    "main_cur_coin", item.coin
                )
                bundle.putString(
                    "main_carrier_type",
                    "FIRSTDOWNLOADS"
                )
                bundle.putString(
                    "main_extra_id",
                    item.key
                )
                openActivity(AwardActivity::class.java, bundle)
                stopDownloadWatch()
            }
        }
    }



    /**
     * Sets the title and hides the header bar at first; ScrollTabHelper then ties the header
     * background to the scroll view's position.
     */
    private fun initView(){
        requireView().findViewById<TextView>(R.id.tv_title).text="幸运大转盘"
        requireView().findViewById<TextView>(R.id.tv_title).setTextColor(Color.WHITE)
        requireView().findViewById<View>(R.id.v_line).visibility= View.GONE
        requireView().findViewById<View>(R.id.item_header_turn).visibility= View.GONE
        requireView().findViewById<View>(R.id.item_header_turn).setBackgroundColor(
            ContextCompat.getColor(requireContext(),R.color.TURN))

        ScrollTabHelper.bindHeadBg(requireView().findViewById<NestedScrollView>(R.id.scrollviewturn),requireView().findViewById<View>(R.id.item_header_turn))
        ExpressAdManager.closeMoneyAd("CHALLENGE_TURN")
        refreshTurnData()

        // Grid taps go to onItemClick, "more" switches MainActivity to its tasks tab, and the
        // draw-cash label opens the reward dialog.
        requireView().findViewById<ExpandableGridView>(R.id.gvTurnTable).onItemClickListener = this
        requireView().findViewById<TextView>(R.id.tvTurnMore).setOnClickListener {
            (activity as MainActivity).showTasksTab()
        }
        requireView().findViewById<TextView>(R.id.tvTurntableDrawcash).setOnClickListener {
           showRewardDialog()
        }
        initWheel()
        // The switch starts from the stored TURNTABLE_SWITCH_BUTTON value, and each toggle writes
        // it back. onResume's onAdFail path reads the same key to decide whether to spin
        // automatically.
        requireView().findViewById<SwitchView>(R.id.switchButton)?.apply {
            isOpened = TrayManager.instance.getBoolean("TURNTABLE_SWITCH_BUTTON",false)
        }
        requireView().findViewById<SwitchView>(R.id.switchButton).setOnStateChangedListener(object : SwitchView.OnStateChangedListener{
            override fun toggleToOn(switchView: SwitchView?) {
                TrayManager.instance.putBoolean("TURNTABLE_SWITCH_BUTTON",true)
                view?.findViewById<SwitchView>(R.id.switchButton)?.apply {
                    isOpened = true
                }
            }

            override fun toggleToOff(switchView: SwitchView?) {
                TrayManager.instance.putBoolean("TURNTABLE_SWITCH_BUTTON",false)
                view?.findViewById<SwitchView>(R.id.switchButton)?.apply {
                    isOpened = false
                }
            }
        })
    }
    /**
     * isCanToCard defaults to false when there is no data or progress bar. When it is true, the
     * dialog offers the card page; otherwise it shows the daily-spin rule built from
     * todayNeedVedio.
     */
    private fun showRewardDialog(){
        var isCanToCard: Boolean =  turnTableData?.progressBar?.isCanToCard?:false
        val rewardText: String = "连续7天每天抽奖${turnTableData?.progressBar?.todayNeedVedio}次即得新人红包"
        var okBtnName = "去参加"
        var content = rewardText
        if (isCanToCard == true){
            content = "恭喜您活动300元奖券抽奖提现资格"
            okBtnName = "试试手气"
        }
        ExpressAdManager.closeMoneyAd("CHALLENGE_TURN")
        DialogUtils.showDialog(requireActivity(),"提示",
            content, okBtnName,object : DialogListener() {
            override fun onClick(dialog: Dialog?, v: View) {
                dialog?.dismiss()

                // Only the left button acts: it opens RedboxEraseActivity when eligible and
                // otherwise starts a spin. Every button dismisses the dialog first.
                when (v.id) {
                    R.id.dialog_btn_left -> {
                        if (isCanToCard==true){
                            openActivity(RedboxEraseActivity::class.java)
                        }else{
                            startRotate()
                        }
                    }
                }
            }
        })
    }



    /**
     * Adds a two-step overlay to the container. btn_step_two2 being GONE marks step one, so the
     * first tap anywhere reveals step two, and later taps on the mask change nothing. Both
     * step-two buttons remove the overlay: btn_step_two1 opens the reward dialog and btn_step_two2
     * starts a spin.
     */
    private fun showMaskGuide(){
        if (activity == null) return
        val maskContainer: View = LayoutInflater.from(activity!!)
                .inflate(R.layout.layout_turntable_mask, null)
                .findViewById(com.belmevex.cldr_sdk.R.id.container)
        val btnStepTwo: View = maskContainer.findViewById<View>(R.id.btn_step_two2)
        maskContainer.setOnClickListener { v ->
            if (btnStepTwo.visibility == View.GONE) {
                btnStepTwo.visibility = View.VISIBLE
                maskContainer.findViewById<View>(R.id.btn_step_two1).apply {
                    visibility = View.VISIBLE;
                    setOnClickListener {
                        showRewardDialog()
                        requireView().findViewById<FrameLayout>(R.id.container).removeView(maskContainer)
                    };
                }
                val tvStepTwo1 = maskContainer.findViewById<TextView>(R.id.tv_step_two1)
                tvStepTwo1.visibility = View.VISIBLE
                maskContainer.findViewById<View>(R.id.iv_step_one).visibility = View.GONE
                maskContainer.findViewById<View>(R.id.tv_step_one).visibility = View.GONE
                // Each append is followed by the styles for that segment: the numeric parts get
                // 28dp text in color_E72C2B, and the words between them are white.
                val spanUtils = SpanUtils()
                spanUtils.append("连续")
                spanUtils.setForegroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                spanUtils.append("7天")
                spanUtils.setFontSize(BubbleUtils.dp2px(28))
                spanUtils.setForegroundColor(ContextCompat.getColor(activity!!, R.color.color_E72C2B))
                spanUtils.append("每天完成")
                spanUtils.setForegroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                spanUtils.append("15次")
                spanUtils.setFontSize(BubbleUtils.dp2px(28))
                spanUtils.setForegroundColor(ContextCompat.getColor(activity!!, R.color.color_E72C2B))
                spanUtils.append("抽奖")
                spanUtils.setForegroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                spanUtils.append("\n")
                spanUtils.append("      提现")
                spanUtils.setForegroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                spanUtils.append("300元")
                spanUtils.setFontSize(BubbleUtils.dp2px(28))
                spanUtils.setForegroundColor(ContextCompat.getColor(activity!!, R.color.color_E72C2B))
                spanUtils.append("新人奖券")
                spanUtils.setForegroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                tvStepTwo1.setText(spanUtils.create())
            }
        }
        btnStepTwo.setOnClickListener { v ->
            startRotate()
            requireView().findViewById<FrameLayout>(R.id.container).removeView(maskContainer)
        }
        requireView().findViewById<FrameLayout>(R.id.container).addView(maskContainer)
    }

    /**
     * Builds 8 segments by index parity: index 0 gets the gold icon with colorA and colorC, index
     * 1 gets the money icon with colorB and colorD, and so on up to index 7. Every description is
     * "", so only icons show, and setmTypeNum(8) matches the loop count.
     */
    private fun initWheel() {
        for (i in 0 until 8) {
            if (i % 2 == 0) {
                wheelIcons.add(BitmapFactory.decodeResource(resources, R.mipmap.ic_turn_gold))
                wheelColors.add(Color.parseColor(colorA))
                wheelLastColors.add(Color.parseColor(colorC))
            } else {
                wheelColors.add(Color.parseColor(colorB))
                wheelLastColors.add(Color.parseColor(colorD))
                wheelIcons.add(BitmapFactory.decodeResource(resources, R.mipmap.ic_turn_money))
            }
            wheelDeses.add("")
        }
        // The icon list is replaced by the rotated copies from rotateBitmaps before it is passed
        // to the builder.
        wheelIcons = WheelSurfView.rotateBitmaps(wheelIcons) as ArrayList<Bitmap>
        val config = WheelSurfView.Builder().setmColors(wheelColors.toTypedArray()).setmLastColors(wheelLastColors.toTypedArray())
            .setmDeses(
                wheelDeses.toTypedArray()
            ).setmIcons(wheelIcons).setmType(1).setmMinTimes(5).setmTypeNum(8)
            .setmTextColor(Color.parseColor("#FFFFFF")).build()
        requireView().findViewById<WheelSurfView>(R.id.turnTableView).setConfig(config)
        // Both the go-button hook and a tap on the wheel call startRotate. rotating and rotateEnd
        // are left empty because the outcome is handled by the ad flow, not by the wheel's stop
        // position.
        requireView().findViewById<WheelSurfView>(R.id.turnTableView).setRotateListener(object : RotateListener {
            override fun rotateBefore(goImg: ImageView) {
                startRotate()
            }

            override fun rotating(valueAnimator: ValueAnimator) {
            }

            override fun rotateEnd(position: Int, des: String) {
            }
        })
        requireView().findViewById<WheelSurfView>(R.id.turnTableView).setOnClickListener { startRotate() }

        // A one-shot timer fires after 1000 ms and, on the UI thread, starts an endlessly
        // repeating pulse on tvTurnMore. The handle is kept in pulseAnim so onPause can stop it;
        // if the activity is already gone, nothing starts.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                activity?.let {
                    it.runOnUiThread {
                        pulseAnim = YoYo.with(Techniques.Pulse)
                                .duration(1000)
                                .repeat(Animation.INFINITE)
                                .playOn(view?.findViewById<TextView>(R.id.tvTurnMore))
                    }
                }
            }
        }, 1000)
    }


    /**
     * Wires the download list: the adapter shares downloadBottoms, and this fragment is its click
     * listener, so row taps reach onItemClick2.
     */
    private fun initRecycler() {
        if (activity == null) return
        requireView().findViewById<RecyclerView>(R.id.recy_turn).addItemDecoration(
            DividerItemDecoration(
                activity!!,
                DividerItemDecoration.VERTICAL
            )
        )
        requireView().findViewById<RecyclerView>(R.id.recy_turn).setItemViewCacheSize(10)
        downloadAdapter = DownloadAdapter(activity!!, downloadBottoms)
        requireView().findViewById<RecyclerView>(R.id.recy_turn).adapter = downloadAdapter
        downloadAdapter?.setTaskClickListener(this)
    }

    /**
     * Runs only when isTempUser() returns true, the same check handleBottomAction uses before
     * opening the bottom pages; it also flushes queued events.
     */
    private fun refreshTurnData() {
        if (userManager.isTempUser()) {
            turnTablePresenter.loadTurnConfig()
            EventManager.getInstance().flush()
        }
    }

    /**
     * Both bars are hidden when there is no progress bar or isShowBar is false. Otherwise, with
     * todayNeedVedio 15, todayCompleteVedio 7 and completeDay 3, this calls
     * setTurnProgress(7,15,3); once today is complete it calls setTurnProgress(0,15,3).
     */
    private fun updateProgressBar() {
        if (turnTableData?.progressBar ==null || !turnTableData?.progressBar!!.isShowBar) {
            requireView().findViewById<LinearLayout>(R.id.llTurntableDrawcash).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.progressContainer).visibility = View.GONE
            return
        }
        requireView().findViewById<LinearLayout>(R.id.llTurntableDrawcash).visibility =
            View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.progressContainer).visibility = View.VISIBLE
        val vedioCount = turnTableData!!.progressBar.todayCompleteVedio
        val totalCount = turnTableData!!.progressBar.todayNeedVedio
        val totalDay = turnTableData!!.progressBar.completeDay
        if (turnTableData!!.progressBar.isTodayIsComplete) {
            requireView().findViewById<TurnTickProgress>(R.id.progressBar).setTurnProgress(
                0,
                totalCount,
                totalDay
            )
        } else {
            requireView().findViewById<TurnTickProgress>(R.id.progressBar).setTurnProgress(
                vedioCount,
                totalCount,
                totalDay
            )
        }
    }

    /**
     * Maps the grid position to bottoms[position].toOtherKey; taps before any data has loaded are
     * ignored.
     */
    override fun onItemClick(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
        turnTableData?.let {
            val key = it.bottoms[position].toOtherKey
            handleBottomAction(key, position)
        }
    }

    /**
     * When isTempUser() is false, the user is only sent to WxLoginActivity. Otherwise keys "0",
     * "1" and "2" open their pages, and any other key opens nothing. The key is still submitted
     * whenever that bottom's rewardTitle is non-empty.
     */
    private fun handleBottomAction(key:String,position: Int) {
        if (!userManager.isTempUser()){
            openActivity(WxLoginActivity::class.java)
            return
        }
        when (key) {
            "0" -> openWrapper()
            "1" -> openActivity(TaskCpdActivity::class.java)
            "2" -> openActivity(IntviteFriendsActivity::class.java)
        }
        turnTableData?.let {
            val bottom =
                 it.bottoms[position]
            if (!TextUtils.isEmpty(bottom.rewardTitle)) {
                turnTablePresenter.submitToOther(key)
            }
        }
    }
    /**
     * Drops the result if the user has left tab 3 or the activity is gone. It also chains
     * loadUserTaskMsg on every load and loadAwardList only the first time.
     */
    override fun showTurn(data: TurnBean) {
        if (AppConfig.currentTab!=3 || activity == null || requireActivity().isFinishing) return
        turnTableData=data
        turnTablePresenter.loadUserTaskMsg()
        if (marqueeItems.size==0) {
            //加载通知列表
            turnTablePresenter.loadAwardList()
        }
        //剩余次数
        requireView().findViewById<TextView>(R.id.tvTurntableTimes).text="剩余次数${data.surplus}次"
        requireView().findViewById<TextView>(R.id.tvHintTurnTable).text=data.titleMsg
        requireView().findViewById<TextView>(R.id.tvTurnTimes).text =
            SpanUtils().let {
                it.append("本轮抽奖将剩余")
                it.setForegroundColor(
                    ContextCompat.getColor(
                        activity!!,
                        R.color.white
                    )
                )
                it.append("${data.surplus}")
                it.setFontSize(BubbleUtils.dp2px(28))
                it.setForegroundColor(
                    ContextCompat.getColor(activity!!, R.color.color_FFD9A5)
                )
                it.append("次机会")
                it.setForegroundColor(ContextCompat.getColor(activity!!, R.color.white))
                it.create()
            }
        // The grid adapter is rebuilt on every load from data.bottoms, the same list onItemClick
        // indexes into.
        requireView().findViewById<ExpandableGridView>(R.id.gvTurnTable).adapter = TurnBottomAdapter(activity,data.bottoms)

        updateDownloadList()
        updateProgressBar()

        //下一次抽奖时间
        if (data.nextTime>0L){
            countDownTimer?.cancel()
            countDownTimer=null
            LogUtil2.logError("CountDownTimer","创建")
            object : CountDownTimer(data.nextTime * countDownInterval, countDownInterval) {

                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                    // The ticks update the label only while the activity exists and is not
                    // finishing.
                    activity?.let {
                        if (it.isFinishing) return
                        view?.findViewById<TextView>(R.id.tvNextTime)?.text =
                            "距离下轮抽奖开始：" + DateUtil.formatDurationHms(millisUntilFinished.toInt())
                        LogUtil2.logError("CountDownTimer","onTick")
                    }
                }

                override fun onFinish() {
                    LogUtil2.logError("CountDownTimer","onFinish")
                }
            }.run {
                countDownTimer=this
                start()
                LogUtil2.logError("CountDownTimer","start")
            }
        }
    }

    /**
     * Copies the server's ad settings into global managers and TrayManager. remainingVideoCount
     * changes only when vedioRules and its gromorE_VEDIO entry are both present, and that count is
     * what startRotate checks before showing an ad.
     */
    override fun showUserTaskMsg(data: UserTaskMsgBean) {
        if (AppConfig.currentTab!=3 || activity == null || requireActivity().isFinishing) return
        if (null != data.vedioRules){
            data.vedioRules.gromorE_VEDIO?.let {
                AppConfig.remainingVideoCount = it.surplus
            }
        }
        AdConfigManager.setVideoRateInVideoAndFull(data.vedioRateInVedioAndFull)
        AdConfigManager.setCashOutInsertScreenRate(data.cashOutInsertScreenRate)
        AdConfigManager.setGromoreConfig(data.gromoreAppid,data.gromoreAdcodes)
        TrayManager.instance.putBoolean("SCENE_FLAG", data.isSceneFlag)
        TrayManager.instance.putBoolean("SCENE_ALL_FLAG", data.isAllSceneFlag)
        TrayManager.instance.putInt("SPLASH_HAIR_MIN", data.showClickSeconds)
   }

    /**
     * Replaces the list reference and restarts the marquee; a non-empty list then stops showTurn
     * from requesting it again.
     */
    override fun showAwardList(data: ArrayList<String>) {
        if (AppConfig.currentTab!=3 || activity == null || requireActivity().isFinishing) return
        marqueeItems = data
        startMarquee()
    }

    private fun startMarquee(){
        requireView().findViewById<MarqueeView>(R.id.marqueeView).startWithList(marqueeItems)
    }

    /**
     * With a non-empty download list, the recycler is shown and the shared list is refilled. With
     * a null or empty list, the recycler is hidden and downloadBottoms keeps its old contents.
     */
    private fun updateDownloadList(){
        val data = turnTableData ?: return
        val downloadList = data.downloadBottoms
        if (null != downloadList && downloadList.size != 0) {
            if (requireView().findViewById<RecyclerView>(R.id.recy_turn).visibility == View.GONE){
                requireView().findViewById<RecyclerView>(R.id.recy_turn).visibility = View.VISIBLE
            }
            downloadBottoms.clear()
            downloadBottoms.addAll(downloadList)
            downloadAdapter?.notifyDataSetChanged()
        } else {
            requireView().findViewById<RecyclerView>(R.id.recy_turn).visibility = View.GONE
        }
    }

    /**
     * Opens WrapperActivity with wrapper_type 2, the page for bottom key "0".
     */
    private fun openWrapper() {
        val bundle = Bundle()
        bundle.putInt("wrapper_type", 2)
        openActivity(WrapperActivity::class.java, bundle)
    }

    /**
     * The wheel starts spinning at once as feedback, then three checks run in order. First,
     * surplus exactly 0 (null data passes), then remainingVideoCount 0 or less, then the ad-wall
     * gate; each failing check stops the wheel and shows a toast. If tab 3 is not showing, the
     * wheel is simply stopped.
     */
    private fun startRotate() {
        if (CallGate.isFastClick(view?.findViewById<WheelSurfView>(R.id.turnTableView)?.id)) return
        if (AppConfig.currentTab==3  && activity != null && !requireActivity().isFinishing){
            requireView().findViewById<WheelSurfView>(R.id.turnTableView).startRotate(1)
            if (turnTableData !=null && turnTableData!!.surplus==0) {
                view?.findViewById<WheelSurfView>(R.id.turnTableView)?.stopAnim()
                showToast("抽奖次数已用完")
                return
            }
            if (AppConfig.remainingVideoCount <=0){
                view?.findViewById<WheelSurfView>(R.id.turnTableView)?.stopAnim()
                showToast("今日视频已看完，请明天再来吧")
                return
            }
            if (AdManager.getInstanceHolder().canShowAdWall()){
                view?.findViewById<WheelSurfView>(R.id.turnTableView)?.stopAnim()
                ToastUtils.show("活动太火爆了，请稍候再试~~")
                return
            }
            // The reward video is preloaded for the same CHALLENGE_TURN slot before the ad is
            // requested.
            RewardVideoManager.getInstance().preloadVideo(requireActivity(), "CHALLENGE_TURN")
            carrierType = "CHALLENGE_TURN"
            // onAdLoad sets mHandled, so a later onAdReward only stops the wheel. Without a load,
            // onAdReward falls back to NoPreAdManager with the same carrier and key.
            AdManager.getInstanceHolder().showAd(requireActivity(),carrierType,object : BaseAdEventListener(){
                var mHandled = false
                override fun onAdLoad() {
                    mHandled = true
                    onAdFinished()
                    view?.findViewById<WheelSurfView>(R.id.turnTableView)?.stopAnim()
                }

                override fun onAdReward() {
                    view?.findViewById<WheelSurfView>(R.id.turnTableView)?.stopAnim()
                    if (mHandled) return
                    if (activity == null || requireActivity().isFinishing) {
                        return
                    }
                    NoPreAdManager.showAd(requireActivity(),carrierType,0,clickTurnBean?.turntableKey?:"",object : BaseAdCallback(){
                        override fun onAdShow() {
                            onAdFinished()
                            view?.findViewById<WheelSurfView>(R.id.turnTableView)?.stopAnim()
                        }
                        override fun onAdClose() {
                            view?.findViewById<WheelSurfView>(R.id.turnTableView)?.stopAnim()
                            if (AdManager.getInstanceHolder().canShowAdWall()){
                                ToastUtils.show("活动太火爆了，请稍候再试~~")
                            }
                        }

                        // When the fallback ad also errors, the award screen opens with coin -1
                        // for this turntable key, the same result onAdFail below produces.
                        override fun onAdError() {
                            if (activity == null || requireActivity().isFinishing) {
                                return
                            }
                            if (!TextUtils.equals(carrierType, "CHALLENGE_TURN")) return

                            awardPending = true
                            ExpressAdManager.closeMoneyAd("CHALLENGE_TURN")
                            val bundle = Bundle()
                            bundle.putInt("main_cur_coin", -1)
                            bundle.putString(
                                "main_carrier_type",
                                carrierType
                            )
                            bundle.putString(
                                "main_extra_id",
                                clickTurnBean?.turntableKey?:""
                            )
                            openActivity(AwardActivity::class.java, bundle)
                        }

                    })
                    awardPending = true
                }

                // Stops the wheel and, if the activity is still alive and the carrier is still
                // CHALLENGE_TURN, opens AwardActivity with coin -1 and the turntable key.
                override fun onAdFail() {
                    view?.findViewById<WheelSurfView>(R.id.turnTableView)?.stopAnim()
                    awardPending = true
                    if (activity == null || requireActivity().isFinishing) {
                        return
                    }
                    if (!TextUtils.equals(carrierType, "CHALLENGE_TURN")) return

                    awardPending = true
                    ExpressAdManager.closeMoneyAd("CHALLENGE_TURN")
                    val bundle = Bundle()
                    bundle.putInt("main_cur_coin", -1)
                    bundle.putString(
                        "main_carrier_type",
                        carrierType
                    )
                    bundle.putString(
                        "main_extra_id",
                        clickTurnBean?.turntableKey?:""
                    )
                    openActivity(AwardActivity::class.java, bundle)
                }

            },0,clickTurnBean?.turntableKey?:"")
            return
        }
        view?.findViewById<WheelSurfView>(R.id.turnTableView)?.stopAnim()
    }

    /**
     * Called from onAdLoad and from the fallback's onAdShow; its body is empty, so those calls
     * change nothing.
     */
    private fun onAdFinished() {
    }

    /**
     * Stops the watcher and drops it, so the next startDownloadWatch creates a new one.
     */
    private fun stopDownloadWatch() {
        downloadWatcher?.stopWatching()
        downloadWatcher = null
    }

    /**
     * Does nothing when the activity is missing or finishing, and builds a watcher only when none
     * exists.
     */
    private fun startDownloadWatch() {
        if (activity == null || activity!!.isFinishing) {
            return
        }

        if (null == downloadWatcher) {
            downloadWatcher = InstallWatcher(
                mContext,
                object : InstallWatcher.InstallListener {
                    // A matching package submits carrier value "1" with the captured key. Any
                    // exception from the submit is printed and not rethrown.
                    override fun installSuc(pkg: String?) {
                        try {
                            if (TextUtils.equals(pkg, downloadPkg)) {
                                turnTablePresenter.submitCarrierValue(
                                    downloadCarrierType,
                                    "1",
                                    downloadKey
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
            downloadWatcher?.start<InstallWatcher>()
        }
    }
}
