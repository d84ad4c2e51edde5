/*
 * Drives the task-center tab: it shows one highlighted task card, the user's coin balance with its
 * cash equivalent, and a list of further tasks, all filled in by MainPresenter through the
 * MainView callbacks once initData attaches this fragment. onResume, also called when the fragment
 * is shown again, may ask the presenter for user info and the hot task. bindHotMsg and bindHotTask
 * then lay out the card and wire its buttons, which route by taskCarrierType to other screens, a
 * rewarded ad, or a CPD try-play request. Shared fields carry state between these paths: coin,
 * cash and needSeconds are copied from CPD tasks for the CPD requests and the new-user dialog, and
 * startDownload sets pkgName and pkgKey before the install watcher reads them. After an install, a
 * pending try-play record is kept in ConfigPrefs under "DRAINAGE" and is checked again on each
 * resume until it is reported and removed.
 */
package com.seltalia.beans.b.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import cc.ads.AppConfig
import cc.ads.AppManager
import cc.ads.BaseFragment
import cc.ads.CallGate
import cc.ads.ImageLoader
import cc.ads.JsonUtils
import cc.ads.MainPresenter
import cc.ads.MainView
import cc.ads.TaskListAdapter
import cc.ads.ViewMotionListener

import com.hjq.toast.ToastUtils
import com.seltalia.beans.b.R
import com.seltalia.beans.ad.AdManager
import com.seltalia.beans.ad.NoPreAdManager
import com.seltalia.beans.ad.download.CpdHelper
import com.seltalia.beans.ad.express.ExpressAdManager
import com.seltalia.beans.b.common.watch.InstallWatcher
import com.seltalia.beans.app.manager.AppTryPlayManager
import com.seltalia.beans.app.manager.DownloadApkManager
import com.seltalia.beans.app.manager.EventManager
import com.seltalia.beans.app.manager.UserManager
import com.seltalia.beans.b.mvp.model.HotMsgBean
import com.seltalia.beans.b.mvp.model.MyInfo
import com.seltalia.beans.b.mvp.model.StationDrainageBean
import com.seltalia.beans.b.mvp.model.TzTaskBean
import com.seltalia.beans.b.ui.activitys.AwardActivity
import com.seltalia.beans.b.ui.activitys.IntviteFriendsActivity
import com.seltalia.beans.b.ui.activitys.MainActivity
import com.seltalia.beans.b.ui.widgets.NewPeopleDialog
import com.seltalia.beans.app.utils.ConfigPrefs
import com.seltalia.beans.app.utils.NetworkUtils
import com.seltalia.beans.app.utils.ScrollTabHelper
import com.seltalia.tanzhi.BaseAdCallback
import com.seltalia.tanzhi.BaseAdEventListener
import com.tz.sdk.coral.callback.h5.DownloadProcess

import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.HashMap

class TasksFragment : BaseFragment(), MainView, AdapterView.OnItemClickListener, NewPeopleDialog.OnTryPlayCallback, CpdHelper.CpdListener {
    /**
     * Created anew by showNewPeopleDialog. While it is showing, both CPD request methods return at
     * once, and the GDT and download callbacks are forwarded to it.
     */
    private var newPeopleDialog: NewPeopleDialog? = null
    /**
     * coin, needSeconds and cash are overwritten only when a CPD_SH or CPD_SYD task is bound.
     * Other task types keep the previous values, which start at 0, 0 and 0.3.
     */
    private var coin = 0
    private var needSeconds = 0
    private var cash = .3
    private var cpdHelper: CpdHelper? = null
    /**
     * Text of the user's coin balance from showUserInfo, which also parses it as the BigDecimal
     * for the cash estimate.
     */
    private var coinText: String? = null

    /**
     * Supplied from outside through setViewCallback; every use is null-safe, so the fragment works
     * without it.
     */
    private var viewCallback : ViewMotionListener? = null


    override fun getLayoutId(): Int {
        return R.layout.fragment_main_tasks
    }

