/*
 * Runs a welfare screen fragment. Each time it resumes while tab 2 is current, it asks the
 * presenter for the task list, week sign-in info and piggy-bank info, and the presenter's
 * callbacks fill the task list, sign-in grid and lucky bag. showAutoList caches coin, cash and
 * second values for each carrier type, and later CPD loads and dialog setups read them.
 * requestCpd, requestSydCpd and requestTask start a CpdHelper or TaskLoader with this fragment as
 * listener, and the results open one shared NewPeopleDialog. Download events are forwarded to that
 * dialog, and onDestroy releases the timer, helper and animation.
 */
package com.seltalia.beans.b.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import cc.ads.AppConfig
import cc.ads.BaseClickListener
import cc.ads.BaseFragment
import cc.ads.CallGate
import cc.ads.DeviceInfo
import cc.ads.ImageLoader
import cc.ads.RewardView2
import cc.ads.SignInAdapter
import cc.ads.TaskAdapter2
import cc.ads.ViewMotionListener
import cc.ads.WelfarePresenter
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.seltalia.beans.app.manager.AppTryPlayManager
import com.seltalia.beans.app.manager.PiggyBankManager
import com.seltalia.beans.app.manager.UserManager
import com.seltalia.beans.app.utils.JumpActivityUtils
import com.seltalia.beans.app.utils.NetworkUtils
import com.seltalia.beans.app.utils.ScrollTabHelper
import com.seltalia.beans.app.utils.ToastUtils
import com.seltalia.beans.ad.AdManager
import com.seltalia.beans.ad.download.CpdHelper
import com.seltalia.beans.ad.download.TaskListener
import com.seltalia.beans.ad.download.TaskLoader
import com.seltalia.beans.ad.express.ExpressAdManager
import com.seltalia.beans.ad.express.InPiggyExpress
import com.seltalia.beans.b.R
import com.seltalia.beans.b.mvp.model.AutoListBean
import com.seltalia.beans.b.mvp.model.PiggyBankBean
import com.seltalia.beans.b.mvp.model.TzTaskBean
import com.seltalia.beans.b.mvp.model.WeekSignMsgBean
import com.seltalia.beans.b.ui.activitys.AwardActivity
import com.seltalia.beans.b.ui.widgets.NewPeopleDialog
import com.tz.sdk.coral.callback.h5.DownloadProcess
import kotlinx.android.synthetic.main.activity_welfare.*
import java.text.DecimalFormat

/**
 * Acts as the presenter's view, the dialog's try-play callback and the CPD listener, so all three
 * feed results back into the same fields.
 */
class WelfareFragment : BaseFragment(), RewardView2, NewPeopleDialog.OnTryPlayCallback, CpdHelper.CpdListener {

    /**
     * Created on first access, which is in initData, where this fragment is attached as its view
     * before any request is made.
     */
    private val presenter by lazy { WelfarePresenter() }

    private var adapter: TaskAdapter2? = null
    /**
     * The sh, syd and zs values below keep these defaults (coins 0, cash 0.3, seconds 0) until
     * showAutoList sees a matching carrier entry.
     */
    private var shCoin = 0
    private var sydCoin = 0
    private var shCash = 0.3
    private var sydCash = 0.3
    private var zsCash = 0.3
    private var shNeedSeconds = 0
    private var sydNeedSeconds = 0
    private var zsNeedSeconds = 0
    private var zsShNeedSeconds = 0
    private var zsSydNeedSeconds = 0
    private var newPeopleDialog: NewPeopleDialog? = null
    /**
     * Chooses show() or showWithMy() in showNewPeopleDialogIfNeeded, and whether an empty fake
     * list shows a toast; requestCpd, requestSydCpd and requestTask each set it before loading.
     */
    private var showDirectly = false
    private var luckyBagAnimation: YoYo.YoYoString? = null
    /**
     * Holds the helper from the latest request; it is destroyed and cleared on an empty list, a
     * task error, an unknown task type or onDestroy.
     */
    private var cpdHelper: CpdHelper? = null
    private var cpdParams: AutoListBean.CpdParams? = null
    /**
     * Read only once, in initRecycler, so setClickListener must run before initData for the
     * adapter to get it.
     */
    private var clickListener: ViewMotionListener? = null
    /**
     * Counts lucky bag taps toward the bean's clickCount target; reset on each tab-2 resume and
     * when the target is reached.
     */
    private var clickCount = 0

