/*
 * Shows the invite-friends reward screen: it loads the user's claimable coins and valid-invite
 * count through a TaskPresenter and lets the user claim coins, share an invitation or read the
 * activity rules. initViews attaches this activity to the presenter and wires the views. onResume
 * then requests both data sets, and the presenter answers through showContribution and
 * showCashoutChallenge. The coin and status values cached by showContribution decide what tapping
 * the claim button does. The share button and the rules dialog both route through
 * checkLoginAndShare, which picks between opening WxLoginActivity and showing the share dialog.
 */
package com.seltalia.beans.b.ui.activitys

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import cc.ads.CashoutView
import cc.ads.TaskPresenter

import com.bytedance.msdk.adapter.util.UIUtils
import com.seltalia.beans.b.R
import com.seltalia.beans.app.manager.UserManager
import com.seltalia.beans.b.mvp.model.CashoutChallengeBean
import com.seltalia.beans.b.mvp.model.ContributionBean
import com.seltalia.beans.b.ui.activitys.base.BaseActivity
import com.seltalia.beans.b.ui.widgets.BonusDialog
import com.seltalia.beans.b.ui.widgets.DialogListener
import com.seltalia.beans.b.ui.widgets.ShareDialog
import com.seltalia.beans.app.utils.ToastUtils

class IntviteFriendsActivity : BaseActivity(), CashoutView, View.OnClickListener {
    private var contributionBean: ContributionBean? = null
    private var bonusDialog: BonusDialog? = null
    private val intvitePresenter by lazy { TaskPresenter() }
    private var cashoutChallenge: CashoutChallengeBean? = null
    private val userManager by lazy { UserManager.getInstance() }
    /**
     * Starts at 0, the same value the claim button treats as already claimed, so a tap before
     * showContribution has run shows the already-claimed toast.
     */
    private var status: Int? = 0
    /**
     * Copied from the contribution data. A null here counts as 0 when the claim button checks for
     * coins to collect.
     */
    private var coin: Int? = 0

    override fun shouldSetBackground() = false

    override fun getLayoutId() = R.layout.activity_intvite_friends

    override fun onCashoutChallengeFailed() {
    }

    /**
     * Builds a fresh BonusDialog on each call and keeps it in bonusDialog so the button listener
     * can dismiss it. With type -1 the dialog may be closed and its submit button goes on to
     * checkLoginAndShare. Both callers in this class pass 0, so their submit button only
     * dismisses.
     */
    private fun showBonusDialog(type: Int, message: String, msg: String, cancelable: Boolean) {
        bonusDialog = BonusDialog(context, object : DialogListener() {
            override fun onClick(v: View) {
                when (v.id) {
                    R.id.btn_submit -> {
                        // The isFinishing and isShowing checks keep dismiss from running on a
                        // dialog whose activity is closing or that is already hidden.
                        if (!isFinishing && bonusDialog != null && bonusDialog!!.isShowing) {
                            bonusDialog!!.dismiss()
                        }

                        if (type == -1) {
                            checkLoginAndShare()
                        }
                    }
                }

            }
        }, cancelable)
        bonusDialog?.let {
            if (type == -1)
                it.canClose(true)
            else
                it.canClose(false)
            it.setTitle("活动说明")
            it.setContent(message)
            it.setBtnStr(msg)
            it.show()
        }
    }

    /**
     * When isTempUser is false this opens WxLoginActivity and no share dialog is shown; only when
     * it is true does the share dialog appear.
     */
    private fun checkLoginAndShare() {
        if (!UserManager.getInstance().isTempUser) {
            openActivity(WxLoginActivity::class.java)
        } else {
            showShareDialog()
        }
    }

    private fun showShareDialog() {
        val shareDialog = ShareDialog(this)
        // With no WeChat name, the title uses the mobile number with its middle masked. For
        // example, "13812345678" keeps the first three and last four characters and becomes
        // "138****5678". An empty mobile leaves just the greeting prefix.
        val shareTitle = if (userManager.wxName.isEmpty()) {
            var mobile = userManager.mobile

            if (mobile.isNotEmpty()) {
                val substring = mobile.substring(0, 3)
                val substring2 = mobile.substring(mobile.length - 4, mobile.length)
                mobile = "${substring}****$substring2"
            }
            "Hi,我是$mobile"
        } else {
            "Hi,我是" + userManager.wxName
        }

        shareDialog.setShareAvatar(userManager.wxHeader)

        shareDialog.setShareTitle(shareTitle)
        shareDialog.setShareContent("送你一个赚钱的新模式，\r\n快点加入跟我一起赚钱吧")
        shareDialog.setShareMark("识别二维码下载")
        shareDialog.show()
    }

