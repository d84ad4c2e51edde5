/*
 * Builds a three-column task list that mixes two download-for-coins sources: Coral SDK ads
 * (isShCpd true) and third-party CPD materials fetched through TaskPresenter2 (isShCpd false).
 * Control starts at loadCpd. getCpdSuc sets the reward config and how many responses to expect,
 * then fires that many CPD requests. Each response callback bumps a counter until the last one
 * calls refreshTaskList, which filters on a background thread and redraws. A tap drives each
 * item's numeric state: a dialog starts a download, download and InstallWatcher callbacks mark the
 * install, and onResume checks try-play time to move the item toward the award screen.
 */
package com.seltalia.beans.b.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.ads.AppConfig
import cc.ads.BackgroundExecutor
import cc.ads.BackgroundTask
import cc.ads.BaseFragment
import cc.ads.DeviceInfo
import cc.ads.OnItemClickListener2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import cc.ads.TaskAdapter
import cc.ads.TaskPresenter2
import cc.ads.TaskView
import com.seltalia.beans.b.R
import com.seltalia.beans.ad.download.CoralDownload
import com.seltalia.beans.ad.express.ExpressAdManager
import com.seltalia.beans.b.common.watch.InstallWatcher
import com.seltalia.beans.app.manager.AdManager3
import com.seltalia.beans.app.manager.AppTryPlayManager
import com.seltalia.beans.app.manager.DownloadApkManager
import com.seltalia.beans.app.manager.EventManager
import com.seltalia.beans.b.mvp.model.CpdBean
import com.seltalia.beans.b.mvp.model.CpdModelBean
import com.seltalia.beans.b.mvp.model.TzTaskBean
import com.seltalia.beans.b.ui.activitys.AwardActivity
import com.seltalia.beans.b.ui.activitys.TaskCpdActivity
import com.seltalia.beans.b.ui.widgets.DialogListener
import com.seltalia.beans.b.ui.widgets.TaskCpdDialog
import com.seltalia.beans.b.ui.widgets.TaskDialog
import com.seltalia.beans.app.utils.ConfigPrefs
import com.seltalia.beans.app.utils.ItemSpacingDecoration
import com.seltalia.beans.app.utils.LogUtil2
import com.seltalia.beans.app.utils.NetworkUtils
import com.seltalia.tanzhi.AdReportManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tz.sdk.coral.ad.CoralAD
import com.tz.sdk.coral.callback.h5.DownloadProcess

/**
 * Receives the presenter's view callbacks, the Coral SDK's load and download events, the adapter's
 * item clicks and DownloadApkManager's progress events, so one object handles every step of the
 * task flow.
 */