    private var countDownTimer: CountDownTimer? = null

    @SuppressLint("ClickableViewAccessibility")
    @RequiresApi(Build.VERSION_CODES.M)
    override fun initData() {
        presenter.attachView(this)
        initRecycler()
        initView()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_welfare
    }

    override fun onDestroy() {
        // Cancelling first stops onTick from writing to the title view after the fragment is gone.
        countDownTimer?.cancel()
        countDownTimer = null
        cpdHelper?.destroy()
        cpdHelper = null
        luckyBagAnimation?.stop()
        luckyBagAnimation = null
        super.onDestroy()
    }

    /**
     * true reloads the sh-type CPD with a loading indicator; false reloads the syd type.
     */
    override fun onFlush(showDirectly: Boolean) {
        //刷新cpd
        if (showDirectly) {
            requestCpd(true)
        } else {
            requestSydCpd()
        }
    }

    /**
     * A non-empty extraId marks a NEWCONSUMER_ZS reward and is passed on. Otherwise isSh picks
     * CPD_SH or CPD_SYD. In both paths the money ad for that carrier is closed before
     * AwardActivity opens with the coin count.
     */
    override fun onGetReward(isSh: Boolean, coin: Int, extraId: String?) {
        if (!TextUtils.isEmpty(extraId)) {
            ExpressAdManager.closeMoneyAd("NEWCONSUMER_ZS")
            val bundle = Bundle()
            bundle.putInt("main_cur_coin", coin)
            bundle.putString("main_carrier_type", "NEWCONSUMER_ZS")
            bundle.putString("main_extra_id", extraId)
            openActivity(AwardActivity::class.java, bundle)
        } else {
            val carrierType = if (isSh) "CPD_SH" else "CPD_SYD"
            ExpressAdManager.closeMoneyAd(carrierType)
            val bundle = Bundle()
            bundle.putInt("main_cur_coin", coin)
            bundle.putString("main_carrier_type", carrierType)
            openActivity(AwardActivity::class.java, bundle)
        }
    }

    /**
     * Showing a hidden fragment does not resume it, so onResume is called by hand to refresh the
     * data.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            onResume()
        }
        super.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        // Requests run only while this fragment's tab is current and it is attached, so resumes in
        // the background do nothing.
        if (AppConfig.currentTab == 2 && isAttachedToActivity()) {
            presenter.requestTaskList()
            presenter.requestSignInfo()
            presenter.requestPiggyInfo()
            newPeopleDialog?.activityResume()
            clickCount = 0
        }
    }

    /**
     * 下载事件
     */
    override fun onGdtDownloadStart() {
        newPeopleDialog?.onGdtDownloadStart()
    }

    override fun onGdtActive() {
        newPeopleDialog?.onGdtActive()
    }


    override fun onGdtInstalled() {
        newPeopleDialog?.onGdtInstalled()
    }
    override fun onGdtDownloaded(filePath: String?) {
        newPeopleDialog?.onGdtDownloaded(filePath)
    }

    /**
     * 下载进度
     */
    override fun onDownloadProcess(process: DownloadProcess?) {
        newPeopleDialog?.getDownloadProcess(process)
    }