    private var taskAdapter: TaskListAdapter? = null
    private var installWatcher: InstallWatcher? = null
    /**
     * At most one timer runs at a time: startCountdown cancels the previous one, and bindHotTask
     * and onDestroy cancel it too.
     */
    private var countDownTimer: CountDownTimer?=null

    /**
     * Built on first use; initData attaches this fragment to it as its view.
     */
    private val tasksPresenter by lazy {
        MainPresenter()
    }
    /**
     * Set by startDownload before the install watcher starts, because the watcher's listener reads
     * pkgName and pkgKey from these fields when an install is reported.
     */
    private var pkgName = ""
    private var pkgKey = ""

    /**
     * Counts down the task's loadingSeconds, or 30 seconds when the task is null, in one-second
     * ticks on tv_lantern. When the timer finishes, it sets loadingSeconds to 0 on the task object
     * itself, and only then does the tv_lantern click listener from bindHotTask call markAllRead.
     */
    private fun startCountdown(task: HotMsgBean.hotTask?) {
        val millisInFuture = (task?.loadingSeconds?:30L) * 1000
        // Cancelling first means a rebind never leaves two timers writing to the same TextView.
        countDownTimer?.cancel()
        countDownTimer = null
        countDownTimer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                requireView().findViewById<TextView>(R.id.tv_lantern).text =
                    formatTime(millisUntilFinished / 1000)
            }