    @SuppressLint("ResourceAsColor")
    private fun initView(){
        findViewById<ConstraintLayout>(R.id.head_bg).background = ContextCompat.getDrawable(this,R.drawable.shape_head_bg_intvite)
        findViewById<ImageView>(R.id.iv_left_icon).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_left_icon).setImageResource(R.mipmap.ic_arrow_back_white)
        // Gives the back icon 18dp padding on every side, converted to pixels, to enlarge its
        // touch area on the header.
        findViewById<ImageView>(R.id.iv_left_icon).setPadding(
                UIUtils.dp2px(mContext, 18F),
                UIUtils.dp2px(mContext, 18F),
                UIUtils.dp2px(mContext, 18F),
                UIUtils.dp2px(mContext, 18F)
        )
        findViewById<View>(R.id.v_line).visibility = View.GONE
        findViewById<TextView>(R.id.tv_title).setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.tv_title).text = "邀请好友"

        findViewById<TextView>(R.id.tv_look_list).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_receive).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_invite).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_explain).setOnClickListener(this)
    }

    /**
     * Called by the presenter with the contribution data. It caches coin and status for onClick
     * and fills both reward tiers, each with its required count of valid friends and its cash
     * text.
     */
    override fun showContribution(data: ContributionBean) {
        contributionBean = data
        findViewById<TextView>(R.id.tv_coin_money).text = contributionBean?.coin.toString()
        coin = contributionBean?.coin
        status = contributionBean?.status

        findViewById<TextView>(R.id.tv_need1).text = "每次消耗" + data.need1 + "名有效好友"
        findViewById<TextView>(R.id.tv_cash1).text = data.cash1

        findViewById<TextView>(R.id.textView8).text = "每次消耗" + data.need2 + "名有效好友"
        findViewById<TextView>(R.id.tv_cash2).text = data.cash2

        // Status 0 labels the button as already claimed and 1 as claim now. Any other value leaves
        // the label as it was.
        when (contributionBean?.status) {
            0 -> findViewById<TextView>(R.id.tv_receive).text = "已领取"
            1 -> findViewById<TextView>(R.id.tv_receive).text = "立即领取"
        }
    }

    /**
     * Reloads on every return to the screen, and again after a claim. Nothing is requested while
     * userId is empty.
     */
    override fun onResume() {
        super.onResume()
        if (!TextUtils.isEmpty(UserManager.getInstance().userId)) {
            intvitePresenter.loadCashoutChallenge()
            intvitePresenter.loadContribution()
        }
    }

    override fun initViews() {
        intvitePresenter.attachView(this)
        initView()
        // The rules dialog opens on its own only while the first-time flag is false. The flag is
        // set right after, so the dialog opens automatically just once. This dialog passes
        // cancelable true, while the iv_explain one passes false.
        if (!UserManager.getInstance().isFriendsDividendFirstTime) {
            showBonusDialog(
                0, "1.每邀请一位新用户，您可以获得该好友前三天的收益奖励；\n" +
                        "2.您可领取的金币数等于所有新用户前一天所赚取的金币数，上限为8000；\n" +
                        "3.请于每天24点前领取您的收益奖励，过期清空；\n" +
                        "4.邀请好友越多领取金币越多，快去邀请好友吧！\n", "我知道了", true
            )
        }
        UserManager.getInstance().isFriendsDividendFirstTime = true
    }

    override fun showCashoutChallenge(data: CashoutChallengeBean) {
        cashoutChallenge = data
        findViewById<TextView>(R.id.tv_invited_info).text = "有效邀请人数：" + data.complete
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_invite -> {
                checkLoginAndShare()
            }
            R.id.tv_receive -> {
                // Uses the status cached by the last showContribution, not a fresh server value,
                // so a status that changes on the server shows up only after a reload.
                when (status) {
                    0 -> {
                        ToastUtils.show(context, "今日您已领取奖励哦~")
                    }
                    1 -> {
                        if ((coin ?: 0) > 0) {
                            // The claim is submitted and onResume is called at once to refetch
                            // both data sets, so the label and coin count refresh from the
                            // server's reply.
                            intvitePresenter.submit()
                            onResume()
                        } else {
                            ToastUtils.show(context, "您还没有金币可领取哦~")
                        }
                    }
                }
            }
            R.id.iv_explain -> {
                showBonusDialog(
                    0, "1.每邀请一位新用户，您可以获得该好友前三天的收益奖励；\n" +
                            "2.您可领取的金币数等于所有新用户前一天所赚取的金币数，上限为8000；\n" +
                            "3.请于每天24点前领取您的收益奖励，过期清空；\n" +
                            "4.邀请好友越多领取金币越多，快去邀请好友吧！\n", "我知道了", false
                )
            }
            R.id.iv_left_icon -> finish()
            R.id.tv_look_list -> {
                val bundle = Bundle()
                // contributionBean is still null until showContribution has run, so an early tap
                // passes null under the "ContributionBean" key.
                bundle.putSerializable("ContributionBean", contributionBean)
                openActivity(ContributionListActivity::class.java, bundle)
            }
        }
    }

}
