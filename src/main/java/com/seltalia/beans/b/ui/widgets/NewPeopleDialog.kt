/*
 * Runs a dialog that cannot be cancelled and takes one TzTaskBean through download, install, timed
 * trial use and reward claim. loadSuccess stores the task, required seconds and cash, and
 * refreshUiStatus maps the task's state to the button label and the interceptView flag. State
 * changes arrive from DownloadApkManager callbacks, from the onGdt* methods, from the
 * ForegroundInstallWatcher set up by registerBroad, and from activityResume, which rechecks trial
 * time through refreshDemoTask. Each milestone is reported through mDownloadProcess when isShCpd
 * is true, and through mCpdHelper trackers otherwise. Clicks on interceptView act according to the
 * current state, and dismiss resets the state and tears down the download and the watcher.
 */
package com.seltalia.beans.b.ui.widgets

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import cc.ads.CallGate
import cc.ads.ImageLoader

import com.hjq.toast.ToastUtils
import com.seltalia.beans.b.R
import com.seltalia.beans.ad.download.CpdHelper
import com.seltalia.beans.b.common.watch.ForegroundInstallWatcher
import com.seltalia.beans.app.manager.AppTryPlayManager
import com.seltalia.beans.app.manager.DownloadApkManager
import com.seltalia.beans.app.manager.EventManager
import com.seltalia.beans.b.mvp.model.TzTaskBean
import com.seltalia.beans.b.ui.widgets.seekbar.BubbleUtils
import com.seltalia.beans.app.utils.DpUtils
import com.seltalia.beans.app.utils.LogUtil2
import com.seltalia.beans.app.utils.NetworkUtils
import com.seltalia.beans.app.utils.SpanUtils
import com.seltalia.beans.app.utils.ViewUtils
import com.tz.sdk.coral.callback.h5.DownloadProcess
import com.tz.sdk.core.ui.ADContainer

/**
 * Implements DownloadApkManager.DownloadProgressListener so the dialog can register itself for
 * download progress, start and success callbacks.
 */
class NewPeopleDialog(val activity: Activity) : Dialog(activity, R.style.dialog), View.OnClickListener, DownloadApkManager.DownloadProgressListener {

    /**
     * The host is notified here: onFlush when the flush button is tapped, and onGetReward after
     * the reward state is claimed, with the task's coin and the taskType given to loadSuccess.
     */
    interface OnTryPlayCallback {
        fun onFlush(isShCpd: Boolean)
        fun onGetReward(isShCpd: Boolean, coin: Int, taskType: String? = null)
    }

    /**
     * loadSuccess turns a null value into 0. A value of 0 means the task completes as soon as
     * usage is checked, and a positive value is the number of seconds passed to
     * AppTryPlayManager.isAppTryPlayAllowed.
     */
    private var needUseTime: Int = -1//-1-默认状态(什么都不做)
    /**
     * Shown in textView8 with a space on each side. The default is also used when loadSuccess gets
     * a null cash.
     */
    private var cash = 0.3
    /**
     * Latch that lets the partial-try move to state 4 happen only once. getDownloadProcess resets
     * it.
     */
    private var tryTimeOut: Boolean = false
    private var tzTask: TzTaskBean? = null
    private var mOnTryPlayCallback: OnTryPlayCallback? = null
    private var mInstallWatch: ForegroundInstallWatcher? = null
    private var gdtFilePath: String? = null
    /**
     * Passed back unchanged through onGetReward.
     */
    private var currentTaskType: String? = null

    private val lp: WindowManager.LayoutParams
    private val textView8: TextView
    private val btnSubmit: ProgressButton
    private val btnFlush: Button
    private val ivClose: ImageView
    private val ivLogo: ImageView
    private val tvTitle: TextView
    private val textView9: TextView
    private var adContainer: ADContainer
    /**
     * When non-null, refreshUiStatus enables intercept for isShCpd tasks. onDestroy clears it.
     */
    private var mDownloadProcess: DownloadProcess? = null
    private var mCpdHelper: CpdHelper? = null
    /**
     * The only clickable target for task actions, since btnSubmit gets no click listener. Its
     * intercept flag is switched on and off by state.
     */
    private val interceptView: InterceptView