    /**
     * Later entries of the same carrier type overwrite earlier values, and unknown types are
     * ignored.
     */
    override fun showAutoList(bean: AutoListBean?) {
        bean?.let {
            it.autoList.forEach {
                if (it.carrierTypeEnum == "CPD_SH") {
                    shCoin = it.otherParams.coin
                    shCash = it.otherParams.cash
                    shNeedSeconds = it.otherParams.needSeconds
                } else if (it.carrierTypeEnum == "CPD_SYD") {
                    sydCoin = it.otherParams.coin
                    sydCash = it.otherParams.cash
                    sydNeedSeconds = it.otherParams.needSeconds
                } else if (it.carrierTypeEnum == "NEWCONSUMER_ZS") {
                    val coin = it.otherParams.coin
                    zsCash = it.otherParams.cash
                    zsNeedSeconds = it.otherParams.needSecondsZs
                    zsShNeedSeconds = it.otherParams.needSecondsSh
                    zsSydNeedSeconds = it.otherParams.needSecondsSyd
                }
            }
        }
        // With an empty deviceId2, the first CPD_SYD entry is removed from the bean's own list
        // before it reaches the adapter. The loop breaks after one removal, so later CPD_SYD
        // entries stay.
        if (TextUtils.isEmpty(DeviceInfo.getInstance().deviceId2)) {
            bean?.autoList?.let {
                val iterator = it.iterator()
                while (iterator.hasNext()) {
                    val autoBean = iterator.next()
                    if (autoBean.carrierTypeEnum.equals(JumpActivityUtils.Companion.CarrierType.CPD_SYD.name)) {
                        iterator.remove()
                        break
                    }
                }
            }
        }
        tv_count.text = bean?.surplus.toString()
        adapter?.items = bean?.autoList
        adapter?.notifyDataSetChanged()
        // The first time the tip applies and usage access is granted, the call only records that
        // the popup was shown. On every later call, the CPD is loaded quietly with showDirectly
        // false.
        if (bean?.isShowCPDTip == true && NetworkUtils.hasUsageStats()) {
            if (!UserManager.getInstance().isWelfarePopupShown()) {
                UserManager.getInstance().setWelfarePopupShown(true)
            } else {
                showDirectly = false
                cpdParams = bean.cpdParams
                requestCpd()
            }
        }
    }

    private fun initRecycler() {
        adapter = TaskAdapter2(requireActivity())
        recy_list.adapter = adapter
        adapter?.actionCallback = clickListener
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun initView() {
        tv_title.text = "福利中心"
        tv_title.setTextColor(Color.WHITE)
        view_line.visibility = View.GONE
        v_line.visibility = View.GONE
        welfare_head_bg.visibility = View.GONE
        welfare_head_bg.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.FEA702))

