/*
 * Shows a referral and dividend screen: a bonus card with pool, contribution, cash and rate
 * figures, an invite-progress strip, and three ranking lists in a tabbed ViewPager. initData
 * attaches the fragment to a HallPresenter, wires clicks and pull-to-refresh, then builds the
 * pager. Resume, refresh and page selection ask the presenter for hall info plus the current
 * page's list, and the FriendsView callbacks store the results in fields or refill the adapter
 * lists. hallMsg and cashoutChallenge keep the last loaded data and decide which dialog the bonus
 * button and the progress boxes open. A looping pulse on the bonus button runs while its label is
 * "戳我分红" and is stopped on pause, hide and destroy.
 */
package com.seltalia.beans.b.ui.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import cc.ads.AppConfig
import cc.ads.BaseFragment
import cc.ads.FriendsPagerAdapter
import cc.ads.FriendsRankAdapter
import cc.ads.FriendsView
import cc.ads.HallPresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.seltalia.beans.b.R
import com.seltalia.beans.app.manager.TrayManager
import com.seltalia.beans.app.manager.UserManager
import com.seltalia.beans.b.mvp.model.CashoutChallengeBean
import com.seltalia.beans.b.mvp.model.FriendHallMsgBean
import com.seltalia.beans.b.ui.activitys.FriendsActivity
import com.seltalia.beans.b.ui.activitys.WithdrawActivity
import com.seltalia.beans.b.ui.activitys.WxLoginActivity
import com.seltalia.beans.b.ui.widgets.BonusDialog
import com.seltalia.beans.b.ui.widgets.CustomDialogAsApple
import com.seltalia.beans.b.ui.widgets.DialogListener
import com.seltalia.beans.b.ui.widgets.ProgressLayout
import com.seltalia.beans.b.ui.widgets.ShareDialog
import com.seltalia.beans.b.ui.widgets.seekbar.BubbleUtils
import com.seltalia.beans.app.utils.SpanUtils

import kotlinx.android.synthetic.main.fragment_main_friends.*

import java.math.BigDecimal

/**
 * When hideFriendsLayout is true, friendsLayout is set to GONE and onResume reloads data whatever
 * AppConfig.currentTab holds.
 */