    init {
        setContentView(R.layout.dialog_newpeople)

        // The window exists once setContentView has run. The dialog is centred and fills the
        // screen width.
        lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.windowAnimations = R.style.DialogAnimBottom
        window!!.setAttributes(lp)
        // Back is consumed, and cancelling or touching outside is disabled, so the dialog closes
        // only through iv_close or the dismiss calls in onClick.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                true
            } else {
                false
            }
        }
        textView8 = findViewById(R.id.textView8)
        btnSubmit = findViewById(R.id.btn_try_play)
        btnFlush = findViewById(R.id.btn_try_play_flash)
        ivClose = findViewById(R.id.iv_close)
        ivLogo = findViewById(R.id.iv_logo)
        tvTitle = findViewById(R.id.tv_name)
        textView9 = findViewById(R.id.textView9)
        adContainer = findViewById(R.id.ad_container)
        interceptView = findViewById(R.id.iv)

        // Matches the percent scale that onDownloadProgress passes to setProgress.
        btnSubmit.setMaxProgress(100)
        // Intercept stays off until a task state or download process turns it on.
        interceptView.setIntercept(false)
        interceptView.setOnClickListener(this)

        btnFlush.setOnClickListener(this)
        ivClose.setOnClickListener(this)
    }

    fun setCpdHelper(cpdHelper: CpdHelper?) {
        mCpdHelper = cpdHelper
    }

    /**
     * Hides the flush button and the cash line, then restores the default layout before showing.
     * refreshUiStatus still fills textView8, but it stays hidden.
     */
    fun showWithMy() {
        btnFlush.visibility = View.GONE
        textView8.visibility = View.GONE
        resetUi()
        super.show()
    }

    fun closeChange() {
        btnFlush.visibility = View.GONE
    }

    /**
     * The state is reset to 0 before teardown. In the reward branch of onClick, dismiss therefore
     * runs before onGetReward, which reads only isShCpd and coin.
     */
    override fun dismiss() {
        tzTask?.state = 0
        onDestroy()
        super.dismiss()
    }

    /**
     * Retries any pending install. For isShCpd tasks that have a download process, intercept is
     * turned on unless the state is -1. The usage check runs only after loadSuccess has replaced
     * the initial -1, and its exceptions are logged and swallowed.
     */
    fun activityResume() {
        DownloadApkManager.getInstance().installAfterPermissionGranted()
        tzTask?.let {
            if (it.isShCpd && null != mDownloadProcess) {
                interceptView.setIntercept(it.state != -1)
            }
        }
        try {
            if (needUseTime != -1) {
                refreshDemoTask()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil2.logVerbose(Unit)
        }
    }

    /**
     * Goes to state 1 when trial seconds are still required, and straight to 2 otherwise. For
     * example, needUseTime 30 gives 1 and needUseTime 0 gives 2.
     */
    fun onGdtActive() {
        if (needUseTime > 0) {
            tzTask?.state = 1
        } else {
            tzTask?.state = 2
        }
        refreshUiStatus()
    }

    /**
     * State 6 makes refreshUiStatus show the install label.
     */
    fun onGdtDownloaded(filePath: String?) {
        gdtFilePath = filePath ;
        tzTask?.state = 6
        refreshUiStatus()
    }

    fun onGdtDownloadStart() {
        tzTask?.state = 5
        refreshUiStatus()
    }

    fun onGdtInstalled() {
        if (needUseTime > 0) {
            tzTask?.state = 1
        } else {
            tzTask?.state = 2
        }
        refreshUiStatus()
    }

    /**
     * Null arguments fall back to 0 seconds and 0.3 cash. For example, loadSuccess(task, null,
     * null) sets needUseTime to 0, so the next refreshDemoTask jumps to state 2. isShCpd tasks
     * bind their coralAd to adContainer, and the others report the SYD_CMT_IMP_SHOW tracker when
     * loaded.
     */
    fun loadSuccess(tzTaskBean: TzTaskBean, needUseTime: Int? = 0, cash: Double? = 0.3, taskType: String? = null) {
        this.cash = cash ?: 0.3
        this.tzTask = tzTaskBean
        this.needUseTime = needUseTime ?: 0
        LogUtil2.logInfo("$tzTaskBean")

        this.currentTaskType = taskType
        if (tzTaskBean.isShCpd) {
            adContainer.setAdModel(tzTask?.coralAd)
            textView9.text = "(完成任务前请勿关闭弹窗.)"
        } else {
            if(null != mCpdHelper) mCpdHelper?.reportTracker(tzTaskBean.trackerBean, "SYD_CMT_IMP_SHOW")
            textView9.text = "(完成任务前请勿关闭弹窗)"
        }

        refreshUiStatus()
    }

    private fun onDestroyBroadcastReceiver() {
        mInstallWatch?.stopWatching()
        mInstallWatch = null
    }

    /**
     * Does nothing without a task, in state 3, while hidden, or before installSuc has set
     * currentPkgName. Otherwise the install watcher is stopped first, because an app is already
     * installed.
     */
    private fun refreshDemoTask() {
        if (tzTask == null || tzTask?.state == 3) return
        if (!isShowing) return
        val pkgName = tzTask?.currentPkgName ?: return
        onDestroyBroadcastReceiver()

        // With no time requirement, activation is reported only if the task was not already in
        // state 2, so repeated resumes do not report again.
        if (needUseTime == 0) {
            tzTask?.let {
                if (it.isShCpd && it.state != 2) {
                    mDownloadProcess?.reportAppActivated()
                } else if (!it.isShCpd && it.state != 2) {
                    mCpdHelper?.reportTracker(it.trackerBean, "SYD_CMT_IMP_ACTIVATION")
                }
                it.state = 2
            }
            refreshUiStatus()
            return
        }

        // Below the required time, five seconds of use counts as a try: the task goes to state 4
        // ("继续试玩"), as on the CPD task lists.
        val isTimeUp = AppTryPlayManager.isAppTryPlayAllowed(pkgName, needUseTime)
        if (isTimeUp) {
            tzTask?.let {
                if (it.isShCpd && it.state != 2) {
                    mDownloadProcess?.reportAppActivated()
                } else if (!it.isShCpd && it.state != 2) {
                    mCpdHelper?.reportTracker(it.trackerBean, "SYD_CMT_IMP_ACTIVATION")
                }
                it.state = 2
            }
        } else {
            val isAllow = AppTryPlayManager.isAppTryPlayAllowed(pkgName, 5)
            if (isAllow) {
                // Once the latch is set, later partial checks return without touching the state or
                // the UI.
                if (tryTimeOut) return
                tryTimeOut = true
                tzTask?.state = 4
            } else {
                tzTask?.state = 1
            }
        }
        refreshUiStatus()
    }

    /**
     * A no-op without a task. The intercept baseline depends on mDownloadProcess and isShCpd, and
     * states 1, 2, 4 and the fallback branch force it on. States 0, 5 and 6 keep the baseline.
     */
    private fun refreshUiStatus() {
        tzTask?.run {
            textView8.text = SpanUtils().apply {
                append("完成任务即可提现")
                append(" ${cash} ")
                setForegroundColor(ContextCompat.getColor(context, R.color.color_ED4D40))
                setFontSize(BubbleUtils.sp2px(22))
                append("元")
            }
                    .create()
            tvTitle.text = title
            // The icon is reloaded on every refresh, not only when the task changes.
            ImageLoader.loadImage(activity, icon, ivLogo)
            if (null != mDownloadProcess) interceptView.setIntercept(isShCpd) else interceptView.setIntercept(false)
            when (state) {
                0 -> btnSubmit.text = "立即下载"
                1 -> {
                    interceptView.setIntercept(true)
                    if (needUseTime == 0) {
                        btnSubmit.text = "去试玩"
                    } else {
                        btnSubmit.text = "去试玩${needUseTime}秒"
                    }
                }
                2 -> {
                    interceptView.setIntercept(true)
                    btnSubmit.text = "领取奖励"
                }
                4 -> {
                    interceptView.setIntercept(true)
                    btnSubmit.text = "继续试玩"
                }
                5 -> btnSubmit.text = "正在下载中"
                6 -> btnSubmit.text = "去安装"
                else -> {
                    interceptView.setIntercept(true)
                    btnSubmit.text = "一键领取"
                }
            }
        }

    }

    /**
     * Starts at most one watcher, and only while the dialog is showing.
     */
    private fun registerBroad(){
        if (!isShowing) return
        if(null == mInstallWatch) {
            mInstallWatch =
                ForegroundInstallWatcher(
                    activity,
                    object : ForegroundInstallWatcher.ForegroundInstallListener {
                        // Records the installed package as currentPkgName, which refreshDemoTask
                        // and click states 1 and 4 need, and moves the task to state 1. For
                        // non-isShCpd tasks the install-start and install-finish trackers are sent
                        // back to back. The watcher then stops itself, and any exception is only
                        // printed.
                        override fun installSuc(pkgName: String?) {
                            try {
                                tzTask?.let {
                                    it.currentPkgName = pkgName
                                    it.state = 1
                                    EventManager.getInstance().trackAdClick(
                                        pkgName,
                                        it.description,
                                        it.icon
                                    )
                                    if (it.isShCpd) {
                                        interceptView.setIntercept(true)
                                        mDownloadProcess?.reportInstallSuccess(false)
                                    } else {
                                        mCpdHelper?.reportTracker(
                                            it.trackerBean,
                                            "SYD_CMT_IMP_INSTALL_START"
                                        )
                                        mCpdHelper?.reportTracker(
                                            it.trackerBean,
                                            "SYD_CMT_IMP_INSTALL_FINISH"
                                        )
                                    }
                                }
                                LogUtil2.logInfo("$tzTask")
                                refreshUiStatus()
                                mInstallWatch?.stopWatching()
                                mInstallWatch = null
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    })
            mInstallWatch?.start<ForegroundInstallWatcher>()
        }
    }

    /**
     * Stores the process and, if it is non-null, registers this dialog for progress and starts the
     * named download. The UI steps go through runOnUiThread, so they run on the main thread
     * whichever thread calls this.
     */
    fun getDownloadProcess(downloadProcess: DownloadProcess?) {
        LogUtil2.logInfo("sh -> getDownloadProcess")
        mDownloadProcess = downloadProcess
        mDownloadProcess?.let {
            val downloadUrl = it.downloadUrl
            val packageName = it.packageName
            DownloadApkManager.getInstance().setProgressListener(this)
            DownloadApkManager.getInstance().startDownloadNamed(activity, downloadUrl, packageName, false)
            mDownloadProcess?.reportDownloadStart(false)
        }
        activity.runOnUiThread {
            mDownloadProcess?.let { interceptView.setIntercept(true) }
            resetUi()
            // Clears the latch so the new download's trial can reach state 4 again.
            tryTimeOut = false
            registerBroad()
        }
    }

    /**
     * Restores fixed sizes: a 170x46 dp button, a 70 dp logo with a 10 dp top margin, and a title
     * with 10 dp vertical margins. The casts require interceptView to sit in a ConstraintLayout
     * and the others in a LinearLayout.
     */
    private fun resetUi() {
        btnFlush.visibility = View.GONE
        var lp = LinearLayout.LayoutParams(DpUtils.dp2px(context, 170),DpUtils.dp2px(context, 46))
        lp.gravity = Gravity.CENTER_HORIZONTAL
        btnSubmit.layoutParams = lp

        val layoutParams = interceptView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginStart = 0
        interceptView.layoutParams = layoutParams

        lp = LinearLayout.LayoutParams(
            DpUtils.dp2px(context, 70),
            DpUtils.dp2px(context, 70)
        )
        lp.gravity = Gravity.CENTER_HORIZONTAL
        lp.setMargins(0, DpUtils.dp2px(context, 10), 0, 0)
        ivLogo.layoutParams = lp

        var lp2 = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        lp2.gravity = Gravity.CENTER_HORIZONTAL
        lp2.setMargins(0, DpUtils.dp2px(context, 10), 0, DpUtils.dp2px(context, 10))
        tvTitle.layoutParams = lp2
    }

    /**
     * Also called by dismiss. It drops the process, cancels any active download and stops the
     * install watcher.
     */
    fun onDestroy() {
        mDownloadProcess = null
        DownloadApkManager.getInstance().cancelDownload()
        onDestroyBroadcastReceiver()
    }

    fun setOnTryPlayCallback(onTryPlayCallback: OnTryPlayCallback) {
        mOnTryPlayCallback = onTryPlayCallback
    }

    /**
     * progress 下载进度
     * total 下载总大小
     */
    override fun onDownloadProgress(progress: Int, total: Int) {
        // The label and the progress bar share the same percent value. The bar's maximum was set
        // to 100 in init.
        val percent = ViewUtils.getPercent(progress, total)
        btnSubmit.text = "下载中${percent}%"
        btnSubmit.setProgress(percent)
    }

    /**
     * Reports the start through whichever reporter fits the task. Registering the watcher here
     * lets installSuc catch the install that follows.
     */
    override fun onDownloadStart() {
        tzTask?.run {
            if (isShCpd) {
                mDownloadProcess?.reportDownloadStart(false)
            } else {
                mCpdHelper?.reportTracker(trackerBean, "SYD_CMT_IMP_DOWNLOAD_START")
            }
        }
        activity.runOnUiThread {
            resetUi()
            btnSubmit.text = "正在下载..."
            registerBroad()
        }
    }

    /**
     * State -1 makes a later click restart the download for non-isShCpd tasks. The label is set
     * directly here, not through refreshUiStatus, which would show the fallback label for -1.
     */
    override fun onDownloadSuccess(pathName: String) {
        tzTask?.run {
            state = -1
            if (isShCpd) {
                mDownloadProcess?.reportDownloadSuccess(pathName, false)
            } else {
                mCpdHelper?.reportTracker(trackerBean, "SYD_CMT_IMP_DOWNLOAD_SUCCESS")
            }
        }
        btnSubmit.text = "去安装"
    }

    override fun onClick(v: View?) {
        // A true result from CallGate.isFastClick returns before any branch runs, so a click only acts
        // when the gate answers false.
        if (CallGate.isFastClick(v?.id)) return
        when (v?.id) {
            R.id.iv_close -> {
                dismiss()
            }
            R.id.btn_try_play_flash -> {// 换一换
                // When there is no task, isShCpd defaults to true.
                mOnTryPlayCallback?.onFlush(tzTask?.isShCpd ?: true)
            }
            R.id.iv -> {
                tzTask ?: return
                val state = tzTask?.state
                when (state) {
                    // Only non-isShCpd tasks start a download here. isShCpd downloads start in
                    // getDownloadProcess.
                    0, -1 -> {
                        tzTask?.run {
                            if (!isShCpd) {
                                mCpdHelper?.reportTracker(
                                    trackerBean,
                                    "SYD_CMT_IMP_CLICK"
                                )
                                DownloadApkManager.getInstance().setProgressListener(this@NewPeopleDialog)
                                DownloadApkManager.getInstance().startDownloadNamed(activity, app_url, downLoadPkgName, false)
                            }
                        }
                    }
                    // Opens the usage settings only for a package that is still installed. A
                    // missing or uninstalled package resets the task to 0 and closes the dialog.
                    1 -> {
                        val packageName = tzTask?.currentPkgName
                        if (packageName == null) {
                            ToastUtils.show("任务异常，请重试~")
                            tzTask?.state = 0
                            dismiss()
                        } else {
                            val appInstalled = NetworkUtils.isAppInstalled(activity, packageName)
                            if (appInstalled) {
                                AppTryPlayManager.openAppUsageSettings(packageName)
                            } else {
                                ToastUtils.show("未找到当前APP、可能被卸载，请重试~")
                                tzTask?.state = 0
                                dismiss()
                            }
                        }
                    }
                    // The dialog closes before the reward callback fires, so the host sees the
                    // task already reset to state 0.
                    2 -> {
                        dismiss()
                        tzTask?.let {
                            mOnTryPlayCallback?.onGetReward(it.isShCpd, it.coin, currentTaskType)
                        }
                    }
                    // States 3 and 5 ignore clicks.
                    3 -> {
                    }
                    4 -> {// 继续试玩
                        val packageName = tzTask?.currentPkgName
                        if (packageName == null) {
                            ToastUtils.show("任务异常，请重试~")
                            tzTask?.state = 0
                            dismiss()
                        } else if (NetworkUtils.isAppInstalled(activity, packageName)) {
                            AppTryPlayManager.openAppUsageSettings(packageName)
                        } else {
                            ToastUtils.show("未找到当前APP、可能被卸载，请重试~")
                            tzTask?.state = 0
                            dismiss()
                        }
                    }
                    5 -> {
                        // 下载中
                    }
                }
            }
        }
    }

}