        // The header background is hidden and colored first, then handed to ScrollTabHelper
        // together with the scroll view.
        ScrollTabHelper.bindHeadBg(scrollviewwelfare, welfare_head_bg)
    }

    /**
     * 请求新人任务数据
     */
    fun requestTask(taskId: Int) {
        // showDirectly stays false while loading. It turns true once the task arrives, so the
        // dialog opens via show().
        showDirectly = false
        showLoading("")
        val loader = TaskLoader(taskId, object : TaskListener {
            override fun onTaskLoaded(bean: TzTaskBean) {
                hideLoading()
                showDirectly = true
                // "1", "2" and "3" map to sh, syd and zs seconds with the shared zs cash. Only "2"
                // hands the current cpdHelper to the dialog. Any other type tears down the dialog
                // and helper.
                when (bean.taskType) {
                    "1" -> {
                        showNewPeopleDialogIfNeeded()
                        newPeopleDialog?.loadSuccess(bean, zsShNeedSeconds, zsCash, "sh")
                        newPeopleDialog?.closeChange()
                    }
                    "2" -> {
                        showNewPeopleDialogIfNeeded()
                        newPeopleDialog?.setCpdHelper(cpdHelper)
                        newPeopleDialog?.loadSuccess(bean, zsSydNeedSeconds, zsCash, "syd")
                        newPeopleDialog?.closeChange()
                    }
                    "3" -> {
                        showNewPeopleDialogIfNeeded()
                        newPeopleDialog?.loadSuccess(bean, zsNeedSeconds, zsCash, "zs")
                        newPeopleDialog?.closeChange()
                    }
                    else -> {
                        newPeopleDialog?.dismiss()
                        newPeopleDialog = null
                        cpdHelper?.destroy()
                        cpdHelper = null
                    }
                }
            }

            override fun onError() {
                hideLoading()
                newPeopleDialog?.dismiss()
                newPeopleDialog = null
                cpdHelper?.destroy()
                cpdHelper = null
                com.hjq.toast.ToastUtils.show("活动太火爆了~")
            }
        })
        // Registers this fragment so fake-list and download events from the loader arrive here.
        loader.setCpdListener(this)
        loader.start()
    }

    /**
     * 请求CPD
     */
    fun requestCpd(showDirectly: Boolean = false) {
        // Usage access is a precondition. Without it, the access dialog is shown and neither
        // showDirectly nor the helper changes.
        if (!NetworkUtils.hasUsageStats()) {
            AppTryPlayManager.showUsageAccessDialog(requireActivity())
            return
        }
        this.showDirectly = showDirectly
        // A direct request always loads. A quiet request loads only when no new-people dialog
        // exists or the existing one is not showing.
        if (showDirectly) {
            showLoading("加载中...")
            cpdHelper = CpdHelper()
            cpdHelper?.resume()
            cpdHelper?.setCpdListener(this)
            // The sh request puts shCoin in the second argument; requestSydCpd instead puts
            // sydCoin in the fourth.
            cpdHelper?.load2(1, shCoin, 1, 0, 0)
        } else {
            if (newPeopleDialog == null) {
                cpdHelper = CpdHelper()
                cpdHelper?.resume()
                cpdHelper?.setCpdListener(this)
                cpdHelper?.load2(1, shCoin, 1, 0, 0)
            } else {
                if (!newPeopleDialog!!.isShowing) {
                    cpdHelper = CpdHelper()
                    cpdHelper?.resume()
                    cpdHelper?.setCpdListener(this)
                    cpdHelper?.load2(1, shCoin, 1, 0, 0)
                }
            }
        }
    }

    /**
     * 请求SYD类型CPD
     */
    fun requestSydCpd() {
        if (!NetworkUtils.hasUsageStats()) {
            AppTryPlayManager.showUsageAccessDialog(requireActivity())
            return
        }
        // Unlike requestCpd, this always loads and marks the result to be shown directly.
        showDirectly = true
        cpdHelper = CpdHelper()
        cpdHelper?.resume()
        cpdHelper?.setCpdListener(this)
        cpdHelper?.load2(1, 0, 0, sydCoin, 1)
    }

    fun setClickListener(clickListener: ViewMotionListener?) {
        this.clickListener = clickListener
    }

    /**
     * Only the first entry is used. isShCpd picks the sh seconds and cash, or the syd ones plus
     * the helper.
     */
    override fun onFakeListLoaded(fakeList: List<TzTaskBean>) {
        hideLoading()
        // An empty list shows a toast only for direct requests, but it always releases the helper.
        if (fakeList.isEmpty()) {
            if (showDirectly) {
                com.hjq.toast.ToastUtils.show("活动太火爆了，请稍候再试！")
            }
            cpdHelper?.destroy()
            cpdHelper = null
            return
        }
        showNewPeopleDialogIfNeeded()
        if (fakeList[0].isShCpd) {
            newPeopleDialog?.loadSuccess(fakeList[0], shNeedSeconds, shCash)
        } else {
            newPeopleDialog?.setCpdHelper(cpdHelper)
            newPeopleDialog?.loadSuccess(fakeList[0], sydNeedSeconds, sydCash)
        }
    }

    /**
     * 展示信息
     */
    override fun showWeekSign(bean: WeekSignMsgBean?) {
        bindWeekSign(bean)
    }

    /**
     * 尝试打开新人任务弹框
     */
    private fun showNewPeopleDialogIfNeeded() {
        // A dialog that is already showing is reused. Otherwise a new one replaces any previous,
        // hidden instance.
        if (newPeopleDialog != null && newPeopleDialog!!.isShowing) {
            return
        }
        newPeopleDialog = NewPeopleDialog(requireActivity())
        newPeopleDialog?.setOnTryPlayCallback(this)
        if (showDirectly) {
            newPeopleDialog?.show()
        } else {
            newPeopleDialog?.showWithMy()
        }
    }

    /**
     * 展示存钱罐数据
     */
    override fun showPiggyBank(data: PiggyBankBean?) {
        // The type picks the ad preparation: "flow" closes the piggy express ad, while "vedio" and
        // "full" preload ad type 0 or 1.
        if (data?.show == true) {
            startCountdown(data)
            fl_luckybag.visibility = View.VISIBLE
            ImageLoader.bitmap(mContext, R.mipmap.icon_luckybag, iv_luckybag)
            if (data.type == "flow") {
                ExpressAdManager.closePiggyAd("PIGGY_VEDIO")
            } else if (data.type == "vedio") {
                AdManager.getInstanceHolder().preloadAdOfType(requireActivity(), 0)

            } else if (data.type == "full") {
                AdManager.getInstanceHolder().preloadAdOfType(requireActivity(), 1)
            }

            // Each call replaces the listener, so taps are checked against the latest bean.
            iv_luckybag.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Taps are ignored while the countdown runs. onFinish sets loadingSeconds to
                    // 0, which unlocks this check.
                    if (data.loadingSeconds != 0L) {
                        return
                    }
                    iv_luckybag.postDelayed({
                        YoYo.with(Techniques.Pulse).duration(100).playOn(iv_luckybag)
                    }, 100)
                    clickCount++
                    if (clickCount == data.clickCount) {
                        clickCount = 0
                        if (CallGate.isFastClick(v.id)) return
                        // For "flow", when no express ad is ready, the ad is closed instead of
                        // being dispatched.
                        if (TextUtils.equals("flow", data.type) && !InPiggyExpress.instance.isAdReady()) {
                            ExpressAdManager.closePiggyAd("PIGGY_VEDIO")
                            return
                        }
                        PiggyBankManager.dispatchAd("PIGGY_VEDIO", data.type, data.coin)
                    }
                }
            })
        } else {
            fl_luckybag.visibility = View.GONE
        }
    }

    private fun bindWeekSign(e: WeekSignMsgBean?) {
        bu_signIn.text = e?.buttonText
        tv_explain_money.text = "${e?.topCash}元"
        // The span count equals the number of days, so every day fits on one row. A null bean
        // or an empty list gives a span of 1.
        sign_in_list.layoutManager = GridLayoutManager(mContext, (e?.list?.size ?: 0).coerceAtLeast(1))
        sign_in_list.adapter = SignInAdapter(
            mContext,
            e?.list,
            e?.todayDay
        )
        bu_signIn.setOnClickListener(object : BaseClickListener() {

            override fun onSafeClick(v: View) {
                // Statuses 0 and 1 open AwardActivity with the bean and different carrier types, 2
                // shows a toast, and null or any other value does nothing.
                when (e?.buttonStatus) {
                    0 -> {
                        val bundle = Bundle()
                        bundle.putSerializable("weekSignMsgBean", e)
                        bundle.putString("main_carrier_type", "WITHDRAW_TASK_PROGRESS")
                        ExpressAdManager.closeMoneyAd("")
                        openActivity(AwardActivity::class.java, bundle)
                    }
                    1 -> {
                        val bundle = Bundle()
                        bundle.putSerializable("weekSignMsgBean", e)
                        bundle.putString(
                            "main_carrier_type",
                            "CONFIRM_WITHDRAWAL_OF_WECHAT"
                        )
                        ExpressAdManager.closeMoneyAd("")
                        openActivity(AwardActivity::class.java, bundle)
                    }
                    2 -> {
                        ToastUtils.show(context, "已完成提现")
                    }
                }
            }

        })

    }

    private fun startCountdown(b:PiggyBankBean?) {
        // The previous timer is cancelled so that only one timer writes the lucky bag title.
        countDownTimer?.cancel()
        countDownTimer = null

        // The duration comes from loadingSeconds, converted to milliseconds. A null
        // bean gives 0, which finishes at once and unlocks clicking.
        countDownTimer = object : CountDownTimer((b?.loadingSeconds ?: 0L) * 1000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // Shows the remaining whole seconds, truncated, as minutes and seconds.
                tv_luckybag_title.text = formatCountdownTime(millisUntilFinished / 1000)
            }


            override fun onFinish() {
                    // Clears the field on the same bean the click listener captured, which unlocks
                    // the lucky bag taps.
                    b?.loadingSeconds = 0L
                    tv_luckybag_title.text = "连续点击"
            }
        }
        countDownTimer?.start()
    }

    private fun formatCountdownTime(time: Long): String {
        val formatter = DecimalFormat("00")
        // Hours are dropped: 125 s gives 2 min and 5 s, "02:05", and 3725 s also gives "02:05".
        val minutes = formatter.format(time % 3600 / 60)
        val seconds = formatter.format(time % 60)

        return "$minutes:$seconds"

    }

}