            override fun onFinish() {
                task?.loadingSeconds = 0
                requireView().findViewById<TextView>(R.id.tv_lantern).text = "换个任务"
            }
        }
        countDownTimer!!.start()
    }

    /**
     * Splits a count of seconds into two zero-padded fields: first the whole minutes of time
     * modulo 3600, then the leftover seconds. For 125 this gives 125 / 60 = 2 and 125 % 60 = 5, so
     * the result is "02:05".
     */
    private fun formatTime(time: Long): String {
        val df = DecimalFormat("00")
        val hours = df.format(time % 3600 / 60)
        val minutes = df.format(time % 3600 % 60)
        return "$hours:$minutes"
    }

    /**
     * Sets up the task list once, with a vertical divider, a view cache of ten items and a fresh
     * TaskListAdapter. Clicking a drainage item passes its carrierType and key to the presenter,
     * with empty strings for nulls, along with the bean itself.
     */
    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recy_tasks).addItemDecoration(
            DividerItemDecoration(
                mContext,
                DividerItemDecoration.VERTICAL
            )
        )
        requireView().findViewById<RecyclerView>(R.id.recy_tasks).setItemViewCacheSize(10)
        taskAdapter = TaskListAdapter(mContext)
        requireView().findViewById<RecyclerView>(R.id.recy_tasks).adapter = taskAdapter
        taskAdapter?.setDrainageListener(object : TaskListAdapter.DrainageListener {
            override fun onDrainageClicked(bean: StationDrainageBean?) {
                val carrierType = bean?.carrierType ?: ""
                val key = bean?.key ?: ""
                tasksPresenter.reportCarrier(carrierType, key, bean)
            }
        })
    }

    private fun stopInstallWatcher() {
        installWatcher?.stopWatching()
    }

    /**
     * Watches for an app install after startDownload. If the bean's seconds is above 0, the
     * carrier type becomes "3" and the record is saved to ConfigPrefs as a JSON map under
     * "DRAINAGE" for onResume to check again; otherwise the type is "1". Either way the
     * FIRSTDOWNLOADS carrier is updated with pkgKey. For seconds = 60, the map {pkgName, 60, key}
     * is stored and "3" is sent. Exceptions are printed and dropped, and nothing is watched if the
     * activity is finishing.
     */
    private fun showInstallWatcher(bean: StationDrainageBean?) {
        if (requireActivity().isFinishing) return
        // Any earlier watcher is stopped and replaced, so the listener's captured bean (and its
        // seconds) is the one from the latest call.
        stopInstallWatcher()
        installWatcher = InstallWatcher(mContext, object : InstallWatcher.InstallListener {
            override fun installSuc(packageName: String?) {
                packageName ?: return
                try {
                    var carrierType = "1"
                    if ((bean?.seconds ?: 0) > 0) carrierType = "3"

                    if("3" == carrierType){
                        val map = HashMap<String,Any?>();
                        map["pkgName"] = pkgName
                        map["seconds"] = bean?.seconds ?: 0
                        map["pkgKey"] = bean?.key
                        // onResume reads back these same three keys: pkgName, seconds and pkgKey.
                        ConfigPrefs.getInstance().putString("DRAINAGE",JsonUtils.toJson(map))
                    }

                    tasksPresenter.updateCarrier("FIRSTDOWNLOADS", carrierType, pkgKey)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        installWatcher?.start<InstallWatcher>()
    }

    /**
     * Each call makes a new dialog that replaces the earlier reference, and this fragment receives
     * the dialog's try-play callbacks.
     */
    private fun showNewPeopleDialog() {
        newPeopleDialog = NewPeopleDialog(requireActivity())
        newPeopleDialog!!.setOnTryPlayCallback(this)
        newPeopleDialog!!.show()
    }

    /**
     * Sets the title and hides the divider on both the top bar and the tasks_view_bg header. That
     * header starts hidden and gets a fixed background color, and ScrollTabHelper then ties it to
     * the NestedScrollView.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun initView() {
        requireView().findViewById<TextView>(R.id.tv_title).text =
            ("任务中心")
        requireView().findViewById<TextView>(R.id.tv_title)
            .setTextColor(Color.WHITE)
        requireView().findViewById<View>(R.id.v_line).visibility = View.GONE

        val bgView = requireView().findViewById<View>(R.id.tasks_view_bg)
        bgView.visibility = View.GONE
        bgView.findViewById<TextView>(R.id.tv_title).text = "任务中心"
        bgView.findViewById<TextView>(R.id.tv_title).setTextColor(Color.WHITE)
        bgView.findViewById<View>(R.id.v_line).visibility = View.GONE
        requireView().findViewById<View>(R.id.tasks_view_bg).setBackgroundColor(ContextCompat.getColor(requireContext(),R.color.color_3C3953))



        ScrollTabHelper.bindHeadBg(requireView().findViewById<NestedScrollView>(R.id.scrollviewtasks),requireView().findViewById<View>(R.id.tasks_view_bg))
    }

    override fun onGdtDownloadStart() {

    }

    override fun onGdtInstalled() {
        newPeopleDialog?.onGdtInstalled()
    }

    /**
     * Does nothing while the new-user dialog is showing. Otherwise it shows a loading message and
     * starts a new CpdHelper request, with coin as the second argument and 1 as the third.
     * onFakeListLoaded hides the loading message.
     */
    fun requestCpdCoinReward() {
        if (newPeopleDialog != null && newPeopleDialog!!.isShowing) return
        showLoading("加载中...")
        cpdHelper = CpdHelper()
        cpdHelper?.load2(1, coin, 1, 0, 0)
        cpdHelper?.setCpdListener(this)
    }

    /**
     * Same as the coin variant, except that coin goes in the fourth argument and 1 in the fifth,
     * with zeros in the second and third.
     */
    fun requestCpdCashReward() {
        if (newPeopleDialog != null && newPeopleDialog!!.isShowing) return
        showLoading("加载中...")
        cpdHelper = CpdHelper()
        cpdHelper?.load2(1, 0, 0, coin, 1)
        cpdHelper?.setCpdListener(this)
    }


    /**
     * attachView comes first so that later presenter results have a view to reach. RequiresApi is
     * carried here because initView has it.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun initData() {
        tasksPresenter.attachView(this)
        initView()
        initRecyclerView()
    }


    /**
     * Stores the listener that bindHotMsg uses for the first-visit guide and that is notified at
     * the start of every tv_todo_task click.
     */
    fun setViewCallback(m:ViewMotionListener?) {
        viewCallback = m
    }

    /**
     * Fills the hot-task card and sets both click listeners again, each capturing this task
     * object. The action button reads "领取奖励" (claim reward) once complete reaches max, e.g. 3/3,
     * and "去完成" (go complete) otherwise, e.g. 2/3. Tasks with hotEnum "first" hide the lantern
     * text. Other tasks show a countdown while loadingSeconds is above 0, or "换个任务" (change task)
     * once it is 0 or less.
     */
    @SuppressLint("SetTextI18n")
    private fun bindHotTask(task: HotMsgBean.hotTask?) {

        if (task == null) return
        // Only CPD tasks update the shared coin, cash and needSeconds fields used by the CPD
        // requests and onFakeListLoaded.
        if (TextUtils.equals(task.taskCarrierType, "CPD_SH") ||
            TextUtils.equals(task.taskCarrierType, "CPD_SYD")
        ) {
            coin = task.otherParams.coin
            cash = task.otherParams.cash
            needSeconds = task.otherParams.needSeconds
        }
        requireView().findViewById<TextView>(R.id.tv_name).text = task.title
        requireView().findViewById<ProgressBar>(R.id.item_task_pb).max = task.max
        requireView().findViewById<ProgressBar>(R.id.item_task_pb).progress =
            task.complete
        requireView().findViewById<TextView>(R.id.item_task_content).text = task.bottomText
        requireView().findViewById<TextView>(R.id.tv_coin).text =
            "+" + task.coin + "金币"
        requireView().findViewById<TextView>(R.id.item_task_progress).text =
            "${task.complete}/${task.max}"

        if (task.complete >= task.max) {
            requireView().findViewById<TextView>(R.id.tv_todo_task).text = "领取奖励"
        } else {
            requireView().findViewById<TextView>(R.id.tv_todo_task).text = "去完成"
        }

        if ("first" == task.hotEnum) {
            requireView().findViewById<TextView>(R.id.tv_lantern).visibility = View.GONE
            ImageLoader.loadImage(
                activity,
                R.mipmap.ic_lantern_1,
                requireView().findViewById(R.id.iv_lantern)
            )
        } else {
            requireView().findViewById<TextView>(R.id.tv_lantern).visibility = View.VISIBLE
            ImageLoader.loadImage(
                activity,
                R.mipmap.ic_lantern,
                requireView().findViewById(R.id.iv_lantern)
            )

            if (task.loadingSeconds > 0) {
                startCountdown(task)
            } else {
                countDownTimer?.cancel()
                countDownTimer = null
                requireView().findViewById<TextView>(R.id.tv_lantern).text = "换个任务"
            }

        }

        requireView().findViewById<TextView>(R.id.tv_lantern).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                // loadingSeconds is read at click time, so this becomes true once the countdown's
                // onFinish has set it to 0.
                if (task.loadingSeconds <= 0) {
                    tasksPresenter.markAllRead()
                }

            }
        })

        requireView().findViewById<TextView>(R.id.tv_todo_task).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {

                // The view callback is notified before any branch, including the claim-reward
                // path.
                viewCallback?.onViewStateChanged(null,0)

                // A finished task goes straight to AwardActivity with its coin and carrierType,
                // and the routing below is skipped.
                if (task.complete >= task.max) {
                    val bundle = Bundle()
                    bundle.putInt("main_cur_coin", task.coin)
                    bundle.putString("main_carrier_type", task.carrierType)
                    ExpressAdManager.closeMoneyAd("")
                    openActivity(AwardActivity::class.java, bundle)
                    return
                }
                when (task.taskCarrierType) {
                    "CHALLENGE_TURN" -> {
                        // Restarts MainActivity from the current activity with type
                        // FRAGMENT_TAG_FOUR; BLESSINGBAG_DOUBLE does the same with
                        // FRAGMENT_TAG_ONE.
                        val activity: Activity? = AppManager.getAppManager().currentActivity
                        val intent = Intent(activity, MainActivity::class.java);
                        intent.putExtra("type", "FRAGMENT_TAG_FOUR")
                        AppManager.getAppManager().currentActivity.startActivity(intent);
                    }
                    "YWHZ_VOICE" -> {

                    }
                    "CHALLENGE_VEDIO" -> {
                        val maxVideoNum =  AppConfig.remainingVideoCount

                        // AppConfig.remainingVideoCount is the remaining daily video count; zero or below
                        // ends the flow with a toast.
                        if (maxVideoNum <= 0) {
                            showToast("今日视频已看完，请明天再来吧");
                            return
                        }

                        // When canShowAdWall() returns true, no video is shown and a busy toast
                        // appears instead.
                        val inst = AdManager.getInstanceHolder()
                        if(inst.canShowAdWall()){
                            ToastUtils.show("活动太火爆了，请稍候再试~~")
                            return
                        }

                        AdManager.getInstanceHolder().showAd(
                            AppManager.getAppManager().getCurrentActivity(),
                            task.taskCarrierType,
                            object : BaseAdEventListener() {
                                // Set once the ad reports a load. onAdReward falls back to
                                // NoPreAdManager only when no load was reported.
                                private var adLoaded = false
                                override fun onAdLoad() {
                                    adLoaded = true
                                }

                                override fun onAdReward() {
                                    if (!adLoaded) {
                                        NoPreAdManager.showAd(
                                            requireActivity(),
                                            task.taskCarrierType,
                                            0,
                                            "",
                                            object : BaseAdCallback() {
                                                // This check runs the other way round: the busy
                                                // toast appears only when canShowAdWall() is false.
                                                override fun onAdClose() {
                                                    val inst = AdManager.getInstanceHolder()
                                                    if(inst.canShowAdWall()){
                                                        return
                                                    }
                                                    ToastUtils.show("活动太火爆了，请稍候再试。")
                                                }

                                                override fun onAdShow() {}
                                                // A failed fallback ad still opens AwardActivity, as
                                                // onAdFail below does, but with an empty bundle and
                                                // so no coin or carrier type.
                                                override fun onAdError() {
                                                    val bundle = Bundle();
                                                    ExpressAdManager.closeMoneyAd("");
                                                    openActivity(AwardActivity::class.java, bundle);
                                                }
                                            }
                                        )
                                    }
                                }

                                override fun onAdFail() {
                                    val bundle = Bundle();
                                    ExpressAdManager.closeMoneyAd("");
                                    openActivity(AwardActivity::class.java, bundle);
                                }
                            },
                            0, "")

                    }
                    "BLESSINGBAG_DOUBLE" -> {

                        val activity: Activity? = AppManager.getAppManager().currentActivity
                        val intent = Intent(activity, MainActivity::class.java);
                        intent.putExtra("type", "FRAGMENT_TAG_ONE")
                        AppManager.getAppManager().currentActivity.startActivity(intent);
                    }
                    "CHALLENGE_SHAREFRIEND_DOUBLE" -> {
                        openActivity(IntviteFriendsActivity::class.java)
                    }
                    "CPD_SYD" -> {
                        // Both CPD types need usage-access permission first; without it only the
                        // permission dialog is shown. With it, both types request the coin
                        // variant.
                        if (!NetworkUtils.hasUsageStats()) {
                            AppTryPlayManager
                                .showUsageAccessDialog(requireActivity())
                        } else {
                            requestCpdCoinReward()
                        }
                    }
                    "CPD_SH" -> {
                        if (!NetworkUtils.hasUsageStats()) {
                            AppTryPlayManager
                                .showUsageAccessDialog(requireActivity())
                        } else {
                            requestCpdCoinReward()
                        }
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * Reloads only the hot task, not the user info.
     */
    override fun onRefresh() {
        tasksPresenter.loadHotMsg()
    }

    /**
     * Shows the hot-task card or, when there is no task, a completed message with every card
     * element hidden and the static lantern image. The scroll guide goes to the view callback with
     * tv_todo_task, 1 and 294 only until UserManager records it as shown, and the flag is set even
     * when no callback is attached.
     */
    override fun bindHotMsg(bean: HotMsgBean?) {

        if(!UserManager.getInstance().isTaskCenterGuideShown()){
            viewCallback?.onViewScrolled(requireView().findViewById<TextView>(R.id.tv_todo_task),1,294)
            UserManager.getInstance().setTaskCenterGuideShown(true)
        }

        if (bean?.hotTask == null) {
            requireView().findViewById<TextView>(R.id.tv_mission_completed).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_lantern).visibility = View.GONE
            ImageLoader.loadImage(
                activity,
                R.mipmap.ic_lantern_1,
                requireView().findViewById(R.id.iv_lantern)
            )
            requireView().findViewById<ImageView>(R.id.iv_image).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_how_many_gold_coins).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.item_task_content).visibility = View.GONE
            requireView().findViewById<ProgressBar>(R.id.item_task_pb).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.item_task_progress).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_todo_task).visibility = View.GONE
            return
        }

        // Every element hidden by the empty branch is made visible again, since the same view can
        // go from no task to a task on a later load.
        requireView().findViewById<TextView>(R.id.tv_mission_completed).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_lantern).visibility = View.VISIBLE
        ImageLoader.loadImage(
            activity,
            R.mipmap.ic_lantern,
            requireView().findViewById(R.id.iv_lantern)
        )
        requireView().findViewById<ImageView>(R.id.iv_image).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_how_many_gold_coins).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.item_task_content).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(R.id.item_task_pb).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.item_task_progress).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_todo_task).visibility = View.VISIBLE

        val task = bean.hotTask
        bindHotTask(task)
    }

    /**
     * Stores the package key and name before starting the named download and the install watcher,
     * because the watcher's listener reads both fields. Null bean values become empty strings.
     */
    override fun startDownload(bean: StationDrainageBean?) {
        pkgKey = bean?.key ?: ""
        pkgName = bean?.pkg ?: ""
        DownloadApkManager.getInstance().startDownloadNamed(requireActivity(), bean?.getDownloadUrl() ?: "", pkgName)
        showInstallWatcher(bean)
    }

    /**
     * Ends the loading state begun by the CPD requests. An empty list shows a busy toast.
     * Otherwise a new dialog opens with only the first entry, plus the needSeconds and cash taken
     * from the last CPD task bound.
     */
    override fun onFakeListLoaded(fakeList: List<TzTaskBean>) {
        hideLoading()
        if (fakeList.isEmpty()) {
            ToastUtils.show("活动太火爆了，请稍候再试！")
            return
        }
        showNewPeopleDialog()
        newPeopleDialog?.loadSuccess(fakeList.get(0), needSeconds, cash)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    }

    /**
     * Updates the list and the balance. The cash estimate is coins / 10000, cut to two decimals
     * with ROUND_DOWN: 123456 coins gives 12.3456, shown as "≈约等于12.34元". Dividing by 10000 always
     * ends in a finite decimal, so the exact BigDecimal divide does not throw.
     */
    @SuppressLint("SetTextI18n")
    override fun showUserInfo(info: MyInfo?) {
        taskAdapter?.setItems(info?.autoList)
        coinText = info?.userMsg?.coin.toString()
        requireView().findViewById<TextView>(R.id.tv_my_gold_num).text = coinText
        val bigDecimalGoldNum: BigDecimal = BigDecimal(coinText.toString())
        val bigDecimalgoldNumDivide: BigDecimal? =
            bigDecimalGoldNum.divide(BigDecimal("10000"))
                ?.setScale(2, BigDecimal.ROUND_DOWN)
        val money = (bigDecimalgoldNumDivide.toString().toString())
        requireView().findViewById<TextView>(R.id.tv_my_money).text = "≈约等于" + money + "元"
        val adapter = requireView().findViewById<RecyclerView>(R.id.recy_tasks).adapter
        adapter?.notifyDataSetChanged()
    }

    //试玩回调
    fun onDownloadCancel() {
        // A cancel is reported to the dialog as a null download process.
        newPeopleDialog?.getDownloadProcess(null)
    }

    override fun onGdtActive() {
        newPeopleDialog?.onGdtActive()
    }

    override fun onDownloadProcess(process: DownloadProcess?) {
        newPeopleDialog?.getDownloadProcess(process)
    }

    /**
     * Stops the timer and the install watcher so that neither calls back into this fragment after
     * it is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        stopInstallWatcher()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A true flag requests the coin variant, and false the cash variant.
     */
    override fun onFlush(isCash: Boolean) {
        if (isCash) {
            requestCpdCoinReward()
        } else {
            requestCpdCashReward()
        }
    }

    /**
     * isSh picks the carrier type, CPD_SH or CPD_SYD. The money ad for that type is closed, and
     * AwardActivity opens showing coinReward.
     */
    override fun onGetReward(isSh: Boolean, coinReward: Int, extra: String?) {
        val carrierType: String = if (isSh) {
            "CPD_SH"
        } else {
            "CPD_SYD"
        }

        ExpressAdManager.closeMoneyAd(carrierType);

        val bundle = Bundle()
        bundle.putInt("main_cur_coin", coinReward)
        bundle.putString("main_carrier_type", carrierType)
        openActivity(AwardActivity::class.java, bundle)
    }


    /**
     * Fragments switched with hide and show do not get onResume, so it is called here, ahead of
     * super, when the fragment becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        // 在Fragment的显示和隐藏状态改变时触发
        if(!hidden){
            onResume()
        }
        super.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        // All refresh and pending try-play checks run only when AppConfig.currentTab is 1.
        if(AppConfig.currentTab == 1){
            // When shouldRefresh allows it, both the user info and the hot task are reloaded.
            if(shouldRefresh()){
                tasksPresenter.loadMyInfo()
                tasksPresenter.loadHotMsg()
            }

            // In this first check, the whole DRAINAGE string is passed with 30 seconds. If that is
            // allowed, the channel is set to "1" and the record is removed.
            val drainage=ConfigPrefs.getInstance().getString("DRAINAGE")

            if(!TextUtils.isEmpty(drainage)) {
                if(AppTryPlayManager
                        .isAppTryPlayAllowed(drainage, 30)){
                    EventManager.getInstance().setChannel("1")

                    ConfigPrefs.getInstance().remove("DRAINAGE")
                }
            }

            // The value is read again, so a record removed just above is not reported a second
            // time. Otherwise it is parsed as the map written by showInstallWatcher, and a seconds
            // value that is not an Int counts as 0. Once try-play is allowed for the stored
            // package and seconds, FIRSTDOWNLOADS is updated with type "1" and the record is
            // removed, so it stays pending across resumes until then.
            val drainageStr=ConfigPrefs.getInstance().getString("DRAINAGE")
            if(!TextUtils.isEmpty(drainageStr)){
                val map= JsonUtils.fromJson(drainageStr,HashMap::class.java) as HashMap<String,Any?>
                val pkgName=map!!["pkgName"] as String
                val seconds=(map!!["seconds"] as?Int)?:0
                val key=map!!["pkgKey"]as String
                if(AppTryPlayManager.isAppTryPlayAllowed(pkgName, seconds)){
                    tasksPresenter.updateCarrier("FIRSTDOWNLOADS",
                        "1", key)
                    ConfigPrefs.getInstance().remove("DRAINAGE")
                }
            }

            // An existing dialog is told about each resume of this tab.
            if (newPeopleDialog != null){
                newPeopleDialog?.activityResume()
            }
        }
    }


    // The tab's data is reloaded at most once a second, as the "my" tab gates its own.
    private fun shouldRefresh() = !CallGate.isFastClick(R.id.recy_tasks)

    /**
     * Forwarded to the dialog, like the other GDT callbacks.
     */
    override fun onGdtDownloaded(url: String?) {
        newPeopleDialog?.onGdtDownloaded(url)
    }

}
