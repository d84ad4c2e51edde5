/*
 * Runs the withdrawal screen: a coin balance with a grid of withdraw options, plus a second grid
 * of try-play tasks. initViews attaches LoanPresenter and sets up both grids. onResume then asks
 * the presenter for task info and withdraw data. Results come back through the overridden view and
 * listener callbacks, which bind the grids, start a CpdHelper, or open AwardActivity. Tapping a
 * task opens a NewPeopleDialog, and the helper's download callbacks are forwarded to it. The
 * shared tasks list backs both the task adapter and the click handler, so click positions index it
 * directly.
 */
package com.seltalia.beans.b.ui.activitys

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.ads.AppConfig2
import cc.ads.CallGate
import cc.ads.LoanPresenter
import cc.ads.OnItemClickListener2
import cc.ads.TaskAdapter
import cc.ads.WithdrawAdapter
import cc.ads.WithdrawView
import com.seltalia.beans.b.R
import com.seltalia.beans.ad.AdManager
import com.seltalia.beans.ad.HalfAdManager
import com.seltalia.beans.ad.NoPreAdManager
import com.seltalia.beans.ad.download.CpdHelper
import com.seltalia.beans.ad.express.ExpressAdManager
import com.seltalia.beans.app.manager.AppTryPlayManager
import com.seltalia.beans.app.manager.UserManager
import com.seltalia.beans.b.mvp.model.MyCpdBean
import com.seltalia.beans.b.mvp.model.TzTaskBean
import com.seltalia.beans.b.mvp.model.WithdrawBean
import com.seltalia.beans.b.mvp.model.WithdrawItemBean
import com.seltalia.beans.b.ui.activitys.base.BaseActivity
import com.seltalia.beans.b.ui.widgets.MaskPierceView
import com.seltalia.beans.b.ui.widgets.NewPeopleDialog
import com.seltalia.beans.b.ui.widgets.countdowntimer.CountDownTimerSupport
import com.seltalia.beans.b.ui.widgets.countdowntimer.OnCountDownTimerListener
import com.seltalia.beans.b.ui.widgets.seekbar.BubbleUtils
import com.seltalia.beans.app.utils.GridSpacingDecoration
import com.seltalia.beans.app.utils.LogUtil2
import com.seltalia.beans.app.utils.NetworkUtils
import com.seltalia.beans.app.utils.ToastUtils
import com.seltalia.tanzhi.BaseAdCallback
import com.seltalia.tanzhi.BaseAdEventListener
import com.tz.sdk.coral.callback.h5.DownloadProcess