class TaskCpdFragment : BaseFragment(), TaskView, OnRefreshListener,
    CoralDownload.CoralDownloadListener, OnItemClickListener2,
    DownloadApkManager.DownloadListener2 {
    /**
     * Kept so onDownloadStart, onInstallRequest and the install callback can dismiss whichever
     * dialog is open.
     */
    private var taskDialog: TaskDialog? = null
    private var taskCpdDialog: TaskCpdDialog? = null
    /**
     * Created in initView over taskList itself, so it draws whatever taskList holds after a notify
     * call; its currentPosition() picks the row used by the download and install callbacks.
     */
    private var adapter: TaskAdapter? = null
    private var coralDownload: CoralDownload? = null
    /**
     * Set by onDownload when the Coral SDK hands over a download; Coral items report start,
     * success, install and activation back through it.
     */
    private var downloadProcess: DownloadProcess? = null
    /**
     * Limits the five-second award screen in checkInstalledState to one opening per tap; reset
     * when a state-0 item is tapped.
     */
    private var isAwardShowed = false
    /**
     * Coin amount shown in dialogs and passed to AwardActivity for Coral items; getCpdSuc sets it
     * to zero.
     */
    private var shCoin = 0
    /**
     * Coin amount for CPD items, taken from the config in getCpdSuc.
     */
    private var sydCoin = 0
    /**
     * -1 means getCpdSuc has not arrived yet, and showTaskDialog and the onResume check do nothing
     * while it holds; 0 means an install alone completes the task.
     */
    private var needSeconds = -1
    /**
     * Number of Coral load responses expected before the list is built; set in getCpdSuc.
     */
    private var adLoadTotal = 0
    /**
     * Number of CPD responses expected before the list is built; set from the config in getCpdSuc.
     */
    private var cpdTotal = 0
    /**
     * Coral responses received so far, compared with adLoadTotal in the load callbacks; volatile
     * makes each write visible to other threads.
     */
    @Volatile
    private var adLoadCount = 0
    /**
     * CPD responses received so far, success or failure, compared with cpdTotal.
     */
    @Volatile
    private var cpdLoadCount = 0
    /**
     * Non-null while a watch runs; startInstallWatch uses it to avoid starting a second one.
     */
    private var installWatcher: InstallWatcher? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_task
    }

    private val tag = TaskCpdFragment::class.java.simpleName

    /**
     * Created on first use in initData, where the view is attached, and detached in onDestroy.
     */
    private val taskPresenter: TaskPresenter2 by lazy {
        TaskPresenter2()
    }

    /**
     * Backing list shared with the adapter; refreshTaskList swaps its contents with clear and
     * addAll instead of replacing the object, which keeps the adapter pointing at the same list.
     */
    private val taskList = ArrayList<TzTaskBean>()

    /**
     * Read from preferences on the first CPD request and kept for the fragment's life, so a later
     * change to the stored value is not seen by this instance.
     */
    private val outNetIp by lazy {
        ConfigPrefs.getInstance().getString("out_net_ip")
    }

    /**
     * Order matters: the presenter is attached before any request so results reach this view,
     * initView creates the adapter before any result can arrive, and loadCpd starts the chain
     * last.
     */
    override fun initData() {
        taskPresenter.attachView(this)
        coralDownload = CoralDownload()
        coralDownload?.setListener(this)
        initView()
        initListener()
        loadCpd()
    }

    /**
     * Wraps each Coral ad as a task carrying the ad itself and the Coral coin amount; a null list
     * adds nothing but still counts as one response.
     */
    override fun onLoadSuccess(adList: List<CoralAD>?) {
        LogUtil2.logTagged(tag, "shanhu onLoadSuccess times")

        adList?.let {
            for (ad in it) {
                val bean = TzTaskBean(ad.icon, ad.title, ad.description, true, shCoin, 0, null)
                bean.coralAd = ad
                taskList.add(bean)
            }
        }

        // Post-increment compares the old count: with adLoadTotal 2 the responses see 0 and 1, and
        // only the second passes 1 >= 1. It then builds the list if no CPD responses are missing,
        // or fires the CPD requests still outstanding.
        if (adLoadCount++ >= adLoadTotal - 1) {
            LogUtil2.logTagged(tag, "shanhu onLoadSuccess")

            if (cpdTotal == 0 || cpdLoadCount >= cpdTotal) {
                refreshTaskList()
            } else {
                requestAllCpd()
            }
        }
    }

    /**
     * A failed Coral load still counts as a response, so a failure does not stall the chain; the
     * last one either builds the list or fires the CPD requests.
     */
    override fun onLoadFail() {
        if (adLoadCount++ >= adLoadTotal - 1) {
            if (cpdTotal == 0) {
                refreshTaskList()
            } else {
                requestAllCpd()
            }
        }
    }

    /**
     * SDK-side download state events; progress for this screen arrives through the
     * DownloadApkManager callbacks further down.
     */
    override fun onDownloadPause() {

    }

    override fun onDownloadFail(message: String?) {

    }

    override fun onDownloadCancel() {

    }

    override fun onDownloadResume() {

    }

    /**
     * Coral items get a TaskDialog built on their Coral ad; CPD items get a TaskCpdDialog whose
     * button reports the click and starts the APK download.
     */
    private fun showTaskDialog(position: Int) {
        if (needSeconds == -1) {
            return
        }

        if (taskList[position].isShCpd) {
            taskDialog = TaskDialog(requireActivity())
            taskDialog?.show()
            taskDialog?.setData(taskList[position].coralAd, needSeconds, shCoin)
        } else {
            taskCpdDialog = TaskCpdDialog(requireActivity(), object : DialogListener() {
                override fun onClick(view: View?) {
                    // Only CPD items with tracker data report the click: an event to AdManager3
                    // and AdReportManager plus a request to the first URL in clikc.
                    taskList[position].trackerBean?.let {
                        LogUtil2.logInfo("CPD -> clikc")
                        AdManager3.trackEvent(AdReportManager.EventType.EVENT_TYPE_SYD_CMT_IMP_CLICK.name)
                        taskPresenter.loadUrl(
                            it.clikc[0],
                        )
                        AdReportManager.reportSimpleEvent(
                            "1",
                            System.currentTimeMillis(),
                            "CPD_SYD",
                            "SYD_CMT_IMP_CLICK",
                            AdReportManager.EventType.EVENT_TYPE_SYD_CMT_IMP_CLICK.value
                        )
                    }
                    // The listener is set before each download so onDownloadStart and
                    // onDownloadSuccess return here, where the row is looked up by the adapter's
                    // current position.
                    DownloadApkManager.getInstance().setListener(this@TaskCpdFragment)
                    DownloadApkManager.getInstance().startDownloadNamed(
                        requireActivity(),
                        taskList[position].app_url,
                        taskList[position].downLoadPkgName
                    )
                }
            })
            taskCpdDialog?.setData(
                taskList[position].title,
                taskList[position].description,
                taskList[position].icon,
                needSeconds,
                sydCoin
            )
            taskCpdDialog?.show()
        }
    }

    /**
     * Builds a filtered copy on the IO thread, then replaces taskList on the UI thread. Coral
     * items are always kept. A CPD item is dropped if a kept CPD item already has its package
     * name, if its package name is empty, or if that app is installed. Example: CPD items A and B
     * both with package p, p not installed: A is kept and B is skipped as a duplicate.
     */
    private fun refreshTaskList() {
        BackgroundExecutor.execute(object : BackgroundTask<List<TzTaskBean>>() {
            override fun doInIOThread() {
                val taskTemp = ArrayList<TzTaskBean>()

                var packageExist = false
                for (t in taskList) {
                    if (t.isShCpd) { // 闪狐的不需要过滤
                        taskTemp.add(t)
                        continue
                    }
                    packageExist = false
                    for (t1 in taskTemp) {
                        LogUtil2.logInfo(t1.title)
                        if (t1.isShCpd || t.isShCpd) {
                            continue
                        }
                        if (t1.downLoadPkgName == t.downLoadPkgName) {
                            packageExist = true
                        }
                    }
                    if (packageExist) {
                        continue
                        // 防止有相同的包名的出现
                    }
                    if (TextUtils.isEmpty(t.downLoadPkgName)) {
                        continue
                    }
                    if (!DeviceInfo.getInstance().isUserAppInstalled(t.downLoadPkgName)) {
                        taskTemp.add(t)
                    }
                }
                setT(taskTemp)
            }

            // The list is replaced even if the view is gone, but the redraw is skipped then
            // because refreshView calls requireView.
            override fun doInUIThread() {
                taskList.clear()
                taskList.addAll(this.t)
                if (view == null) return
                this@TaskCpdFragment.refreshView()
            }
        })
    }

    /**
     * 请求CPD信息
     */
    private fun requestCpdData() {
        // Each call sends one request; its answer arrives as getCpdModelSuc or getCpdModelFail.
        LogUtil2.logTagged(tag, "syd loadCPDData");
        taskPresenter.requestCpd(outNetIp)
    }

    /**
     * 按剩余次数请求CPD信息
     */
    private fun requestAllCpd() {
        // Sends one request per missing response: with cpdTotal 3 and cpdLoadCount 1, two more
        // requests go out.
        for (i in 0..<cpdTotal - cpdLoadCount) {
            requestCpdData()
        }
    }

    /**
     * 获取CPD展示信息
     */
    private fun loadCpd() {
        // The answer arrives in getCpdSuc, which starts the CPD requests.
        taskPresenter.loadCpdInfo()
    }

    private fun loadCoralAds() {
        // Same rule as requestAllCpd: one retryLoad per Coral response still missing.
        for (i in 0..<adLoadTotal - adLoadCount) {
            coralDownload?.retryLoad(true)
        }
    }

    /**
     * Ends the loading and pull-to-refresh indicators, redraws every row, toggles the empty image,
     * and reports a show event for CPD items each time a non-empty list is drawn.
     */
    private fun refreshView() {
        hideLoading()

        requireView().findViewById<SmartRefreshLayout>(R.id.srl_task).finishRefresh()

        // 更新適配器
        adapter?.notifyDataSetChanged()

        if (taskList.size == 0) {
            requireView().findViewById<ImageView>(R.id.iv_empty).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_empty).visibility = View.GONE
            reportShowEvents()
        }
    }


    /**
     * A failed CPD response counts like a successful one; the last response builds the list if
     * Coral loads are done or not needed, otherwise starts the Coral loads still missing.
     */
    override fun getCpdModelFail() {
        LogUtil2.logTagged(tag, "syd getCpdModelFail")
        // 没拿到数据
        if (cpdLoadCount++ >= cpdTotal - 1) {
            if (adLoadTotal == 0 || adLoadCount >= adLoadTotal) {
                refreshTaskList()
            } else {
                loadCoralAds()
            }
        }
        LogUtil2.logTagged(tag, "syd getCpdModelFail " + cpdLoadCount);
    }

    /**
     * Adds one task per material that has both an APK name and a download URL; materials missing
     * either are skipped. The tracker is kept on the task so later click, download, install,
     * activation and show reports can use its URLs.
     */
    override fun getCpdModelSuc(dataBean: CpdModelBean.DataBean) {
        for (i in 0 until dataBean.materials.size) {
            val data = dataBean.materials[i]

            if (TextUtils.isEmpty(data.app_apk_name) || TextUtils.isEmpty(data.app_url)) {
                continue
            }
            val taskBean = TzTaskBean(
                data.icons,
                data.title,
                data.description,
                false,
                sydCoin,
                0,
                data.app_apk_name
            )
            taskBean.app_url = data.app_url
            taskBean.trackerBean = data.tracker
            taskList.add(taskBean)
        }

        // Same post-increment rule as the Coral callbacks: with cpdTotal 2, the second response
        // sees 1 >= 1 and finishes the round.
        if (cpdLoadCount++ >= cpdTotal - 1) {
            if (adLoadTotal == 0 || adLoadCount >= adLoadTotal) {
                refreshTaskList()
            } else {
                loadCoralAds()
            }
        }
        LogUtil2.logTagged(tag, "syd getCpdModelSuc " + cpdLoadCount);
    }

    /**
     * Applies the config returned for loadCpd: seconds needed, CPD coin amount and how many CPD
     * responses to expect.
     */
    override fun getCpdSuc(datas: CpdBean) {
        needSeconds = datas.needSeconds
        shCoin = 0
        sydCoin = datas.coinSyd
        adLoadTotal = 0
        cpdTotal = datas.getCPD_SYD()
        // 当没有广告要加载，且没有三方CPD填充时，不加载任务直接返回
        // 需要进入历史记录
        if (adLoadTotal + cpdTotal <= 0) {
            hideLoading()
            refreshView()
            if (AppConfig.showHistoryWhenEmpty) {
                (activity as TaskCpdActivity).showHistoryTab()
            }
            return
        }

        // Reset before requesting so a refresh starts a new round: with an old cpdLoadCount of 3
        // and cpdTotal 3, requestAllCpd would send nothing, since 3 - 3 is zero.
        adLoadCount = 0
        cpdLoadCount = 0
        taskList.clear()
        if (cpdTotal > 0) {
            requestAllCpd()
        } else {
            refreshView()
        }
    }

    /**
     * Dispatches on the item's state: 0 opens the task dialog once usage-stats access exists, 1
     * and 4 open usage settings for the installed package, 2 opens AwardActivity and finishes the
     * host, 3 shows a finished message. Branches 1, 2 and 4 read the row from
     * adapter.currentPosition(), not position.
     */
    override fun onItemClick(v: View?, position: Int) {
        when (taskList[position].state) {
            0 -> {
                // Tapping a new task re-arms the five-second award screen in checkInstalledState.
                isAwardShowed = false
                // Try-play time is checked through usage stats, so without that access the user is
                // sent to grant it first.
                if (NetworkUtils.hasUsageStats()) {
                    showTaskDialog(position)
                } else {
                    AppTryPlayManager.showUsageAccessDialog(requireActivity())
                }
            }

            1 -> {
                adapter?.let {
                    // currentPkgName is set only by the install callback; when it is missing, the
                    // item falls back to state 0 so the user can start it again.
                    val packageN = taskList[it.currentPosition()].currentPkgName
                    if (packageN == null) {
                        showToast("任务异常，请重试~")
                        taskList[it.currentPosition()].state = 0
                        it.notifyItemChanged(it.currentPosition())
                        return
                    }
                    // If the package is no longer installed, the item also falls back to state 0.
                    if (NetworkUtils.isAppInstalled(activity!!, packageN)) {
                        AppTryPlayManager.openAppUsageSettings(packageN)
                    } else {
                        showToast("未找到当前APP、可能被卸载，请重试~")
                        taskList[it.currentPosition()].state = 0
                        it.notifyItemChanged(it.currentPosition())
                    }
                }
            }

            2 -> {
                ExpressAdManager.closeMoneyAd("CPD_SYD")
                val bundle = Bundle()
                // Coin amount and carrier type for AwardActivity follow the item's source.
                adapter?.let { a ->
                    if (taskList[a.currentPosition()].isShCpd) {
                        bundle.putInt("main_cur_coin", shCoin)
                        bundle.putString("main_carrier_type", "CPD")
                    } else {
                        bundle.putInt("main_cur_coin", sydCoin)
                        bundle.putString("main_carrier_type", "CPD_SYD")
                    }
                }
                openActivity(AwardActivity::class.java, bundle)
                activity?.finish()
            }

            3 -> {
                showToast("当前任务已完成，试试其他任务吧！")
            }

            // Handled the same way as state 1.
            4 -> {
                adapter?.let {
                    val packageN = taskList[it.currentPosition()].currentPkgName
                    if (packageN == null) {
                        showToast("任务异常，请重试~")
                        taskList[it.currentPosition()].state = 0
                        it.notifyItemChanged(it.currentPosition())
                        return
                    }
                    if (NetworkUtils.isAppInstalled(activity!!, packageN)) {
                        AppTryPlayManager.openAppUsageSettings(packageN)
                    } else {
                        showToast("未找到当前APP、可能被卸载，请重试~")
                        taskList[it.currentPosition()].state = 0
                        it.notifyItemChanged(it.currentPosition())
                    }
                }
            }

            else -> {
            }
        }
    }

    /**
     * Drops the Coral listener, cancels any running APK download, stops the install watch and
     * detaches the presenter before the fragment is destroyed.
     */
    override fun onDestroy() {
        coralDownload?.clearListener()
        downloadProcess = null;
        DownloadApkManager.getInstance().cancelDownload()
        stopInstallWatch()
        taskPresenter.detachView()
        super.onDestroy()
    }

    /**
     * Stops the install watch and reloads the config; getCpdSuc then clears taskList and requests
     * everything again.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        stopInstallWatch()
        loadCpd()
    }

    /**
     * Coral items report through the stored downloadProcess; CPD items with tracker data report
     * the event and hit the first download_finish URL. The adapter must exist here.
     */
    override fun onDownloadSuccess(path: String) {
        adapter!!.let {
            if (taskList[it.currentPosition()].isShCpd) {
                downloadProcess?.reportDownloadSuccess(path, false)
            } else {
                LogUtil2.logInfo("CPD -> onDownloadSuccess")
                taskList[it.currentPosition()].trackerBean?.let {
                    AdManager3.trackEvent(AdReportManager.EventType.EVENT_TYPE_SYD_CMT_IMP_DOWNLOAD_SUCCESS.name)
                    AdReportManager.reportSimpleEvent(
                        "1",
                        System.currentTimeMillis(),
                        "CPD_SYD",
                        "SYD_CMT_IMP_DOWNLOAD_SUCCESS",
                        AdReportManager.EventType.EVENT_TYPE_SYD_CMT_IMP_DOWNLOAD_SUCCESS.value
                    )
                    taskPresenter.loadUrl(
                        it.download_finish[0],
                    )
                }
            }
        }
    }

    /**
     * Closes both dialogs, reports the start for the item's source, then starts watching for the
     * install.
     */
    override fun onDownloadStart() {
        taskDialog?.dismiss()
        taskCpdDialog?.dismiss()

        adapter!!.let {
            if (taskList[it.currentPosition()].isShCpd) {
                downloadProcess?.reportDownloadStart(false)
            } else {
                LogUtil2.logInfo("CPD -> onDownloadStart")
                taskList[it.currentPosition()].trackerBean?.let {
                    AdManager3.trackEvent(AdReportManager.EventType.EVENT_TYPE_SYD_CMT_IMP_DOWNLOAD_START.name)
                    AdReportManager.reportSimpleEvent(
                        "1",
                        System.currentTimeMillis(),
                        "CPD_SYD",
                        "SYD_CMT_IMP_DOWNLOAD_START",
                        AdReportManager.EventType.EVENT_TYPE_SYD_CMT_IMP_DOWNLOAD_START.value
                    )
                    taskPresenter.loadUrl(
                        it.download_start[0],
                    )
                }
            }
        }

        startInstallWatch()
    }

    /**
     * Keeps the process so later reports for Coral items go through it, then downloads the APK
     * with DownloadApkManager and this fragment as listener; downloadProcess must be non-null.
     */
    override fun onDownload(downloadProcess: DownloadProcess?) {
        this.downloadProcess = downloadProcess
        val downloadUrl = downloadProcess!!.downloadUrl
        val packageName = downloadProcess.packageName
        DownloadApkManager.getInstance().setListener(this)
        DownloadApkManager.getInstance()
            .startDownloadNamed(requireActivity(), downloadUrl, packageName)
    }

    // The ad SDK's own download events: this screen follows the download it started through
    // DownloadApkManager's listener instead.
    override fun onClick2() {}

    override fun onDownloading() {}

    override fun onDownloaded(title: String?) {}

    override fun onInstalled() {}

    override fun onActivated() {}

    /**
     * Forwards hide and show to onPause and onResume, so the install check also runs when the
     * fragment becomes visible again without a real resume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            onPause()
        } else {
            onResume()
        }
        super.onHiddenChanged(hidden)
    }

    /**
     * Resumes an install waiting on the unknown-sources permission, then, once config is loaded,
     * checks whether the current task advanced while the user was away; exceptions from the check
     * are caught and logged.
     */
    override fun onResume() {
        super.onResume()

        // 调起 安装未知安装源
        DownloadApkManager.getInstance().installAfterPermissionGranted()

        try {
            if (needSeconds != -1) {
                checkInstalledState()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil2.logVerbose(Unit)
        }
    }

    /**
     * Closes the Coral dialog and starts watching for the install result.
     */
    override fun onInstallRequest() {
        taskDialog?.dismiss()

        startInstallWatch()
    }

    /**
     * 开启应用安装结果监听器
     */
    private fun startInstallWatch() {

        // No watcher starts for a finishing activity, and at most one runs at a time.
        if (requireActivity().isFinishing) {
            return
        }

        if (installWatcher != null) {
            return
        }

        installWatcher =
            InstallWatcher(mContext, object : InstallWatcher.InstallListener {
                // Marks the current row installed: package recorded, state 1, row redrawn. Coral
                // items send an ad-click event and report the install through downloadProcess; CPD
                // items with tracker data report install start and finish and hit the first URL of
                // each list. Exceptions are caught inside the callback.
                override fun installSuc(packageName: String?) {
                    try {
                        taskDialog?.dismiss()
                        taskCpdDialog?.dismiss()
                        adapter?.let {
                            taskList[it.currentPosition()].currentPkgName = packageName
                            // 刷新当前列表
                            taskList[it.currentPosition()].state = 1
                            it.notifyItemChanged(it.currentPosition())

                            if (taskList[it.currentPosition()].isShCpd) {
                                EventManager.getInstance().trackAdClick(
                                    packageName,
                                    taskList[it.currentPosition()].description,
                                    taskList[it.currentPosition()].icon
                                )
                                downloadProcess?.reportInstallSuccess(false)
                            } else {
                                taskList[it.currentPosition()].trackerBean?.let {
                                    AdManager3.trackEvent(AdReportManager.EventType.EVENT_TYPE_SYD_CMT_IMP_INSTALL_START.name)
                                    AdReportManager.reportSimpleEvent(
                                        "1",
                                        System.currentTimeMillis(),
                                        "CPD_SYD",
                                        "SYD_CMT_IMP_INSTALL_START",
                                        AdReportManager.EventType.EVENT_TYPE_SYD_CMT_IMP_INSTALL_START.value
                                    )
                                    LogUtil2.logInfo("CPD -> install_start")
                                    taskPresenter.loadUrl(
                                        it.install_start[0],
                                    )
                                    AdManager3.trackEvent(AdReportManager.EventType.EVENT_TYPE_SYD_CMT_IMP_INSTALL_FINISH.name)
                                    AdReportManager.reportSimpleEvent(
                                        "1",
                                        System.currentTimeMillis(),
                                        "CPD_SYD",
                                        "SYD_CMT_IMP_INSTALL_FINISH",
                                        AdReportManager.EventType.EVENT_TYPE_SYD_CMT_IMP_INSTALL_FINISH.value
                                    )
                                    LogUtil2.logInfo("CPD -> install_finish")
                                    taskPresenter.loadUrl(
                                        it.install_finish[0],
                                    )
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        installWatcher?.start<InstallWatcher>()
    }

    /**
     * 停止安装结果监听器
     */
    private fun stopInstallWatch() {
        // Cleared so the next startInstallWatch can create a fresh watcher.
        installWatcher?.stopWatching()
        installWatcher = null
    }

    /**
     * 检测应用安装后的任务状态
     */
    private fun checkInstalledState() {
        // Returns early without an adapter, with an empty list, for a state-3 item or when no
        // package was recorded; the watch is stopped since the install is already known.
        val adapter = adapter ?: return
        val position = adapter.currentPosition()

        if (taskList.size == 0 || taskList[position].state == 3) {
            return
        }
        val packageName = taskList[position].currentPkgName ?: return

        stopInstallWatch()
        // With needSeconds 0 the install completes the task: activation is reported unless the
        // item is already in state 2, then state becomes 2.
        if (needSeconds == 0) {
            if (taskList[position].isShCpd && taskList[position].state != 2) {
                downloadProcess?.reportAppActivated()
            } else if (!taskList[position].isShCpd && taskList[position].state != 2) {
                taskList[position].trackerBean?.let {
                    AdManager3.trackEvent(AdReportManager.EventType.EVENT_TYPE_SYD_CMT_IMP_ACTIVATION.name)
                    AdReportManager.reportSimpleEvent(
                        "1",
                        System.currentTimeMillis(),
                        "CPD_SYD",
                        "SYD_CMT_IMP_ACTIVATION",
                        AdReportManager.EventType.EVENT_TYPE_SYD_CMT_IMP_ACTIVATION.value
                    )
                    LogUtil2.logInfo("CPD -> activation")
                    taskPresenter.loadUrl(
                        it.activation[0],
                    )
                }
            }
            taskList[position].state = 2
            adapter.notifyItemChanged(position)
            return
        }

        // If AppTryPlayManager allows the package for needSeconds, activation is reported the same
        // way and the item reaches state 2.
        if (AppTryPlayManager.isAppTryPlayAllowed(
                packageName,
                needSeconds
            )
        ) {
            if (taskList[position].isShCpd && taskList[position].state != 2) {
                downloadProcess?.reportAppActivated()
            } else if (!taskList[position].isShCpd && taskList[position].state != 2) {
                taskList[position].trackerBean?.let {
                    LogUtil2.logInfo("CPD -> activation")
                    AdManager3.trackEvent(AdReportManager.EventType.EVENT_TYPE_SYD_CMT_IMP_ACTIVATION.name)
                    AdReportManager.reportSimpleEvent(
                        "1",
                        System.currentTimeMillis(),
                        "CPD_SYD",
                        "SYD_CMT_IMP_ACTIVATION",
                        AdReportManager.EventType.EVENT_TYPE_SYD_CMT_IMP_ACTIVATION.value
                    )
                    taskPresenter.loadUrl(
                        it.activation[0],
                    )
                }
            }
            taskList[position].state = 2
            adapter.notifyItemChanged(position)
        } else {
            // Not allowed for needSeconds but allowed for 5: state becomes 4 and AwardActivity
            // opens with 0 coins and carrier CPD, once until isAwardShowed is reset. Example:
            // needSeconds 30, false for 30 and true for 5, gives state 4; false for both leaves
            // state 1.
            if (AppTryPlayManager.isAppTryPlayAllowed(
                    packageName,
                    5
                )
            ) {
                if (isAwardShowed) {
                    return
                }
                isAwardShowed = true

                taskList[position].state = 4
                adapter.notifyItemChanged(adapter.currentPosition())

                val bundle = Bundle()
                bundle.putInt("main_cur_coin", 0)
                bundle.putString("main_carrier_type", "CPD")
                openActivity(AwardActivity::class.java, bundle)
                return
            }
            taskList[position].state = 1
            adapter.notifyItemChanged(adapter.currentPosition())
        }
    }

    /**
     * For each CPD item with tracker data, reports a show event and hits the first show URL; runs
     * on every non-empty redraw.
     */
    private fun reportShowEvents() {
        for (i in 0..<taskList.size) {
            if (!taskList[i].isShCpd) {
                taskList[i].trackerBean?.let {
                    LogUtil2.logInfo("CPD -> show")
                    AdManager3.trackEvent(AdReportManager.EventType.EVENT_TYPE_SYD_CMT_IMP_SHOW.name)
                    AdReportManager.reportSimpleEvent(
                        "1",
                        System.currentTimeMillis(),
                        "CPD_SYD",
                        "SYD_CMT_IMP_SHOW",
                        AdReportManager.EventType.EVENT_TYPE_SYD_CMT_IMP_SHOW.value
                    )
                    taskPresenter.loadUrl(
                        it.show[0],
                    )
                }
            }
        }
    }

    /**
     * Needs the view, so it runs after initView in initData.
     */
    private fun initListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_task).setOnRefreshListener(this)
    }

    /**
     * Three-column grid with 10 dp spacing; the adapter wraps taskList directly and sends clicks
     * to onItemClick.
     */
    private fun initView() {
        val layoutManager = GridLayoutManager(activity, 3)
        requireView().findViewById<RecyclerView>(R.id.recy_task).setLayoutManager(layoutManager)
        requireView().findViewById<RecyclerView>(R.id.recy_task).addItemDecoration(
            ItemSpacingDecoration(
                3,
                ItemSpacingDecoration.dpToPx(10f)
            )
        )
        adapter = TaskAdapter(taskList, activity!!)
        requireView().findViewById<RecyclerView>(R.id.recy_task).setAdapter(adapter)
        requireView().findViewById<RecyclerView>(R.id.recy_task).setItemViewCacheSize(10)
        adapter?.setOnItemClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