class FriendsFragment(private val hideFriendsLayout: Boolean = false) : BaseFragment(), FriendsView,
    OnRefreshListener, View.OnClickListener, ProgressLayout.BoxListener {



    /**
     * Created on first use in initData, where the fragment attaches itself as the view; onDestroy
     * detaches it.
     */
    private val friendsPresenter: HallPresenter by lazy { HallPresenter() }
    private val userManager: UserManager by lazy { UserManager.getInstance() }

    /**
     * Shared by onBonusReceived, showBonusDialog and showRulesDialog, and each of them overwrites
     * it. Each click listener reads this field at click time, so it acts on the most recently
     * created dialog.
     */
    private var bonusDialog: BonusDialog? = null
    /**
     * The adapters are built over these list objects. The load callbacks clear and refill the
     * lists in place and then notify the matching adapter.
     */
    private var totalRankList: MutableList<FriendHallMsgBean.ListBean> = mutableListOf()
    private var totalRankAdapter: FriendsRankAdapter? = null
    private var todayRankList: MutableList<FriendHallMsgBean.ListBean> = mutableListOf()
    private var todayRankAdapter: FriendsRankAdapter? = null
    private var yesterdayRankList: MutableList<FriendHallMsgBean.ListBean> = mutableListOf()
    private var yesterdayRankAdapter: FriendsRankAdapter? = null
    private var pagerAdapter: FriendsPagerAdapter? = null
    /**
     * Holds one RecyclerView per pager page, in page order; the pager adapter receives this list
     * together with the tab titles.
     */
    private var recyclerViews: MutableList<RecyclerView> = mutableListOf()
    /**
     * Null until the first onHallMsgLoaded. While it is null, bonus-button clicks do nothing, the
     * rules dialog returns early, and resume and pause leave the pulse alone.
     */
    private var hallMsg: FriendHallMsgBean? = null
    /**
     * Set by onChallengeLoaded. clickBox dereferences it with !!, so a box must not be clicked
     * before this value is loaded.
     */
    private var cashoutChallenge: CashoutChallengeBean? = null
    /**
     * Handle to the running pulse animation, kept so that stopPulseAnimation and onDestroy can
     * stop it.
     */
    private var pulseAnimation: YoYo.YoYoString? = null


    override fun getLayoutId(): Int {
        return R.layout.fragment_main_friends
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns the last hall data received, or null before the first load.
     */
    fun getHallMsg():FriendHallMsgBean? = hallMsg
    override fun onFriendsPageReady() {
    }

    /**
     * Inflates three RecyclerViews from the same layout. Each gets a vertical divider and its own
     * FriendsRankAdapter over its own list, and then all three are handed to the pager.
     */
    private fun initViewPager() {
        val totalRankView = View.inflate(mContext, R.layout.item_friends_recy, null) as RecyclerView
        totalRankView.addItemDecoration(DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL))
        totalRankAdapter = FriendsRankAdapter(mContext, totalRankList)
        totalRankView.adapter = totalRankAdapter

        val yesterdayRankView = View.inflate(mContext, R.layout.item_friends_recy, null) as RecyclerView
        yesterdayRankView.addItemDecoration(DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL))
        yesterdayRankAdapter = FriendsRankAdapter(mContext, yesterdayRankList)
        yesterdayRankView.adapter = yesterdayRankAdapter

        val todayRankView = View.inflate(mContext, R.layout.item_friends_recy, null) as RecyclerView
        todayRankView.addItemDecoration(DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL))
        todayRankAdapter = FriendsRankAdapter(mContext, todayRankList)
        todayRankView.adapter = todayRankAdapter

        // Insertion order sets the page order: total, then today, then yesterday, as the titles list
        // names page 1 "今日贡献榜" and page 2 "昨日收益榜"; any change to either list must keep the two
        // aligned.
        recyclerViews.add(totalRankView)
        recyclerViews.add(todayRankView)
        recyclerViews.add(yesterdayRankView)

        pagerAdapter =
            FriendsPagerAdapter(
                arrayListOf("总收益榜", "今日贡献榜", "昨日收益榜"),
                recyclerViews
            )
        view_pager_friends.adapter = pagerAdapter

        // Switching tabs requests data only for the newly shown page. onRefresh and onResume use
        // the same index-to-request mapping, so all three copies must stay in step.
        view_pager_friends.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                when (view_pager_friends.currentItem) {
                    0 -> friendsPresenter.loadHallRanking()
                    1 -> friendsPresenter.loadLoanHall()
                    2 -> friendsPresenter.loadHallNotice()
                }
            }
        })

        // Runs after the pager has its adapter, so the tabs take their labels from the adapter's
        // titles.
        tab_friends.setupWithViewPager(view_pager_friends)
    }

    /**
     * The presenter is attached before any view setup, so that later load requests have a view to
     * report to. The views are then configured before the pager is built.
     */
    override fun initData() {
        friendsPresenter.attachView(this)
        srl_my.setOnRefreshListener(this)
        if(hideFriendsLayout)
        {
            friendsLayout.visibility=View.GONE
        }else{
            friendsLayout.visibility=View.VISIBLE
        }
        initView()
        initViewPager()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        tv_right_subtitle.setVisibility(View.VISIBLE)
        tv_right_subtitle.setText("玩法规则")
        tv_right_subtitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_666))
        tv_title.setText("瓜分百万现金福利")
        btn_get_bonus.setOnClickListener(this)
        tv_right_subtitle.setOnClickListener(this)
        btn_invite.setOnClickListener(this)
        tv_detail.setOnClickListener(this)
        tv_invited_info.setOnClickListener(this)
    }


    /**
     * Nothing is requested for a user with an empty userId. Otherwise the hall info is loaded,
     * followed by the list for the page currently shown.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        val userManager = UserManager.getInstance()
        if (userManager.userId.isEmpty()) {
            return
        }

        friendsPresenter.loadHallInfo()
        when (view_pager_friends.currentItem) {
            0 -> friendsPresenter.loadHallRanking()
            1 -> friendsPresenter.loadLoanHall()
            2 -> friendsPresenter.loadHallNotice()
        }
    }

    /**
     * The dialog's submit button opens WithdrawActivity and then dismisses the dialog, but only
     * while the activity is not finishing and the dialog is showing.
     */
    override fun onBonusReceived() {
        bonusDialog = BonusDialog(requireActivity(), object : DialogListener() {
            override fun onClick(v: View) {
                when (v.id) {
                    R.id.btn_submit -> {
                        if (activity?.isFinishing == false) {
                            if (bonusDialog != null && bonusDialog!!.isShowing) {
                                openActivity(WithdrawActivity::class.java)
                                bonusDialog!!.dismiss()
                            }
                        }
                    }
                }
            }
        }, false)
        bonusDialog?.setTitle("提示")
        bonusDialog?.setContent("收益已领取成功")
        bonusDialog?.setBtnStr("去查看")
        bonusDialog?.show()
    }

    /**
     * Each list callback ends the refresh indicator, so whichever response arrives first stops the
     * spinner.
     */
    override fun onTotalRankLoaded(data: FriendHallMsgBean) {
        srl_my.finishRefresh(true)
        totalRankList.clear()
        totalRankList.addAll(data.list)
        totalRankAdapter?.notifyDataSetChanged()
    }

    override fun onTodayRankLoaded(data: FriendHallMsgBean) {
        srl_my.finishRefresh(true)
        todayRankList.clear()
        todayRankList.addAll(data.list)
        todayRankAdapter?.notifyDataSetChanged()
    }

    override fun onYesterdayRankLoaded(data: FriendHallMsgBean) {
        srl_my.finishRefresh(true)
        yesterdayRankList.clear()
        yesterdayRankList.addAll(data.list)
        yesterdayRankAdapter?.notifyDataSetChanged()
    }



    @SuppressLint("SetTextI18n")
    override fun onChallengeLoaded(data: CashoutChallengeBean) {
        // Stores the challenge for clickBox, then reveals the progress layout, registers this
        // fragment as its box listener, and passes it the stage list and the completed-invite
        // count.
        cashoutChallenge = data
        tv_invited_info.text = "您已邀请${data.complete}人"
        progress_layout.visibility = View.VISIBLE
        progress_layout.setBoxListener(this)
        progress_layout.setStatus(data.list)
        progress_layout.setProgress(data.complete)
    }


    override fun onHallMsgLoaded(data: FriendHallMsgBean) {
        srl_my.finishRefresh(true)
        hallMsg = data
        bindBonus(data)
    }

    @SuppressLint("SetTextI18n")
    private fun bindBonus(info: FriendHallMsgBean) {
        // The button is enabled only when status is 0 and cash is positive; status 0 with cash 0
        // leaves it disabled. The "戳我分红" label below overrides this and always enables the button
        // and starts the pulse.
        btn_get_bonus.text = info.button
        btn_get_bonus.isEnabled = info.status == 0 && info.cash > 0
        if (info.button == "戳我分红") {
            btn_get_bonus.isEnabled = true
            btn_get_bonus.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            btn_get_bonus.setBackgroundResource(R.drawable.shape_btn_friends_unenabled)
            startPulseAnimation(btn_get_bonus)
        } else {
            stopPulseAnimation()
        }
        tv_bonus_date.text = info.periods

        // Builds the text "今日奖池 <titleMsg> 元", with the titleMsg value set at 28dp and each part
        // coloured separately.
        tv_bonus_sum.text = SpanUtils()
            .apply {
                append("今日奖池 ")
                setForegroundColor(ContextCompat.getColor(mContext, R.color.black))
                append(info.titleMsg)
                setFontSize(BubbleUtils.dp2px(28))
                setForegroundColor(ContextCompat.getColor(mContext, R.color.color_E72C2B))
                append(" 元")
                setForegroundColor(ContextCompat.getColor(mContext, R.color.black))
            }.create()

        tv_yesterday_bonus.text = SpanUtils()
            .append(info.contribution_yesterday.toString())
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_FF7C00))
            .create()

        tv_today_bonus.text = SpanUtils()
            .append(info.contribution_today.toString())
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_E72C2B))
            .create()
        // Shows the cash amount followed by "元" at 14dp, all in the same red.
        tv_bonus_money.text = SpanUtils()
            .append(info.cash.toString())
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_E72C2B))
            .append("元")
            .setFontSize(BubbleUtils.dp2px(14))
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_E72C2B))
            .create()
        tv_bonus_rate.text = SpanUtils()
            .append("昨日汇率：")
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.black))
            .append(info.rate)
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_E72C2B))
            .create()
        tv_bonus_hint.text = info.remark
    }

    /**
     * Either button dismisses the dialog. The right button also saves "first_share_invited" as
     * true in TrayManager, so later calls to inviteFriends open the share dialog directly; the
     * left button only closes.
     */
    private fun showFirstInviteDialog() {
        CustomDialogAsApple(context, object : DialogListener() {
            override fun onClick(dialog: Dialog?, view: View?) {
                dialog?.dismiss()
                when (view?.id) {
                    R.id.dialog_btn_left -> {

                    }

                    R.id.dialog_btn_right -> {
                        TrayManager.getInstance().putBoolean(
                            "first_share_invited", true
                        )
                        showInviteShareDialog()
                    }
                }
            }
        })
            .also {
                it.setTitle("提示")
                it.setContent("每邀请1个人，并累计提现大于等于1元，算完成1个邀请")
                it.setLeft("取消")
                it.setRight("打开微信")
            }
            .show()
    }

    /**
     * An action of -1 makes the dialog closable and makes its button start inviteFriends. Every
     * other action, as with the 0 passed by callers here, only dismisses the dialog.
     */
    private fun showBonusDialog(action: Int, content: String, btnText: String) {
        bonusDialog = BonusDialog(requireActivity(), object : DialogListener() {
            override fun onClick(v: View) {
                when (v.id) {
                    R.id.btn_submit -> {
                        if (activity?.isFinishing == false) {
                            if (bonusDialog != null && bonusDialog!!.isShowing) {
                                bonusDialog!!.dismiss()
                            }
                        }
                        // This runs after the finishing check whatever that check decided, so an
                        // action of -1 always leads into inviteFriends.
                        when (action) {
                            -1 -> inviteFriends()
                        }
                    }
                }
            }
        }, false)
        if (action == -1) {
            bonusDialog?.canClose(true)
        } else {
            bonusDialog?.canClose(false)
        }
        bonusDialog?.setTitle("提示")
        bonusDialog?.setContent(content)
        bonusDialog?.setBtnStr(btnText)
        bonusDialog?.show()
    }

    private fun showRulesDialog() {
        // Returns when there are no rules yet, which is why the !! on rules below cannot see null.
        if (hallMsg?.rules == null) return
        bonusDialog = BonusDialog(requireActivity(), object : DialogListener() {
            override fun onClick(v: View) {
                when (v.id) {

                    R.id.btn_submit -> {
                        if (activity?.isFinishing == false) {
                            if (bonusDialog != null && bonusDialog!!.isShowing) {
                                bonusDialog!!.dismiss()
                            }
                        }
                    }
                }
            }
        }, false)
        bonusDialog?.setTitle("玩法规则")
        bonusDialog?.setContent(hallMsg?.rules!!)
        bonusDialog?.setBtnStr("知道了")
        bonusDialog?.show()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_invite -> {
                inviteFriends()
            }
            // The payout check comes first: a whole-number cash above 0 together with status 0
            // opens the share dialog. Otherwise the "戳我分红" label opens the rules, and anything
            // else shows a toast.
            R.id.btn_get_bonus -> {
                hallMsg?.let {
                    if (it.cash.toInt() > 0 && it.status == 0) {
                        showBonusShareDialog()
                    } else if (it.button == "戳我分红") {
                        showRulesDialog()
                    } else {
                        showToast("您的贡献值未达到提现要求")
                    }
                }
            }
            R.id.tv_right_subtitle -> {
                showRulesDialog()
            }
            R.id.tv_invited_info -> {
                showBonusDialog(0, "每邀请1个人，并累计提现大于等于1元，算完成1个邀请", "知道了")
            }
            R.id.tv_detail -> {
                openActivity(FriendsActivity::class.java)
            }
        }
    }

    /**
     * Sends the user to WxLoginActivity when isTempUser is false. Otherwise the saved first-share
     * flag decides whether the explanation dialog is shown before sharing.
     */
    private fun inviteFriends() {
        if (!UserManager.getInstance().isTempUser) {
            openActivity(WxLoginActivity::class.java)
            return
        }
        if (TrayManager.getInstance().getBoolean("first_share_invited", false)) {
            showInviteShareDialog()
        } else {
            showFirstInviteDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        // Data is reloaded only when AppConfig.currentTab equals 3 or the layout-hiding mode is
        // on, and only for a user with a non-empty userId.
        if (AppConfig.currentTab == 3 ||
            hideFriendsLayout) {
            if (!TextUtils.isEmpty(userManager.userId)) {
                friendsPresenter.loadHallInfo()

                when (view_pager_friends.currentItem) {
                    0 -> friendsPresenter.loadHallRanking()
                    1 -> friendsPresenter.loadLoanHall()
                    2 -> friendsPresenter.loadHallNotice()
                }
            }

            // Restarts the pulse that onPause stopped. A fresh hallMsg arriving later passes
            // through bindBonus, which decides again.
            hallMsg?.let {
                if (it.button == "戳我分红") {
                    startPulseAnimation(btn_get_bonus)
                }
            }

        }
    }

    /**
     * 邀请分享弹窗
     */
    private fun showInviteShareDialog() {

        val shareDialog = ShareDialog(requireActivity())

        // Without a WeChat name the greeting uses the masked mobile number; for example
        // "12345678901" becomes "123****8901". An empty mobile leaves the greeting ending in
        // "Hi,我是".
        var name = ""
        if (userManager.wxName.isEmpty()) {
            var phone = userManager.mobile
            if (phone.isNotEmpty()) {
                val before3 = phone.substring(0, 3)
                val suffix4 = phone.substring(phone.length - 4, phone.length)
                phone = "$before3****$suffix4"
            }
            name = "Hi,我是$phone"
        } else {
            name = "Hi,我是${userManager.wxName}"
        }
        shareDialog.setShareAvatar(userManager.wxHeader)
        shareDialog.setShareTitle(name)
        shareDialog.setShareContent("送你一个赚钱的新模式，\r\n快点加入跟我一起赚钱吧")
        shareDialog.show()
    }
    /**
     * 用户分享红包
     */
    private fun showBonusShareDialog() {
        // Builds the same greeting as showInviteShareDialog, adds a summary of earnings, and
        // reports back to the presenter once sharing completes.
        val shareDialog = ShareDialog(requireActivity())

        var name = ""
        if (userManager.wxName.isEmpty()) {
            var phone = userManager.mobile
            if (phone.isNotEmpty()) {
                val before3 = phone.substring(0, 3)
                val suffix4 = phone.substring(phone.length - 4, phone.length)
                phone = "$before3****$suffix4"
            }
            name = "Hi,我是$phone"
        } else {
            name = "Hi,我是${userManager.wxName}"
        }
        // userSumGold must be a decimal number string. Dividing by 1000 always terminates, and
        // ROUND_DOWN then truncates to two places, so "12345" gives "12.34"; an empty value gives
        // "0".
        val gold =
            if (TextUtils.isEmpty(userManager.userSumGold)) "0" else {
                BigDecimal(userManager.userSumGold)
                    .divide(BigDecimal("1000"))
                    .setScale(2, BigDecimal.ROUND_DOWN)
                    .toString()
            }
        val content = SpanUtils()
            .append("我已在攒豆豆极速版赚了")
            .append(gold)
            .setFontSize(BubbleUtils.dp2px(10))
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_E72C2B))
            .append("元 ，快来跟我一起赚钱吧，满")
            .append("0.3")
            .setFontSize(BubbleUtils.dp2px(10))
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_E72C2B))
            .append("元就可以提现")
            .create()

        // A completed share calls submitHallAction, which ties the dividend payout to a successful
        // share.
        shareDialog.setOnShareCompleteListener(object : ShareDialog.OnShareCompleteListener {
            override fun onShareComplete() {
                friendsPresenter.submitHallAction()
            }
        })
        shareDialog.setShareAvatar(userManager.wxHeader)

        shareDialog.setShareTitle(name)
        shareDialog.setShareTips("Tips:分享朋友圈成功后领取分红收益")
        shareDialog.setShareWithNoWechatFavoiter(true)

        shareDialog.setShareContent(content)
        shareDialog.show()
    }

    /**
     * With show/hide fragment transactions the lifecycle's onPause and onResume are not called, so
     * they are called here to stop or restart the pulse and to reload data.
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
     * The pulse is stopped only when the label calls for it; for any other label, bindBonus has
     * already stopped it.
     */
    override fun onPause() {
        super.onPause()
        hallMsg?.let {
            if (it.button == "戳我分红") {
                stopPulseAnimation()
            }
        }
    }

    /**
     * Repeat -1 makes the pulse loop without end, 1200 ms per cycle, until stop is called on the
     * stored handle.
     */
    fun startPulseAnimation(mView: View?) {
        pulseAnimation = null
        pulseAnimation = YoYo.with(Techniques.Pulse)
            .duration(1200)
            .interpolate(AccelerateDecelerateInterpolator())
            .repeat(-1).playOn(mView)
    }

    fun stopPulseAnimation() {
        pulseAnimation?.stop()
    }


    /**
     * Detaches the presenter so that late responses do not reach this fragment, and stops and
     * clears the pulse.
     */
    override fun onDestroy() {
        super.onDestroy()
        friendsPresenter.detachView()
        pulseAnimation?.let {
            it.stop()
            pulseAnimation = null
        }
    }

    /**
     * The box type decides the message. Type 0 is a stage not yet reached: for example, needCount
     * 5 with complete 2 asks for 3 more friends, and the button invites. Type 1 confirms the
     * reward, and type 2 reports it as already claimed.
     */
    override fun clickBox(position: Int, type: Int) {
        when (type) {
            0 -> {
                val needVisitNum =
                    cashoutChallenge?.list!![position].needCount - cashoutChallenge?.complete!!
                val reward = cashoutChallenge?.list!![position].cash
                showBonusDialog(-1, "您还需邀请${needVisitNum}位好友才可领取${reward}元奖励", "邀请好友")
            }
            1 -> {
                showBonusDialog(
                    0, "恭喜您，已获得${cashoutChallenge?.list!![position].cash}元奖励（已转为金币存入您的账户）",
                    "知道了"
                )
            }
            2 -> {
                showBonusDialog(0, "您已经领取过本阶段奖励", "知道了")
            }
        }
    }
}