class WithdrawActivity : BaseActivity(), WithdrawView, View.OnClickListener,
    OnItemClickListener2, CpdHelper.CpdListener, NewPeopleDialog.OnTryPlayCallback {

    /**
     * Adapter for the try-play task grid; it holds the same tasks list object, so clearing or
     * filling that list plus notifyDataSetChanged is how the grid is refreshed.
     */
    private var adapter: TaskAdapter? = null

    /**
     * Layout manager of the task grid only; onFakeListLoaded changes its span count. The withdraw
     * grid uses a separate local manager built in initViews.
     */
    private var layoutManager: GridLayoutManager? = null

    /**
     * Replaced by a new dialog on every task click; the helper download callbacks and onResume act
     * on whichever dialog was created last.
     */
    private var dialog: NewPeopleDialog? = null

    private var cpdBean : MyCpdBean? = null

    private var cpdHelper: CpdHelper? = null

    private var countDownTimer: CountDownTimerSupport? = null

    private var withdrawAdapter:WithdrawAdapter? = null

    /**
     * One-way latch: once toggleMask(null) sets it, the mask is never shown again for this
     * activity instance.
     */
    private var maskHidden = false

    private val withdrawPresenter:LoanPresenter by lazy {
        LoanPresenter()
    }

    private val tasks = mutableListOf<TzTaskBean>()
    /**
     * Required seconds for each task kind, 30 until showCpdInfo replaces them; a missing params
     * block there sets 0.
     */
    private var shCpdSeconds = 30
    private var sydCpdSeconds = 30
    // 支持从别处进入默认打开本界面的固定项目 提现闪烁
    private var unitId:String? = ""

    /**
     * The grid starts with 3 columns; onFakeListLoaded later sets the real count from the number
     * of tasks.
     */
    private fun initTaskList() {
        if (isFinishing) return
        layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.recy_task).layoutManager = layoutManager
        adapter = TaskAdapter(tasks, this)
        findViewById<RecyclerView>(R.id.recy_task).adapter = adapter
        adapter?.setOnItemClickListener(this)
    }

    /**
     * A non-null view shows the mask around that view with a 10f inset; null hides it for good,
     * which showMessage does after a successful withdrawal.
     */
    private fun toggleMask(view: View?) {
        if (maskHidden) return
        if (view == null) {
            maskHidden = true
            findViewById<MaskPierceView>(R.id.mpv_bg).visibility = View.GONE
            return
        }

        findViewById<MaskPierceView>(R.id.mpv_bg).run {
            visibility = View.VISIBLE
            setView(view, 10f)
        }
    }

    /**
     * The first result creates the adapter with its listeners, and later results only push the new
     * bean into it. The adapter is set on the grid each time either way.
     */
    private fun bindWithdrawData(bean: WithdrawBean) {
        findViewById<TextView>(R.id.tv_gold).text = bean.coin.toString()
        findViewById<TextView>(R.id.tv_money).text = "≈约等于${bean.cash}元"
        withdrawAdapter?.let {
            it.setWithdrawBean(bean)
        }?:let {
            withdrawAdapter = WithdrawAdapter(this, bean, object : WithdrawAdapter.OnItemActionListener {
                override fun onItemClick(view: View?) {
                    // The 500 ms delay lets the item settle before the mask is cut around it.
                    view?.postDelayed({
                        toggleMask(view)
                    }, 500)
                }

                override fun onItemAction(item: WithdrawItemBean?) {
                    // Items of type "register" go through an ad, and every other item, including a
                    // null one, opens AwardActivity with its unit id and cash. A null item gives a
                    // null id and 0.0.
                    if (item != null && item.type == "register") {
                        AdManager.instance.showAd(this@WithdrawActivity,item.carrierType?:"", object : BaseAdEventListener() {
                            // 加载成功
                            private var loaded = false
                            override fun onAdLoad() {
                                loaded = true
                            }

                            // A failed ad still uploads device info for this item, so the
                            // withdrawal request goes out without the ad.
                            override fun onAdFail() {
                                withdrawPresenter.uploadDeviceInfo(item.unitId)
                            }

                            // A loaded ad that the user watched and closed sends it as well.
                            override fun onAdClose() {
                                withdrawPresenter.uploadDeviceInfo(item.unitId)
                            }


                            override fun onAdReward() {
                                // After onAdLoad this handler does nothing; otherwise a fallback
                                // ad is shown through NoPreAdManager.
                                if (loaded) return
                                NoPreAdManager.showAd(this@WithdrawActivity,item.carrierType?:"",0,"",object :BaseAdCallback(){
                                    override fun onAdShow() {
                                    }

                                    override fun onAdClose() {
                                        // When closing the fallback ad, the busy toast appears
                                        // only if the ad wall cannot be shown.
                                        if (AdManager.instance.canShowAdWall()) return
                                        com.seltalia.beans.app.utils.ToastUtils.show("活动太火爆了，请稍候再试。")
                                    }

                                    override fun onAdError() {
                                        withdrawPresenter.uploadDeviceInfo(item.unitId)
                                    }
                                })
                            }
                        }, 0, "")
                    } else {
                        val bundle = Bundle()
                        bundle.putString("mUnitId", item?.unitId)
                        bundle.putDouble("mCash", item?.cash ?: 0.0)
                        bundle.putString("main_carrier_type", "WITHDRAWAL_WELFARE_SUCCEED")
                        ExpressAdManager.closeMoneyAd("CARRIER_WITH_CASH")
                        openActivity(AwardActivity::class.java, bundle)
                    }

                }
            })
        }
        findViewById<RecyclerView>(R.id.recy_view).adapter = withdrawAdapter

    }

    private fun showNewPeopleDialog(activity: Activity) {
        dialog = NewPeopleDialog(activity)
        dialog?.setOnTryPlayCallback(this)
        dialog?.showWithMy()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_left_icon -> finish()
        }
    }

    /**
     * Runs only when HalfAdManager allows a half ad for this screen. It then retries for 5000 ms
     * at 1000 ms intervals.
     */
    private fun startHalfAdCountDown() {
        if (!HalfAdManager.instance.showHalfAd(this)){
            return
        }
        countDownTimer = CountDownTimerSupport(5000L, 1000L)
        countDownTimer?.setOnCountDownTimerListener(object : OnCountDownTimerListener {
            override fun onFinish() {
            }

            override fun onTick(millisUntilFinished: Long) {
                // Every tick asks for the half ad again; the first onAdLoad stops the timer so no
                // further tries follow.
                HalfAdManager.instance.showWithdrawHalfAd(this@WithdrawActivity,"CARRIER_WITH_CASH", object: BaseAdEventListener() {
                    override fun onAdReward() {
                    }

                    override fun onAdLoad() {
                        if(!isFinishing) countDownTimer?.stop()
                    }

                    override fun onAdFail() {
                    }
                })
            }
        })
        countDownTimer?.start()
    }

    override fun readExtras(bundle: Bundle?) {
        super.readExtras(bundle)
        // A unit id passed by the caller marks a withdraw item to be clicked automatically once
        // the list arrives; without extras it stays "".
        if (bundle != null) unitId = bundle.getString("WITHDRAW_UNIT_ID", "")
    }

    /**
     * Sends the withdrawal for a unit id directly; the result comes back through showMessage.
     */
    fun withdraw(unitId:String){
        withdrawPresenter.uploadDeviceInfo(unitId)
    }

    override fun initViews() {


        withdrawPresenter.attachView(this)
        findViewById<View>(R.id.header).findViewById<TextView>(R.id.tv_title).text = "提现"
        findViewById<View>(R.id.header).findViewById<TextView>(R.id.tv_title)
            .setTextColor(ContextCompat.getColor(this, R.color.white))
        findViewById<TextView>(R.id.tv_right_subtitle).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right_subtitle).text = "提现记录"
        findViewById<TextView>(R.id.tv_right_subtitle).setOnClickListener {
            openActivity(DrawcashRecordActivity::class.java)
        }
        findViewById<TextView>(R.id.tv_right_subtitle)
            .setTextColor(ContextCompat.getColor(this, R.color.white))
        findViewById<ImageView>(R.id.iv_left_icon).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_left_icon).setImageResource(R.mipmap.ic_arrow_back_white)
        // 设置返回按钮padding
        findViewById<ImageView>(R.id.iv_left_icon).setPadding(BubbleUtils.dp2px(15),BubbleUtils.dp2px(15),BubbleUtils.dp2px(15),BubbleUtils.dp2px(15))
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener(this)

        //去掉头部横线
        findViewById<View>(R.id.header).findViewById<View>(R.id.v_line).visibility = View.GONE
        val layoutManager = GridLayoutManager(this, 3)
        // Auto-measure lets the grid size itself to its rows.
        layoutManager.isAutoMeasureEnabled = true
        findViewById<RecyclerView>(R.id.recy_view).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recy_view).addItemDecoration(
            GridSpacingDecoration(3,15f,15f)
        )

        initTaskList()
        // Must run after the views exist, since the timer callbacks act on this activity.
        startHalfAdCountDown()
    }

    /**
     * Empties the task grid.
     */
    override fun hideLoading2() {
        tasks.clear()
        adapter?.notifyDataSetChanged()
    }

    override fun showMessage(success: Boolean, message: String?) {
        // Cleared on both success and failure before the result is handled.
        AppConfig2.instance.setShowDialog(false)
        if (success){
            toggleMask(null)
            // On success the balance is reloaded so the screen shows the new amount behind the
            // award screen.
            withdrawPresenter.loadWithdraw()
            val bundle = Bundle()
            bundle.putString("main_carrier_type", "WITHDRAW_SUCCESSFULLY")
            ExpressAdManager.closeMoneyAd("WITHDRAW_SUCCESSFULLY")
            openActivity(AwardActivity::class.java, bundle)
        }else {
            if(message?.isNotEmpty() == true){
                ToastUtils.show(context, message)
            }


        }

    }

    override fun onFlush(refresh: Boolean) {

    }

    override fun shouldSetBackground(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_withdraw
    }
    override fun showWithdrawResult(bean: WithdrawBean) {
        bindWithdrawData(bean)
        findViewById<TextView>(R.id.ruleText).text = bean.ruleText
        // Without a preset unit id only the data is bound; with one, the matching item is clicked
        // after 500 ms so the new adapter has laid out.
        if (unitId.isNullOrEmpty())return
        Handler(Looper.getMainLooper()).postDelayed({
            bean.list?.forEach{ data ->
                if(TextUtils.equals(unitId, data?.unitId)){
                    withdrawAdapter?.handleItemClick(data)
                    // Clearing the id stops later reloads, such as the one in onResume, from
                    // clicking the item again.
                    unitId = ""
                }
            }
        },500)
    }

    override fun showCpdInfo(data: MyCpdBean) {
        cpdBean = data
        data.run {
            // Either branch empties the task grid first; only an enabled response sets the
            // required seconds and starts a new helper to load tasks.
            if (this.show){  // 开启cpd
                tasks.clear()
                adapter?.notifyDataSetChanged()
                sydCpdSeconds = this.params_syd?.needSeconds ?: 0
                shCpdSeconds = this.params_sh?.needSeconds ?: 0
                // A new helper is created on each call. stop() runs on this fresh instance, and
                // any previous helper is destroyed before it is replaced.
                cpdHelper?.destroy()
                cpdHelper = CpdHelper()
                cpdHelper?.run {
                    stop()
                    setCpdListener(this@WithdrawActivity)
                    // The loaded tasks come back through onFakeListLoaded.
                    load2(data.showMax,data.params_sh?.coin?:0,data.sur_sh,data.params_syd?.coin?:0,data.sur_syd)
                }
            }else{
                tasks.clear()
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onFakeListLoaded(fakeList: List<TzTaskBean>) {
        // An empty list leaves the current grid as it is.
        fakeList.let {
            if (it.isNotEmpty()){
                tasks.clear()
                tasks.addAll(it)
                // Lists of 1 to 4 tasks get one column per task, and longer lists get 5. So 3
                // tasks give 3 columns, and 7 tasks give 5 columns over two rows.
                val spanCount = if (1 <= it.size && 4 >= it.size) it.size else 5
                layoutManager?.spanCount = spanCount
                adapter?.notifyDataSetChanged()
                tasks.forEach {
                    LogUtil2.logInfo("试玩CPD 任务名称 -->>>>>> " + it.title)
                    // Only tasks that are not isShCpd report an impression, and only when a helper
                    // exists.
                    if (!it.isShCpd){
                        cpdHelper?.reportTracker(it.trackerBean,"SYD_CMT_IMP_SHOW")
                    }
                }
            }
        }
    }

    override fun showError() {
        val mobile = UserManager.getInstance().mobile
        // Falls back to the mobile-binding screen when the user has no mobile number; with a
        // number set, the error is dropped.
        if(mobile == null || "" == UserManager.getInstance().mobile){
            val intent = Intent(context, BindMobileActivity::class.java)
            context.startActivity(intent)
        }
    }
    override fun onResume() {
        super.onResume()
        // Task info is not reloaded while the dialog is open, since that would clear and replace
        // the tasks the dialog is showing.
        if (dialog?.isShowing != true)  withdrawPresenter.loadCpdInfo()
        dialog?.activityResume()
        // 每次界面显示刷新数据
        withdrawPresenter.loadWithdraw()
    }

    override fun onGetReward(success: Boolean, coin: Int,rewardMessage:String?) {
        // The success flag picks the carrier type: true gives "CPD_SH" and false gives "CPD_SYD".
        // The same value closes the pending ad and is passed to AwardActivity with the coin count.
        val carrierType = if (success) "CPD_SH" else "CPD_SYD"
        ExpressAdManager.closeMoneyAd(carrierType)
        val bundle = Bundle()
        bundle.putInt("main_cur_coin", coin)
        bundle.putString("main_carrier_type", carrierType)
        openActivity(AwardActivity::class.java, bundle)
    }

    override fun onGdtDownloadStart() {
        dialog?.onGdtDownloadStart()
    }

    override fun onDownloadProcess(process: DownloadProcess?) {
        dialog?.getDownloadProcess(process)
    }

    override fun onGdtDownloaded(message: String?) {
        dialog?.onGdtDownloaded(message)
    }

    override fun onGdtActive() {
        dialog?.onGdtActive()
    }

    override fun onGdtInstalled() {
        dialog?.onGdtInstalled()
    }

    /**
     * Fast clicks are ignored. Without usage-stats access the dialog asking for it is shown
     * instead of the task.
     */
    override fun onItemClick(view: View?, position: Int) {
        if (CallGate.isFastClick(view?.id))return
        if (!NetworkUtils.hasUsageStats()){
            AppTryPlayManager.showUsageAccessDialog(this)
        }else{
            showNewPeopleDialog(this)
            // Tasks marked isShCpd use shCpdSeconds without the helper. The others also receive
            // the current helper and use sydCpdSeconds.
            if(tasks[position].isShCpd){
                dialog?.loadSuccess(tasks[position],shCpdSeconds)
            }else{
                dialog?.setCpdHelper(cpdHelper)
                dialog?.loadSuccess(tasks[position],sydCpdSeconds)
            }
        }
    }

    /**
     * Releases the helper and timer so no callbacks reach the destroyed activity, and resets the
     * half ad type.
     */
    override fun onDestroy() {
        super.onDestroy()
        cpdHelper?.destroy()
        cpdHelper = null
        countDownTimer?.stop()
        countDownTimer = null
        HalfAdManager.instance.resetAdType()
    }
}
