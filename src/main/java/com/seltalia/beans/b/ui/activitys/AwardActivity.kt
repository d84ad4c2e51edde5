/*
 * Shows a pop-up style reward or withdrawal result screen whose text, buttons and click actions
 * are all chosen by the carrierType string. readExtras fills coin, extraId, carrierType, aid, the
 * two task beans, unitId and cash. initViews then attaches AwardPresenter, draws the first layout,
 * loads an express ad, wires the buttons and starts the close countdown. Presenter callbacks such
 * as showCoinMessage, showWeekSignMessage, onRequestResult and showLoading2 redraw views and can
 * change carrierType, and with it what a later tap on tvAwardHigh does. For the high-value trial,
 * the state field, the install watcher and installPkg move the page from offer, to install, to
 * use-time check, to credited. onDestroy stops the timers, the watcher, the sound and the
 * presenter link.
 */
package com.seltalia.beans.b.ui.activitys

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cc.ads.AppConfig
import cc.ads.AppManager
import cc.ads.AwardPresenter
import cc.ads.CallGate
import cc.ads.RewardView
import com.seltalia.beans.b.R
import com.seltalia.beans.ad.AdManager
import com.seltalia.beans.ad.NoPreAdManager
import com.seltalia.beans.ad.express.ExpressAdCallback
import com.seltalia.beans.ad.express.ExpressAdManager
import com.seltalia.beans.ad.express.InMoneyExpress
import com.seltalia.beans.b.common.watch.ForegroundInstallWatcher
import com.seltalia.beans.app.manager.AppTryPlayManager
import com.seltalia.beans.app.manager.EventManager
import com.seltalia.beans.app.manager.RiskControlManager
import com.seltalia.beans.app.manager.UserManager
import com.seltalia.beans.b.mvp.model.CoinMsgBean
import com.seltalia.beans.b.mvp.model.WeekSignMsgBean
import com.seltalia.beans.b.mvp.model.WithdrawItemBean
import com.seltalia.beans.b.ui.activitys.base.BaseActivity
import com.seltalia.beans.b.ui.widgets.countdowntimer.CountDownTimerSupport
import com.seltalia.beans.b.ui.widgets.countdowntimer.OnCountDownTimerListener
import com.seltalia.beans.b.ui.widgets.seekbar.BubbleUtils
import com.seltalia.beans.app.utils.ConfigPrefs
import com.seltalia.beans.app.utils.JumpActivityUtils
import com.seltalia.beans.app.utils.NetworkUtils
import com.seltalia.beans.app.utils.SoundPlayer
import com.seltalia.beans.app.utils.SpanUtils
import com.seltalia.beans.app.utils.ToastUtils
import com.seltalia.beans.app.utils.ViewUtils
import com.seltalia.library.base.BaseAppCompatActivity
import com.seltalia.tanzhi.BaseAdCallback
import com.seltalia.tanzhi.BaseAdEventListener
import com.umeng.analytics.MobclickAgent
import java.math.BigDecimal

/**
 * Suppresses the lint warning about concatenated strings passed to setText, which appear
 * throughout the view updates below.
 */
@SuppressLint("SetTextI18n")
class AwardActivity : BaseActivity(), RewardView, View.OnClickListener {
    /**
     * Read from the mUnitId extra and stays null without it. It is passed to
     * JumpActivityUtils.jump for the NEWCASH_CLICK sub-task and to awardPresenter.withdraw for
     * WITHDRAWAL_WELFARE_SUCCEED.
     */
    private var unitId: String? = null
    /**
     * Three-second countdown for the close control, created in startCountDown and stopped and
     * cleared in onDestroy.
     */
    private var timer: CountDownTimerSupport? = null
    /**
     * Created only when carrierType is WITHDRAW_TASKS_PROGRESS and the withdraw item's carrierType
     * is NEWCASH_CLICK. It counts down six seconds and then calls showRewardAd without a tap.
     */
    private var taskTimer: CountDownTimerSupport? = null

    //金币数
    private var coin = 0
    /**
     * Taken from data.isShowHigh for three carrier types in showCoinMessage. installSuc ignores
     * installs while it is false, and a tvAwardNext tap and onDestroy reset it to false.
     */
    private var showHigh = false
    /**
     * Trial length from data.seconds, shown in the trial prompts of showHighCoin. A value of 0
     * selects the TEMP_HIGH_ACTIVITY wording that names no duration.
     */
    private var seconds = 0 //高价值试玩秒数
    /**
     * Comes from the weekSignMsgBean extra or from showWeekSignMessage. It feeds the
     * WITHDRAW_TASK_PROGRESS progress bar, the MEND_CLICK checks and the
     * CONFIRM_WITHDRAWAL_OF_WECHAT amount.
     */
    private var weekSignMsg: WeekSignMsgBean? = null
    /**
     * Comes from the withDrawItemBean extra. Its own carrierType picks the sub-task
     * (NEWCASH_CLICK, MEND_CLICK, NEWCONSUMER_ZS or another jump target) for
     * WITHDRAW_TASKS_PROGRESS.
     */
    private var withdrawItem: WithdrawItemBean? = null
    /**
     * The fl_ad_award frame that receives the express ad view. It is emptied and cleared in
     * onDestroy.
     */
    private var adContainer: FrameLayout? = null
    /**
     * Besides the listed values, the code also uses 3 and 4. showHighCoin sets 3 once the trial
     * reward is granted; after that it leaves the view untouched and a tvAwardHigh tap reports and
     * closes. A tvAwardNext tap sets 4, after which tvAwardHigh only shows a retry toast.
     */
    private var state = 0 // 0 初始状态 1 已下载 2 未完成试玩
    /**
     * Package reported by the install watcher. Once it is set, showHighCoin stops showing the
     * offer and checks install and use time for this package instead.
     */
    private var installPkg: String? = null
    /**
     * Non-null only while an install watch is running. installSuc and onDestroy stop it and set it
     * back to null, and startInstallWatch refuses to start a second one.
     */
    private var watcher: ForegroundInstallWatcher? = null
    /**
     * Read from mCash, default 0.0, and printed with Double.toString in the
     * WITHDRAWAL_WELFARE_SUCCEED text, so 1.0 reads "1.0元".
     */
    private var cash: Double = 0.0

    /**
     * Built on first use. initViews attaches it before any reportTask call, and onDestroy detaches
     * it.
     */
    private val awardPresenter: AwardPresenter by lazy { AwardPresenter() }
    private var extraId = "" //传的key
    private var carrierType = "" //跳转标识
    /**
     * Sent as the "aid" field of reportTask only for CPD_USEAPP.
     */
    private var aid = ""

    /**
     * Shows a rewarded video for the current carrier after three gates: a fast-click check, the
     * daily video count and canShowAdWall. Its callers are the tvAwardHigh and tvAwardNext taps,
     * the NEWCASH_CLICK task timer and RandomValueCallback.
     */
    private fun showRewardAd() {
        //快速点击
        if (CallGate.isFastClick(findViewById<ImageView>(R.id.icAwardBg).hashCode())) return
        // Stops with a toast when the remaining count is zero or negative.
        if (AppConfig.remainingVideoCount <= 0) {
            showToast("今日视频已看完，请明天再来吧")
            return
        }
        // When canShowAdWall returns true, only a toast is shown and no ad is requested.
        if (AdManager.getInstanceHolder().canShowAdWall()) {
            com.hjq.toast.ToastUtils.show("活动太火爆了，请稍候再试~~")
            return
        }
        // The carrier is normally carrierType. It is swapped for the sub-task type only in two
        // pairings; for example, WITHDRAW_TASK_PROGRESS with a weekSignMsg carrierType of
        // MEND_CLICK sends "MEND_CLICK".
        var carrier = carrierType
        if (carrierType == "WITHDRAW_TASK_PROGRESS") {
            if (weekSignMsg?.carrierType == "MEND_CLICK") carrier = "MEND_CLICK"
        }
        if (carrierType == "WITHDRAW_TASKS_PROGRESS") {
            if (withdrawItem?.carrierType == "NEWCASH_CLICK") carrier = "NEWCASH_CLICK"
        }
        // coin and extraId go to the ad manager together with the listener that decides what
        // happens after the ad.
        AdManager.getInstanceHolder().showAd(this@AwardActivity, carrier,
            object : BaseAdEventListener() {
                // Records whether onAdLoad fired. onAdReward opens the NoPreAdManager ad only when
                // this is still false.
                private var adLoaded: Boolean = false
                override fun onAdLoad() {
                    adLoaded = true
                }

                // On failure, swaps the background to ic_award_bg1 unless the screen is closing.
                override fun onAdFail() {
                    if (isFinishing) return
                    findViewById<ImageView>(R.id.icAwardBg).setImageResource(R.mipmap.ic_award_bg1)
                }

                // When no load was seen, shows a second ad through NoPreAdManager with the same
                // carrier, 0 and an empty string, and repeats the visibility handling below for
                // it.
                override fun onAdReward() {
                    if (adLoaded) return
                    NoPreAdManager.showAd(
                        this@AwardActivity,
                        carrier,
                        0,
                        "",
                        object : BaseAdCallback() {
                            override fun onAdShow() {
                            }

                            override fun onAdError() {
                                if (isFinishing) return
                                findViewById<ImageView>(R.id.icAwardBg).setImageResource(R.mipmap.ic_award_bg1)
                            }

                            // Same rules as the outer listener's onVisibilityChanged, except that
                            // for a visible NEWCASH_CLICK this one finishes before it jumps, while
                            // the outer one jumps first.
                            override fun onVisibilityChanged(isVisible: Boolean) {
                                if (isFinishing) return
                                if (carrierType == "WITHDRAW_TASKS_PROGRESS") {
                                    if (withdrawItem?.carrierType == "NEWCASH_CLICK") {
                                        if (isVisible) {
                                            finish()
                                            JumpActivityUtils.jump(
                                                withdrawItem?.carrierType, context, unitId
                                            )
                                        } else {
                                            com.hjq.toast.ToastUtils.show("您未完成点击任务")
                                            finish()
                                        }
                                    }
                                }
                                if (carrierType == "WITHDRAW_TASK_PROGRESS") {
                                    if (weekSignMsg?.carrierType == "MEND_CLICK") {
                                        if (isVisible) {
                                            // A visible MEND_CLICK result submits the withdrawal
                                            // and keeps the screen open for the presenter's reply.
                                            // Otherwise tv_content asks the user to retry.
                                            awardPresenter.submitWithdraw()
                                        } else {
                                            findViewById<TextView>(R.id.tv_content).text =
                                                "您未完成点击任务，请再次尝试"
                                            com.hjq.toast.ToastUtils.show("您未完成点击任务")
                                        }
                                    }
                                }
                            }

                            // The busy toast appears only when canShowAdWall is false and the
                            // screen is not closing.
                            override fun onAdClose() {
                                if (isFinishing || AdManager.getInstanceHolder()
                                        .canShowAdWall()
                                ) return
                                com.hjq.toast.ToastUtils.show("活动太火爆了，请稍候再试。")
                            }
                        })
                }

                // For NEWCASH_CLICK, either outcome closes the screen: visible jumps to the
                // sub-task page, not visible toasts first. For MEND_CLICK, visible submits the
                // withdrawal, otherwise the retry text is shown.
                override fun onVisibilityChanged(isVisible: Boolean) {
                    if (!isFinishing) {
                        if (carrierType == "WITHDRAW_TASKS_PROGRESS") {
                            if (withdrawItem?.carrierType == "NEWCASH_CLICK") {
                                if (isVisible) {
                                    JumpActivityUtils.jump(
                                        withdrawItem?.carrierType, context, unitId
                                    )
                                    finish()
                                } else {
                                    com.hjq.toast.ToastUtils.show("您未完成点击任务")
                                    finish()
                                }
                            }
                        }
                        if (carrierType == "WITHDRAW_TASK_PROGRESS") {
                            if (weekSignMsg?.carrierType == "MEND_CLICK") {
                                if (isVisible) {
                                    awardPresenter.submitWithdraw()
                                } else {
                                    findViewById<TextView>(R.id.tv_content).text =
                                        "您未完成点击任务，请再次尝试"
                                    com.hjq.toast.ToastUtils.show("您未完成点击任务")
                                }
                            }
                        }
                    }
                }
            }, coin, extraId
        )
    }

    /**
     * coin, extraId, carrierType and aid come from the passed Bundle, with 0 or "" as defaults.
     * The beans, unitId and cash are read from the activity intent, and all of them are read only
     * when the Bundle is non-null.
     */
    override fun readExtras(extras: Bundle?) {
        super.readExtras(extras)
        if (extras != null) {
            coin = extras.getInt("main_cur_coin", 0)
            extraId = extras.getString("main_extra_id", "")
            carrierType = extras.getString("main_carrier_type", "")
            aid = extras.getString("main_aid", "")
            // Each bean is read twice, once for the null check and once for the cast. A value of
            // another type would make the cast throw ClassCastException.
            if (intent.getSerializableExtra("weekSignMsgBean") != null) weekSignMsg =
                intent.getSerializableExtra("weekSignMsgBean") as WeekSignMsgBean
            if (intent.getSerializableExtra("withDrawItemBean") != null) withdrawItem =
                intent.getSerializableExtra("withDrawItemBean") as WithdrawItemBean
            if (intent.getStringExtra("mUnitId") != null)
                unitId = intent.getStringExtra("mUnitId")
            cash = intent.getDoubleExtra("mCash", 0.0)
        }
    }

    /**
     * The order of steps matters. The presenter is attached before updateAwardView, because
     * several of its branches call reportTask. adContainer is set before loadExpressAd fills it.
     * prepareAwardPage runs last, starting the sound and the countdown.
     */
    override fun initViews() {
        // Only on API level 26 (Build.VERSION_CODES.O) is the orientation left unset; every other
        // level is locked to portrait.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        awardPresenter.attachView(this)
        // The ad callbacks add through the null-safe adContainer reference, so a null container
        // drops the ad view without an error.
        adContainer = findViewById(R.id.fl_ad_award)
        updateAwardView()
        loadExpressAd()
        initListener()
        prepareAwardPage()
    }

    /**
     * Despite the override's role, this only opens BindMobileActivity when UserManager has a null
     * or empty mobile; otherwise it does nothing.
     */
    override fun dismissLoading() {
        if (UserManager.getInstance().mobile == null || "" == UserManager.getInstance().mobile) {
            val intent = Intent(
                context,
                BindMobileActivity::class.java
            )
            context.startActivity(intent)
        }
    }

    /**
     * Converts the coin balance to yuan by dividing by 10000 and truncating to two decimals. For
     * example, 123456 becomes 12.3456 and then 12.34. Dividing by a power of ten always
     * terminates, so the unscaled divide cannot throw.
     */
    override fun showCoinMessage(data: CoinMsgBean) {
        val displayCoin = data.coin.toString()
        val decimalCoin = BigDecimal(displayCoin).divide(BigDecimal("10000"))
            .setScale(2, BigDecimal.ROUND_DOWN).toString()
        // A positive gromoreCoin replaces the headline with a red "N金币已到账" line and hides
        // tvAwardNext.
        if (data.gromoreCoin > 0) {
            val spanGrmore = SpanUtils()
            spanGrmore.append(data.gromoreCoin.toString() + "金币")
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_ED4D40))
            spanGrmore.append("已到账")
            findViewById<TextView>(R.id.tvAwardContent).text = spanGrmore.create()
            findViewById<TextView>(R.id.tvAwardNext).visibility = View.GONE
        }
        val span = SpanUtils()
        // Produces a gray size-20 line such as "(当前金币数：123456≈12.34元)".
        findViewById<TextView>(R.id.tvAwardCash).apply {
            span.setForegroundColor(ContextCompat.getColor(this@AwardActivity, R.color.gray))
                .setFontSize(20).append("(当前金币数：").append(displayCoin).append("≈")
                .append("" + decimalCoin).append("元)")
            text = span.create()
        }
        //请求风控
        if (data.isRiskinfoRate || AppConfig.riskRefresh) {
            AppConfig.riskRefresh = false
            RiskControlManager.getInstance()?.requestRandomValue(RandomValueCallback())
        }
        // Only these three types take seconds and showHigh from the server. showHighCoin then runs
        // with highCoin each time such a message arrives while showHigh is true.
        if (carrierType == "TEMP_HIGH_ACTIVITY" || carrierType == "BLESSINGBAG_DOUBLE" || carrierType == "HOMEVEDIO_DOUBLE") {
            //动态更改
            seconds = data.seconds
            showHigh = data.isShowHigh
            if (showHigh) showHighCoin(data.highCoin)
        }
    }

    /**
     * A null bean, or a buttonStatus other than 0, 1 or 2, changes nothing. For 0 and 1, both
     * carrierType and the stored bean are updated before redrawing, because updateAwardView reads
     * both.
     */
    override fun showWeekSignMessage(weekSignMsg: WeekSignMsgBean?) {
        weekSignMsg?.let {
            when (it.buttonStatus) {
                0 -> {
                    carrierType = "WITHDRAW_TASK_PROGRESS"
                    this@AwardActivity.weekSignMsg = it
                    updateAwardView()
                }
                1 -> {
                    carrierType = "CONFIRM_WITHDRAWAL_OF_WECHAT"
                    this@AwardActivity.weekSignMsg = it
                    updateAwardView()
                }
                // Status 2 means the withdrawal is done, so the screen shows a toast and closes.
                2 -> {
                    ToastUtils.show(context, "已完成提现")
                    finish()
                }
            }
        }
    }

    /**
     * Loads the money express ad for the current carrierType and moves the returned view into
     * adContainer. Any exception from the load call is printed and ignored, so the screen opens
     * without the ad.
     */
    private fun loadExpressAd() {
        try {
            ExpressAdManager.loadMoneyAd(object : ExpressAdCallback {
                override fun loadSuccess(frameLayout: FrameLayout?) {
                    // Skips only when the activity is both finishing and destroyed; otherwise the
                    // view is attached.
                    if (isFinishing && isDestroyed) {
                        return
                    }
                    // The image_shredded_hair visibility is re-evaluated from UserManager on each
                    // callback.
                    findViewById<ImageView>(R.id.image_shredded_hair).visibility =
                        if (UserManager.getInstance().isShowShreddedHair()) View.VISIBLE else View.GONE
                    frameLayout?.let {
                        // A View that still has a parent makes addView throw
                        // IllegalStateException, so it is detached before the container is emptied
                        // and filled.
                        ViewUtils.removeFromParent(it)
                        adContainer?.removeAllViews()
                        adContainer?.addView(it)
                    }
                }

                // Does the same attachment as loadSuccess and returns false on every path.
                override fun renderSuccess(mExpressContainer: FrameLayout?): Boolean {
                    if (isFinishing && isDestroyed) {
                        return false
                    }
                    findViewById<ImageView>(R.id.image_shredded_hair).visibility =
                        if (UserManager.getInstance().isShowShreddedHair()) View.VISIBLE else View.GONE
                    mExpressContainer?.let {
                        ViewUtils.removeFromParent(it)
                        adContainer?.removeAllViews()
                        adContainer?.addView(it)
                    }
                    return false
                }

                // A failed load leaves the container as it is.
                override fun loadFail() {}
            }, carrierType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Draws the screen for the current carrierType. Several branches also call reportTask, and
     * this method runs from initViews, showWeekSignMessage and showLoading2, so each run for a
     * reporting type sends the report again. The CHALLENGE_SHAREFRIEND branch also changes coin
     * and carrierType.
     */
    private fun updateAwardView() {
        when (carrierType) {
            //新人红包
            "NEW_USER" -> {
                findViewById<TextView>(R.id.tvAwardContent).text = "新人红包"
                findViewById<TextView>(R.id.tvAwardNext).text = "我知道了"
                findViewById<TextView>(R.id.tvAwardNext).setPadding(
                    BubbleUtils.dp2px(60),
                    BubbleUtils.dp2px(10),
                    BubbleUtils.dp2px(60),
                    BubbleUtils.dp2px(10)
                )
                // For NEW_USER, tvAwardNext is hidden after it is styled, and the credited line
                // goes to tvAwardHint instead of the headline.
                findViewById<TextView>(R.id.tvAwardNext).visibility = View.GONE
                findViewById<TextView>(R.id.tvAwardHint).visibility = View.VISIBLE
                val span2 = SpanUtils()
                span2.append(coin.toString() + "金币")
                    .setForegroundColor(ContextCompat.getColor(this@AwardActivity, R.color.color_ED4D40))
                span2.append("已到账")
                findViewById<TextView>(R.id.tvAwardHint).text = span2.create()
                animateView(findViewById(R.id.tvAwardNext))
            }
            "NEW_VISITOR" -> {
                // Sets the shared newVisitorFlag and hides the timer row. The visible "点击领取"
                // button leads, through onClick, to showRewardAd.
                AppConfig.newVisitorFlag = true
                findViewById<TextView>(R.id.tvAwardContent).text = "新人红包"
                findViewById<TextView>(R.id.tvAwardNext).text = "点击领取"
                findViewById<TextView>(R.id.tvAwardNext).setPadding(
                    BubbleUtils.dp2px(60),
                    BubbleUtils.dp2px(10),
                    BubbleUtils.dp2px(60),
                    BubbleUtils.dp2px(10)
                )
                findViewById<TextView>(R.id.tvAwardHint).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlAwardTimer).visibility = View.GONE
                val span2 = SpanUtils()
                span2.append("300元红包已到账，再领")
                    .append(coin.toString() + "金币")
                    .setForegroundColor(ContextCompat.getColor(this@AwardActivity, R.color.color_ED4D40))
                findViewById<TextView>(R.id.tvAwardHint).text = span2.create()
                animateView(findViewById(R.id.tvAwardNext))
            }
            //转盘视频看完
            "CHALLENGE_TURN" -> {
                // Sets the shared turnTableFlag and hides the next button.
                AppConfig.turnTableFlag = true
                findViewById<TextView>(R.id.tvAwardContent).text = "大量金币已到账"
                findViewById<TextView>(R.id.tvAwardNext).visibility = View.GONE
            }
            //朋友圈进入抢大额红包
            "HOT_CHALLENGE_VEDIO",
            "HOT_CPD_SH",
            "HOT_VOICE",
            "HOT_BLESSINGBAG_DOUBLE",
            "HOT_CHALLENGE_TURN",
            "HOT_CHALLENGE_SHAREFRIEND_DOUBLE" -> {
                // The HOT_ entry types all show the credited coin line and report only the
                // carrierType.
                val spanVideo = SpanUtils()
                spanVideo.append(coin.toString() + "金币")
                    .setForegroundColor(ContextCompat.getColor(this@AwardActivity, R.color.color_ED4D40))
                spanVideo.append("已到账")
                findViewById<TextView>(R.id.tvAwardContent).text = spanVideo.create()
                val map = HashMap<String, Any>()
                map["carrierType"] = carrierType
                awardPresenter.reportTask(map)
            }
            "EATMEAL_SUBSIDY",
            "CHALLENGE_CARD",
            "WALK",
            "HOMEWATER",
            "WALK_BUBBLE" -> {
                // These five types show "立即领取" with a video icon. onClick sends a tap on it for
                // these types to showRewardAd.
                findViewById<TextView>(R.id.tvAwardContent).text = "大量金币已到账"
                findViewById<TextView>(R.id.tvAwardNext).text = "立即领取"
                findViewById<TextView>(R.id.tvAwardNext).setPadding(
                    BubbleUtils.dp2px(60),
                    BubbleUtils.dp2px(10),
                    BubbleUtils.dp2px(60),
                    BubbleUtils.dp2px(10)
                )
                findViewById<TextView>(R.id.tvAwardNext).setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(this, R.mipmap.icon_video),
                    null, null, null
                )
                animateView(findViewById(R.id.tvAwardNext))
            }
            "CPD",
            "CPD_USEAPP",
            "HIGH_ACTIVITY",
            "CPD_SYD" -> {
                // A coin value of 0 or below counts as a failed trial: it shows the "time too
                // short" text and sends no report. Positive values show the credit and report,
                // with aid added only for CPD_USEAPP.
                if (coin > 0) {
                    val spanEatmeal = SpanUtils()
                    spanEatmeal.append(coin.toString() + "金币")
                        .setForegroundColor(
                            ContextCompat.getColor(
                                this@AwardActivity,
                                R.color.color_ED4D40
                            )
                        )
                    spanEatmeal.append("已到账")
                    findViewById<TextView>(R.id.tvAwardContent).text = spanEatmeal.create()
                    findViewById<TextView>(R.id.tvAwardNext).visibility = View.GONE
                    val map = HashMap<String, Any>()
                    map["carrierType"] = carrierType
                    if (carrierType == "CPD_USEAPP") map["aid"] = aid
                    awardPresenter.reportTask(map)
                } else {
                    findViewById<TextView>(R.id.tvAwardContent).text = "很遗憾,试玩时间不足"
                    findViewById<TextView>(R.id.tvAwardNext).text = "我知道了"
                    findViewById<TextView>(R.id.tvAwardNext).setPadding(
                        BubbleUtils.dp2px(60),
                        BubbleUtils.dp2px(10),
                        BubbleUtils.dp2px(60),
                        BubbleUtils.dp2px(10)
                    )
                    findViewById<TextView>(R.id.tvAwardNext).visibility = View.GONE
                    animateView(findViewById(R.id.tvAwardNext))
                }
            }
            "EATMEAL" -> {
                // EATMEAL reports before it draws, and puts the credited line in tvAwardHint;
                // tvAwardContent is not set in this branch.
                val map = HashMap<String, Any>()
                map["carrierType"] = carrierType
                awardPresenter.reportTask(map)
                val spanEatmeal = SpanUtils()
                spanEatmeal.append(coin.toString() + "金币")
                    .setForegroundColor(ContextCompat.getColor(this@AwardActivity, R.color.color_ED4D40))
                spanEatmeal.append("已到账")
                findViewById<TextView>(R.id.tvAwardHint).text = spanEatmeal.create()
                findViewById<TextView>(R.id.tvAwardNext).visibility = View.GONE
            }
            //吃饭补贴未到
            "EATMEAL_SUBSIDY_NOT" -> {
                findViewById<TextView>(R.id.tvAwardContent).text = "还未到吃饭时间"
                findViewById<TextView>(R.id.tvAwardNext).text = "我知道了"
                findViewById<TextView>(R.id.tvAwardNext).setPadding(
                    BubbleUtils.dp2px(60),
                    BubbleUtils.dp2px(10),
                    BubbleUtils.dp2px(60),
                    BubbleUtils.dp2px(10)
                )
                findViewById<TextView>(R.id.tvAwardNext).visibility = View.GONE
                animateView(findViewById(R.id.tvAwardNext))
            }
            //分享好友
            "CHALLENGE_SHAREFRIEND" -> {
                // Reports with the original type first. After that the branch rewrites coin and
                // carrierType, so the countdown, onClick and onDestroy all see
                // CHALLENGE_SHAREFRIEND_DOUBLE.
                val map = HashMap<String, Any>()
                map["carrierType"] = carrierType
                awardPresenter.reportTask(map)
                findViewById<TextView>(R.id.tvAwardContent).text = "大量金币已到账"
                findViewById<TextView>(R.id.tvAwardNext).text = "立即领取"
                findViewById<TextView>(R.id.tvAwardNext).setPadding(
                    BubbleUtils.dp2px(60),
                    BubbleUtils.dp2px(10),
                    BubbleUtils.dp2px(60),
                    BubbleUtils.dp2px(10)
                )
                findViewById<TextView>(R.id.tvAwardNext).setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this@AwardActivity, R.mipmap.icon_video
                    ), null, null, null
                )
                animateView(findViewById(R.id.tvAwardNext))
                // extraId must hold a decimal integer: "500" sets coin to 500, and any other text
                // makes toInt throw NumberFormatException.
                coin = extraId.toInt()
                carrierType = "CHALLENGE_SHAREFRIEND_DOUBLE"
            }
            "FIRSTDOWNLOADS", "CPD_SH" -> {
                // These two types pass extraId as the "key" field of the report.
                val map = HashMap<String, Any>()
                map["carrierType"] = carrierType
                map["key"] = extraId
                awardPresenter.reportTask(map)
                val span3 = SpanUtils()
                span3.append(coin.toString() + "金币")
                    .setForegroundColor(ContextCompat.getColor(this@AwardActivity, R.color.color_ED4D40))
                span3.append("已到账")
                findViewById<TextView>(R.id.tvAwardContent).text = span3.create()
                findViewById<TextView>(R.id.tvAwardNext).visibility = View.GONE
            }
            //收取转盘视频
            "TURN_VEDIOCHALLENGE", "MC_FIRSTDOWNLOAD", "SHARE_NEWS" -> {
                val map = HashMap<String, Any>()
                map["carrierType"] = carrierType
                awardPresenter.reportTask(map)
                findViewById<TextView>(R.id.tvAwardContent).text = "大量金币已到账"
                findViewById<TextView>(R.id.tvAwardNext).visibility = View.GONE
            }
            //新人挑战
            "NEWCONSUMER_ZS" -> {
                // NEWCONSUMER_ZS passes extraId as the "turntableKey" field.
                val map = HashMap<String, Any>()
                map["carrierType"] = carrierType
                map["turntableKey"] = extraId
                awardPresenter.reportTask(map)
                val span2 = SpanUtils()
                span2.append(coin.toString() + "金币")
                    .setForegroundColor(ContextCompat.getColor(this@AwardActivity, R.color.color_ED4D40))
                span2.append("已到账")
                findViewById<TextView>(R.id.tvAwardContent).text = span2.create()
                findViewById<TextView>(R.id.tvAwardNext).visibility = View.GONE
            }
            "WITHDRAWAL_WELFARE_SUCCEED" -> {
                // Shows the cash amount and the WeChat name. A tap on "确定提现" then calls
                // withdraw(unitId, 0) in onClick.
                val spanVideo = SpanUtils()
                spanVideo.append("确定提现")
                    .append(cash.toString() + "元")
                    .setForegroundColor(ContextCompat.getColor(this@AwardActivity, R.color.color_ED4D40))
                spanVideo.append("至微信")
                findViewById<TextView>(R.id.tvAwardContent).text = spanVideo.create()
                findViewById<TextView>(R.id.wechat_nickname).visibility = View.VISIBLE
                findViewById<TextView>(R.id.wechat_nickname).text =
                    UserManager.getInstance().wxName
                findViewById<TextView>(R.id.tvAwardHigh).text = "确定提现"
                findViewById<TextView>(R.id.tvAwardHigh).setPadding(
                    BubbleUtils.dp2px(60),
                    BubbleUtils.dp2px(10),
                    BubbleUtils.dp2px(60),
                    BubbleUtils.dp2px(10)
                )
                findViewById<TextView>(R.id.tvAwardHigh).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvAwardHigh).setCompoundDrawablesWithIntrinsicBounds(
                    null, null, null, null
                )
                findViewById<TextView>(R.id.tvAwardCash).visibility = View.GONE
                animateView(findViewById(R.id.tvAwardHigh))
            }
            "WITHDRAW_TASK_PROGRESS" -> {
                // With a null weekSignMsg, the bar gets max 0 and progress 0, and the label reads
                // "0/0".
                findViewById<TextView>(R.id.tvAwardContent).text = "提现任务"
                findViewById<TextView>(R.id.tvAwardHigh).text = "去完成"
                findViewById<TextView>(R.id.tvAwardHigh).setPadding(
                    BubbleUtils.dp2px(60),
                    BubbleUtils.dp2px(10),
                    BubbleUtils.dp2px(60),
                    BubbleUtils.dp2px(10)
                )
                findViewById<TextView>(R.id.tvAwardHigh).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvAwardHigh).setCompoundDrawablesWithIntrinsicBounds(
                    null, null, null, null
                )
                findViewById<LinearLayout>(R.id.ll_progress).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.item_task_pb).max =
                    weekSignMsg?.taskNeedConunt ?: 0
                findViewById<ProgressBar>(R.id.item_task_pb).progress =
                    weekSignMsg?.taskCompleteCount ?: 0
                // For example, 2 of 5 tasks done gives the label "2/5".
                findViewById<TextView>(R.id.item_task_progress).text =
                    (weekSignMsg?.taskCompleteCount ?: 0).toString() + "/" + (weekSignMsg?.taskNeedConunt
                        ?: 0)
                findViewById<TextView>(R.id.tv_content).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_content).text = weekSignMsg?.tipText
                animateView(findViewById(R.id.tvAwardHigh))
            }
            "WITHDRAW_TASKS_PROGRESS" -> {
                // For NEWCASH_CLICK, the progress views are hidden and the button reads "播放视频".
                // startCountDown then overwrites that label with the task timer's count.
                findViewById<TextView>(R.id.tvAwardContent).text = withdrawItem?.topText
                findViewById<TextView>(R.id.tvAwardHigh).setPadding(
                    BubbleUtils.dp2px(60),
                    BubbleUtils.dp2px(10),
                    BubbleUtils.dp2px(60),
                    BubbleUtils.dp2px(10)
                )
                findViewById<TextView>(R.id.tvAwardHigh).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvAwardHigh).setCompoundDrawablesWithIntrinsicBounds(
                    null, null, null, null
                )
                findViewById<LinearLayout>(R.id.ll_progress).visibility = View.VISIBLE
                if (withdrawItem?.carrierType != "NEWCASH_CLICK") {
                    findViewById<ProgressBar>(R.id.item_task_pb).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.item_task_progress).visibility = View.VISIBLE
                    // For example, complete 3 and max 10 draws a bar at 30% with the label "3/10".
                    // A null item gives "0/0".
                    findViewById<ProgressBar>(R.id.item_task_pb).max =
                        withdrawItem?.max ?: 0
                    findViewById<ProgressBar>(R.id.item_task_pb).progress =
                        withdrawItem?.complete ?: 0
                    findViewById<TextView>(R.id.item_task_progress).text =
                        (withdrawItem?.complete ?: 0).toString() + "/" + (withdrawItem?.max
                            ?: 0)
                    findViewById<TextView>(R.id.tvAwardHigh).text = "去完成"
                } else {
                    findViewById<ProgressBar>(R.id.item_task_pb).visibility = View.GONE
                    findViewById<TextView>(R.id.item_task_progress).visibility = View.GONE
                    findViewById<TextView>(R.id.tvAwardHigh).text = "播放视频"
                }
                findViewById<TextView>(R.id.tv_content).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_content).text = withdrawItem?.tipText
                animateView(findViewById(R.id.tvAwardHigh))
            }
            "WITHDRAWAL_FAILED" -> {
                // A tap on "去赚金币" opens MainActivity with type FRAGMENT_TAG_TWO.
                findViewById<TextView>(R.id.tvAwardContent).text = "余额不足"
                findViewById<TextView>(R.id.tvAwardHigh).text = "去赚金币"
                findViewById<TextView>(R.id.tvAwardHigh).setPadding(
                    BubbleUtils.dp2px(60),
                    BubbleUtils.dp2px(10),
                    BubbleUtils.dp2px(60),
                    BubbleUtils.dp2px(10)
                )
                findViewById<TextView>(R.id.tvAwardHigh).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvAwardHigh).setCompoundDrawablesWithIntrinsicBounds(
                    null, null, null, null
                )
                animateView(findViewById(R.id.tvAwardHigh))
            }
            "CONFIRM_WITHDRAWAL_OF_WECHAT" -> {
                // The amount comes from weekSignMsg.todayCash. With a null bean, Kotlin's nullable
                // toString yields "null", so the line reads "null元".
                findViewById<LinearLayout>(R.id.ll_progress).visibility = View.GONE
                val spanVideo = SpanUtils()
                spanVideo.append("确定提现")
                    .append(weekSignMsg?.todayCash.toString() + "元")
                    .setForegroundColor(ContextCompat.getColor(this@AwardActivity, R.color.color_ED4D40))
                spanVideo.append("至微信")
                findViewById<TextView>(R.id.tvAwardContent).text = spanVideo.create()
                findViewById<TextView>(R.id.wechat_nickname).visibility = View.VISIBLE
                findViewById<TextView>(R.id.wechat_nickname).text =
                    UserManager.getInstance().wxName
                findViewById<TextView>(R.id.tvAwardHigh).text = "确定提现"
                findViewById<TextView>(R.id.tvAwardHigh).setPadding(
                    BubbleUtils.dp2px(60),
                    BubbleUtils.dp2px(10),
                    BubbleUtils.dp2px(60),
                    BubbleUtils.dp2px(10)
                )
                findViewById<TextView>(R.id.tvAwardHigh).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvAwardHigh).setCompoundDrawablesWithIntrinsicBounds(
                    null, null, null, null
                )
                findViewById<TextView>(R.id.tvAwardCash).visibility = View.GONE
                animateView(findViewById(R.id.tvAwardHigh))
            }
            "WITHDRAW_SUCCESSFULLY" -> {
                // The "再次提现" button opens MainActivity with type FRAGMENT_TAG_THREE when tapped.
                findViewById<TextView>(R.id.tvAwardContent).text = "恭喜您，提现成功！"
                findViewById<TextView>(R.id.tvAwardHigh).text = "再次提现"
                findViewById<TextView>(R.id.wechat_nickname).visibility = View.GONE
                findViewById<TextView>(R.id.tvAwardHigh).setPadding(
                    BubbleUtils.dp2px(60),
                    BubbleUtils.dp2px(10),
                    BubbleUtils.dp2px(60),
                    BubbleUtils.dp2px(10)
                )
                findViewById<TextView>(R.id.tvAwardHigh).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvAwardHigh).setCompoundDrawablesWithIntrinsicBounds(
                    null, null, null, null
                )
                animateView(findViewById(R.id.tvAwardNext))
            }
            else -> {
                // Any carrierType not listed, TEMP_HIGH_ACTIVITY among them, gets only the generic
                // headline.
                findViewById<TextView>(R.id.tvAwardContent).text = "大量金币已到账"
            }
        }
    }

    /**
     * On success, draws the withdrawal-success layout and switches carrierType so that the next
     * tvAwardHigh tap opens MainActivity with FRAGMENT_TAG_THREE. On failure, shows the message
     * only when it is non-empty and leaves the state alone.
     */
    override fun onRequestResult(isSuccess: Boolean, message: String?) {
        if (isSuccess) {
            findViewById<TextView>(R.id.tvAwardContent).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvAwardContent).text = "恭喜您，提现成功！"
            findViewById<TextView>(R.id.tvAwardHigh).text = "再次提现"
            findViewById<TextView>(R.id.tvAwardHigh).setPadding(
                BubbleUtils.dp2px(60),
                BubbleUtils.dp2px(10),
                BubbleUtils.dp2px(60),
                BubbleUtils.dp2px(10)
            )
            findViewById<TextView>(R.id.wechat_nickname).visibility = View.GONE
            findViewById<TextView>(R.id.tvAwardHigh).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvAwardHigh).setCompoundDrawablesWithIntrinsicBounds(
                null, null, null, null
            )
            carrierType = "WITHDRAW_SUCCESSFULLY"
        } else {
            if (!message.isNullOrEmpty()) ToastUtils.show(context, message)
        }
    }

    /**
     * For WITHDRAW_TASKS_PROGRESS with a MEND_CLICK item, redraws the task view instead. Any other
     * case gets the withdrawal-success layout and carrierType WITHDRAW_SUCCESSFULLY, without
     * making tvAwardContent visible.
     */
    override fun showLoading2() {
        if (carrierType == "WITHDRAW_TASKS_PROGRESS" && withdrawItem?.carrierType == "MEND_CLICK") {
            updateAwardView()
            return
        }
        findViewById<TextView>(R.id.tvAwardContent).text = "恭喜您，提现成功！"
        findViewById<TextView>(R.id.tvAwardHigh).text = "再次提现"
        findViewById<TextView>(R.id.wechat_nickname).visibility = View.GONE
        findViewById<TextView>(R.id.tvAwardHigh).setPadding(
            BubbleUtils.dp2px(60),
            BubbleUtils.dp2px(10),
            BubbleUtils.dp2px(60),
            BubbleUtils.dp2px(10)
        )
        findViewById<TextView>(R.id.tvAwardHigh).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvAwardHigh).setCompoundDrawablesWithIntrinsicBounds(
            null, null, null, null
        )
        carrierType = "WITHDRAW_SUCCESSFULLY"
    }

    /**
     * ivAwardBack closes the screen. tvAwardHigh first handles the withdrawal types, each of which
     * returns, and every other type falls through to the trial state switch. tvAwardNext sets
     * showHigh false and state 4 before it dispatches.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivAwardBack ->                 // 直接关弹窗
                finish()
            R.id.tvAwardHigh -> {
                when (carrierType) {
                    "WITHDRAWAL_WELFARE_SUCCEED" -> {
                        // Welfare withdrawal sends unitId with 0, while the WeChat confirmation
                        // below sends an empty id with 1.
                        awardPresenter.withdraw(unitId, 0)
                        return
                    }
                    "WITHDRAW_TASK_PROGRESS" -> {
                        // A MEND_CLICK sub-task needs an ad view. Any other sub-task jumps to its
                        // own page and leaves this screen open.
                        if (weekSignMsg?.carrierType == "MEND_CLICK") {
                            showRewardAd()
                            return
                        }
                        JumpActivityUtils.jump(weekSignMsg?.carrierType, context)
                        return
                    }
                    "WITHDRAW_TASKS_PROGRESS" -> {
                        // The finish after this block runs for every sub-type, including right
                        // after showRewardAd for NEWCASH_CLICK.
                        if (withdrawItem?.carrierType == "NEWCASH_CLICK") {
                            showRewardAd()
                        } else {
                            // Starts MainActivity from the current activity and takes the first
                            // MainActivity in the stack. It recreates that instance after 200 ms
                            // and calls setWelfarePage(coin) on the same reference after 600 ms.
                            if (withdrawItem?.carrierType == JumpActivityUtils.Companion.CarrierType.NEWCONSUMER_ZS.name) {
                                val intent = Intent(
                                    AppManager.getAppManager().currentActivity, MainActivity::class.java
                                )
                                AppManager.getAppManager().currentActivity.startActivity(intent)
                                var mainActivity: MainActivity? = null
                                // The loop stops at the first match. If none is found,
                                // mainActivity stays null and both delayed tasks do nothing.
                                for (activity in AppManager.getActivityStack()) {
                                    if (activity is MainActivity) {
                                        mainActivity = activity
                                        break
                                    }
                                }
                                Handler(Looper.getMainLooper()).postDelayed(
                                    MainActivityRefreshRunnable(mainActivity),
                                    200
                                )
                                Handler(Looper.getMainLooper()).postDelayed({
                                    mainActivity?.setWelfarePage(coin)
                                }, 600)

                            } else {
                                JumpActivityUtils.jump(
                                    withdrawItem?.carrierType, context, null, coin
                                )
                            }
                        }
                        finish()
                        return
                    }
                    "WITHDRAWAL_FAILED" -> {
                        val intent = Intent(
                            AppManager.getAppManager().currentActivity, MainActivity::class.java
                        )
                        intent.putExtra("type", "FRAGMENT_TAG_TWO")
                        AppManager.getAppManager().currentActivity.startActivity(intent)
                        return
                    }
                    "CONFIRM_WITHDRAWAL_OF_WECHAT" -> {
                        awardPresenter.withdraw("", 1)
                        return
                    }
                    "WITHDRAW_SUCCESSFULLY" -> {
                        val intent = Intent(
                            AppManager.getAppManager().currentActivity, MainActivity::class.java
                        )
                        intent.putExtra("type", "FRAGMENT_TAG_THREE")
                        AppManager.getAppManager().currentActivity.startActivity(intent)
                        return
                    }
                }
                // Reached only by types not handled above, and used by the high-value trial offer
                // drawn in showHighCoin.
                when (state) {
                    // State 0 starts the trial: it shows the HIGH_ACTIVITY ad and watches for an
                    // install, or asks for usage access first when NetworkUtils.hasUsageStats
                    // returns false.
                    0 -> if (NetworkUtils.hasUsageStats()) {
                        if (AdManager.getInstanceHolder().canShowAdWall()) {
                            com.hjq.toast.ToastUtils.show("活动太火爆了，请稍候再试~~")
                            return
                        }
                        // The warning toast comes before the ad, and startInstallWatch runs right
                        // after the ad is requested, so installs during the video are caught.
                        com.hjq.toast.ToastUtils.show("未完成安装前请勿关闭视频")
                        AdManager.getInstanceHolder().showAd(
                            this, "HIGH_ACTIVITY",
                            object : BaseAdEventListener() {
                                private var adLoaded: Boolean = false
                                override fun onAdLoad() {
                                    adLoaded = true
                                }

                                override fun onAdFail() {
                                }

                                override fun onAdReward() {
                                    // Falls back to NoPreAdManager with the current carrierType
                                    // when no load was reported, using RewardAdListener.
                                    if (adLoaded) return
                                    NoPreAdManager.showAd(
                                        this@AwardActivity,
                                        carrierType,
                                        0,
                                        "",
                                        RewardAdListener()
                                    )
                                }
                            }, 0, ""
                        )
                        // A second tap does not stack watchers, because startInstallWatch returns
                        // while one exists.
                        startInstallWatch()
                    } else {
                        AppTryPlayManager.showUsageAccessDialog(this)
                    }
                    // States 1 and 2 behave the same. Without a recorded package, the screen
                    // reports state "0" to the presenter and asks the user to retry. With an
                    // installed package, it opens that app's usage settings; with a missing one,
                    // it shows a toast.
                    1 ->                         //打开APP
                        if (installPkg == null) {
                            showToast("任务异常，请重试~")
                            awardPresenter.updateState("0")
                        } else {
                            if (NetworkUtils.isAppInstalled(mContext, installPkg!!)) {
                                AppTryPlayManager.openAppUsageSettings(installPkg!!)
                            } else {
                                showToast("未找到当前APP、可能被卸载，请重试~")
                            }
                        }
                    2 ->                                 //打开APP
                        if (installPkg == null) {
                            showToast("任务异常，请重试~")
                            awardPresenter.updateState("0")
                        } else {
                            if (NetworkUtils.isAppInstalled(mContext, installPkg!!)) {
                                AppTryPlayManager.openAppUsageSettings(installPkg!!)
                            } else {
                                showToast("未找到当前APP、可能被卸载，请重试~")
                            }
                        }
                    // State 3 is set once showHighCoin grants the reward, so this tap reports
                    // HIGH_ACTIVITY and closes.
                    3 -> {                               //关闭
                        val map = HashMap<String, Any>()
                        map["carrierType"] = "HIGH_ACTIVITY"
                        awardPresenter.reportTask(map)
                        finish()
                    }
                    // Reached after tvAwardNext has set state 4; only a retry toast is shown.
                    4 -> {
                        showToast("视频加载异常，请稍后重试~")
                    }
                }
            }
            // The reset happens before the type check, so even the types that close here leave
            // state 4 behind. Only the listed types show an ad and keep the screen open.
            R.id.tvAwardNext -> {
                showHigh = false
                state = 4
                when (carrierType) {
                    "EATMEAL_SUBSIDY",
                    "CHALLENGE_CARD",
                    "BLESSINGBAG_DOUBLE",
                    "WALK",
                    "HOMEWATER",
                    "WALK_BUBBLE",
                    "NEW_VISITOR",
                    "HOMEVEDIO_DOUBLE" -> {
                        showRewardAd()
                        return
                    }
                    else -> finish()
                }
            }
        }
    }

    /**
     * Starts the close countdown and, for NEWCASH_CLICK withdraw items, a second timer that
     * launches the ad on its own.
     */
    private fun startCountDown() {
        // Runs for 3000 ms with 1000 ms steps.
        timer = CountDownTimerSupport(3000, 1000)
        timer?.setOnCountDownTimerListener(object : OnCountDownTimerListener {
            override fun onTick(millisUntilFinished: Long) {
                if (isFinishing) return
                // The headline is replaced by the shared pendingCoin credit only on a tick
                // reporting exactly 1000 ms, only when pendingCoin is positive, and only for types
                // outside this exclusion list. onDestroy resets pendingCoin to 0.
                if (millisUntilFinished == 1000L && AppConfig.pendingCoin > 0
                    && carrierType != "CONFIRM_WITHDRAWAL_OF_WECHAT" && carrierType != "WITHDRAWAL_WELFARE_SUCCEED"
                    && carrierType != "WITHDRAW_TASK_PROGRESS" && carrierType != "NEW_USER" && carrierType != "NEW_USER" && carrierType != "NEW_VISITOR"
                    && carrierType != "EATMEAL_SUBSIDY_NOT" && carrierType != "WITHDRAW_SUCCESSFULLY"
                    && carrierType != "WITHDRAWAL_FAILED" && carrierType != "WITHDRAW_TASK_PROGRESS" && carrierType != "WITHDRAW_TASKS_PROGRESS" && carrierType != "WITHDRAWAL_WELFARE_SUCCEED"
                ) {
                    val spanCoin = SpanUtils()
                    spanCoin.append(AppConfig.pendingCoin.toString() + "金币")
                        .setForegroundColor(ContextCompat.getColor(this@AwardActivity, R.color.color_ED4D40))
                    spanCoin.append("已到账")
                    findViewById<TextView>(R.id.tvAwardContent).text = spanCoin.create()
                }
                // Shows whole seconds left: a tick at 2000 ms shows "2".
                findViewById<TextView>(R.id.tvAwardBack)?.text =
                    (millisUntilFinished / 1000).toString()
            }

            // Swaps the number for ivAwardBack. Its click is the close control, and it becomes
            // visible only here, since onKeyDown consumes the back key.
            override fun onFinish() {
                if (isFinishing) return
                findViewById<ImageView>(R.id.ivAwardBack)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvAwardBack)?.visibility = View.GONE
            }
        })
        timer?.start()

        if (carrierType == "WITHDRAW_TASKS_PROGRESS" &&
            withdrawItem?.carrierType == "NEWCASH_CLICK"
        ) {
            // Runs for 6000 ms with 2000 ms steps.
            taskTimer = CountDownTimerSupport(6000, 2000)
            taskTimer?.setOnCountDownTimerListener(object : OnCountDownTimerListener {
                override fun onTick(millisUntilFinished: Long) {
                    // The label counts in two-second units: a tick at 4000 ms reads "播放视频(2)".
                    findViewById<TextView>(R.id.tvAwardHigh).text =
                        "播放视频(${millisUntilFinished / 2000})"
                }

                // When the timer ends, the label is reset and the reward ad opens with no tap.
                override fun onFinish() {
                    findViewById<TextView>(R.id.tvAwardHigh).text = "播放视频"
                    showRewardAd()
                }
            })
            taskTimer?.start()
        }

    }

    /**
     * A nested class, so it holds no reference to AwardActivity. It keeps the argument only when
     * it is a MainActivity, and run recreates it, doing nothing for null.
     */
    class MainActivityRefreshRunnable(activity: Any?) : Runnable {
        private val mainActivity: MainActivity? = activity as? MainActivity

        override fun run() {
            mainActivity?.recreate()
        }
    }

    /**
     * Draws the high-value trial panel for amount amout. Without an installed package, it shows
     * the offer or a "not installed yet" prompt. With one, it checks the install and the trial
     * time and, once the time is enough, reports the reward and moves to state 3.
     */
    private fun showHighCoin(amout: Int) {
        if (installPkg == null) {
            // After a tvAwardNext tap, the plain coin view is restored and all trial views are
            // hidden.
            if (state == 4) {
                findViewById<TextView>(R.id.tvAwardContent).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvAwardCash).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvAwardHighContent).visibility = View.GONE
                findViewById<TextView>(R.id.tvAwardHighInfo).visibility = View.GONE
                findViewById<TextView>(R.id.tvAwardHighInfo2).visibility = View.GONE
                findViewById<TextView>(R.id.tvAwardHigh).visibility = View.GONE
                findViewById<TextView>(R.id.tv_remind_no_open).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tvAwardContent).visibility = View.GONE
                // A running watcher in state 0 means the trial was started but no install was
                // seen. The button changes to "再来一次", which reruns state 0 in onClick.
                if (watcher != null && state == 0) {
                    findViewById<TextView>(R.id.tvAwardHighContent).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvAwardHighInfo).visibility = View.GONE
                    findViewById<TextView>(R.id.tvAwardHighInfo2).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_remind_no_open).visibility = View.GONE
                    findViewById<TextView>(R.id.tvAwardNext).visibility = View.GONE
                    findViewById<TextView>(R.id.tvAwardHigh).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvAwardHigh).text = "  再来一次  "
                    findViewById<TextView>(R.id.tvAwardHighInfo).visibility = View.VISIBLE
                    val spanInfo1 = SpanUtils()
                    spanInfo1.append("（安装完成前请勿关闭视频）")
                        .setFontSize(BubbleUtils.sp2px(14)).setForegroundColor(
                        ContextCompat.getColor(this@AwardActivity, R.color.red)
                    )
                    findViewById<TextView>(R.id.tvAwardHighInfo).text = spanInfo1.create()
                    findViewById<TextView>(R.id.tvAwardHighContent).text = "未完成下载安装"
                } else {
                    // seconds set to 30 gives "…并打开试玩30秒即可领取奖励！", and 0 drops the duration.
                    if (carrierType == "TEMP_HIGH_ACTIVITY") {
                        findViewById<TextView>(R.id.tvAwardNext).visibility = View.GONE
                        findViewById<TextView>(R.id.tvAwardHighInfo2).visibility = View.GONE
                        if (seconds != 0) {
                            val spanNext = SpanUtils()
                            spanNext.append("下载视频中的APP，\r\n并打开试玩" + seconds + "秒即可领取奖励！")
                                .setFontSize(BubbleUtils.sp2px(17))

                            findViewById<TextView>(R.id.tvAwardHighContent).text =
                                spanNext.create()
                        } else {
                            val spanNext = SpanUtils()
                            spanNext.append("下载视频中的APP，\r\n并打开试玩即可领取奖励！")
                                .setFontSize(BubbleUtils.sp2px(17))

                            findViewById<TextView>(R.id.tvAwardHighContent).text =
                                spanNext.create()
                        }
                    } else {
                        // For BLESSINGBAG_DOUBLE and HOMEVEDIO_DOUBLE, the double offer also shows
                        // "普通领取" on tvAwardNext, which onClick sends to showRewardAd for those two
                        // types.
                        findViewById<TextView>(R.id.tvAwardHighInfo2).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvAwardNext).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvAwardHighContent).text = "恭喜您获得一次加倍机会!"
                        findViewById<TextView>(R.id.tvAwardNext).text = "普通领取"
                        findViewById<TextView>(R.id.tvAwardHighInfo2).text = "获得少量金币"
                    }
                    findViewById<TextView>(R.id.tv_remind_no_open).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvAwardHighContent).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvAwardHighInfo).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvAwardHigh).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvAwardCash).visibility = View.GONE
                    // For example, amout 500 reads "下载安装打开领取500金币".
                    findViewById<TextView>(R.id.tvAwardHighInfo).text = "下载安装打开领取" + amout + "金币"
                    findViewById<TextView>(R.id.tvAwardHigh).text = "超级加倍领取"
                    animateView(findViewById(R.id.tvAwardHigh))
                }
            }
        } else {
            // Once the reward is granted, later coin messages leave the panel untouched.
            if (state == 3) {
                return
            }
            // When getInstalledVersion returns -1, the state moves to 1 and the user is asked to
            // open the app for seconds seconds. A tap on the button then opens the usage settings
            // in onClick.
            if (NetworkUtils.getInstalledVersion(this, installPkg!!) == -1) {
                state = 1
                findViewById<TextView>(R.id.tvAwardHighContent).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvAwardHighInfo).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvAwardHigh).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvAwardHigh).setCompoundDrawablesWithIntrinsicBounds(
                    null, null, null, null
                )
                findViewById<TextView>(R.id.tvAwardContent).text = "超级加倍 领取${amout}金币"
                findViewById<TextView>(R.id.tvAwardHighContent).text = "打开APP，试玩" + seconds + "秒钟"
                findViewById<TextView>(R.id.tvAwardHighInfo).visibility = View.GONE
                findViewById<TextView>(R.id.tvAwardHighInfo2).visibility = View.GONE
                findViewById<TextView>(R.id.tvAwardHigh).text = "打开APP领取${amout}金币"
            } else {
                // The use-time check is for 30 seconds. If it passes, the screen reports state "1"
                // and drops the saved package key. If it fails, the state moves to 2 and the user
                // is asked to keep playing.
                if (AppTryPlayManager.isAppTryPlayAllowed(installPkg!!, 30)) {
                    //上传到远程
                    awardPresenter.updateState("1")
                    //移除pkg
                    ConfigPrefs.getInstance().remove("HIGH_ACTIVITY_PKG")
                    // The task report is sent one second after the state update.
                    Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                        override fun run() {
                            val map = HashMap<String, Any>()
                            map["carrierType"] = "HIGH_ACTIVITY"
                            awardPresenter.reportTask(map)
                        }
                    }, 1000)
                    findViewById<TextView>(R.id.tvAwardHigh).visibility = View.GONE
                    findViewById<TextView>(R.id.tvAwardHighInfo).visibility = View.GONE
                    findViewById<TextView>(R.id.tvAwardHighInfo2).visibility = View.GONE
                    findViewById<TextView>(R.id.tvAwardContent).visibility = View.GONE
                    findViewById<TextView>(R.id.tvAwardHighContent).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvAwardCash).visibility = View.VISIBLE
                    val spanHigh1 = SpanUtils()
                    spanHigh1.append("" + amout)
                        .setForegroundColor(ContextCompat.getColor(this,R.color.color_F4231B))
                    spanHigh1.append("金币已到账")

                    findViewById<TextView>(R.id.tvAwardHighContent).text = spanHigh1.create()
                    // Set last, so a later showHighCoin returns early and tvAwardHigh reports and
                    // closes.
                    state = 3
                } else {
                    findViewById<TextView>(R.id.tvAwardHighContent).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvAwardHighInfo).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvAwardHigh).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvAwardHigh).setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null, null
                    )
                    state = 2
                    findViewById<TextView>(R.id.tvAwardContent).text =
                        "超级加倍 领取${amout}金币"
                    findViewById<TextView>(R.id.tvAwardHighContent).text = "打开APP，试玩30秒钟"

                    findViewById<TextView>(R.id.tvAwardHighInfo).visibility = View.GONE
                    findViewById<TextView>(R.id.tvAwardHighInfo2).visibility = View.GONE
                    findViewById<TextView>(R.id.tvAwardHigh).text = "时间不足，打开继续体验"

                    animateView(findViewById(R.id.tvAwardHigh))
                }
            }
        }
    }

    /**
     * 统计是否下载了app
     */
    private fun startInstallWatch() {
        // Does nothing while the activity is finishing or a watcher already runs.
        if (isFinishing || watcher != null) return
        watcher = ForegroundInstallWatcher(
            this@AwardActivity,
            object : ForegroundInstallWatcher.ForegroundInstallListener {
                // Ignores a null package and any install after showHigh was cleared. installPkg is
                // set first, so even if a later step throws, showHighCoin switches to the
                // installed branch. The package is also saved under HIGH_ACTIVITY_PKG until the
                // reward is granted.
                override fun installSuc(pkg: String?) {
                    if (pkg == null || !showHigh) return
                    try {
                        installPkg = pkg
                        awardPresenter.updateState("3")
                        val sign: String = NetworkUtils.getPkgSign(
                            pkg
                        )
                        EventManager.getInstance().trackAdClick(pkg, sign, "")
                        ConfigPrefs.getInstance().putString("HIGH_ACTIVITY_PKG", installPkg)
                        // Stops the watcher and clears it after the first recorded install, which
                        // lets startInstallWatch create a new one later. An exception before this
                        // point leaves the watcher running.
                        if (watcher != null) watcher!!.stopWatching()
                        watcher = null
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        if (watcher != null) watcher!!.start<ForegroundInstallWatcher>()
    }

    override fun onPause() {
        super.onPause()
        // MobclickAgent page and session end, paired with the starts in onResume.
        MobclickAgent.onPageEnd(this.javaClass.simpleName)
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(this.javaClass.simpleName)
        MobclickAgent.onResume(this)
        // Refreshes on every resume except for the withdrawal-related types, which keep the values
        // already shown.
        if (carrierType != "WITHDRAW_SUCCESSFULLY"
            && carrierType != "WITHDRAWAL_FAILED"
            && carrierType != "CONFIRM_WITHDRAWAL_OF_WECHAT"
            && carrierType != "WITHDRAW_TASK_PROGRESS"
            && carrierType != "WITHDRAW_TASKS_PROGRESS"
            && carrierType != "CONFIRM_WITHDRAWAL_OF_WELFARE_SUCCEED"
            && carrierType != "WITHDRAWAL_WELFARE_SUCCEED"
        ) awardPresenter.refresh()
    }

    /**
     * Consumes the back key, so it never closes the screen; other keys get the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Clears the shared pendingCoin, and pendingKey for all types except CHALLENGE_VEDIO and
     * WITHDRAW_TASKS_PROGRESS. It then stops both timers, the ad container, the watcher and the
     * sound, detaches the presenter and reports the ad close before the superclass teardown.
     */
    override fun onDestroy() {
        showHigh = false
        AppConfig.pendingCoin = 0
        timer?.stop()
        timer = null
        taskTimer?.stop()
        taskTimer = null
        if (carrierType != JumpActivityUtils.Companion.CarrierType.CHALLENGE_VEDIO.name && carrierType != "WITHDRAW_TASKS_PROGRESS") AppConfig.pendingKey =
            ""
        adContainer?.removeAllViews()
        adContainer = null
        if (watcher != null) {
            watcher!!.stopWatching()
            watcher = null
        }
        SoundPlayer.getInstance().stop()
        awardPresenter.detachView()
        InMoneyExpress.instance.reportAdClose()
        super.onDestroy()
    }

    /**
     * Applies the scale_out exit animation with no enter animation. It must follow super.finish to
     * take effect for this transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.scale_out)
    }

    /**
     * Plays the sound for every type except the withdrawal ones. A playback exception is printed
     * and does not stop the window adjustment or the countdown.
     */
    private fun prepareAwardPage() {
        try {
            when(carrierType){
                "WITHDRAWAL_WELFARE_SUCCEED",
                "WITHDRAW_TASK_PROGRESS",
                "WITHDRAW_TASKS_PROGRESS",
                "WITHDRAWAL_FAILED",
                "CONFIRM_WITHDRAWAL_OF_WECHAT",
                "WITHDRAW_SUCCESSFULLY" ->{

                }
                else ->{
                    SoundPlayer.getInstance().play()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ViewUtils.adjustWindow(this)
        startCountDown()
    }

    /**
     * The first pulse starts 200 ms after the call.
     */
    private fun animateView(view: View) {
        view.postDelayed(PulseAnimationRunnable(view), 200)
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tvAwardHigh).setOnClickListener(this)
        findViewById<TextView>(R.id.tvAwardNext).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivAwardBack).setOnClickListener(this)
    }

    /**
     * Each run plays scaleX up, scaleY up, scaleX down and scaleY down in sequence, each 150 ms,
     * since the set's duration applies to every child. That makes 600 ms per pulse, and the
     * runnable reposts itself 300 ms later.
     */
    private inner class PulseAnimationRunnable(private val view: View?) : Runnable {
        private var repeatCount = 0

        override fun run() {
            val scaleUp = 1.1f
            val scaleDown = 1f

            val animatorSet = AnimatorSet()
            val scaleUpAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", scaleDown, scaleUp)
            val scaleUpAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", scaleDown, scaleUp)
            val scaleDownAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", scaleUp, scaleDown)
            val scaleDownAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", scaleUp, scaleDown)

            animatorSet.playSequentially(
                scaleUpAnimatorX, scaleUpAnimatorY, scaleDownAnimatorX, scaleDownAnimatorY
            )

            animatorSet.duration = 150
            animatorSet.start()

            // Counts up to four runs: with animateView's delay, they start at about 200, 500, 800
            // and 1100 ms.
            repeatCount++

            if (repeatCount < 4) {
                view?.postDelayed(this, 300)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_award
    }

    /**
     * Any value below 7, such as 6, switches carrierType to TEMP_HIGH_ACTIVITY and shows a reward
     * ad. Values of 7 and above change nothing. The new type then applies to later ads, coin
     * messages and resumes.
     */
    private inner class RandomValueCallback : RiskControlManager.RandomValueCallback {
        override fun onReceive(value: Int) {
            if (isFinishing) return
            if (value < 7) {
                carrierType = "TEMP_HIGH_ACTIVITY"
                showRewardAd()
            }
        }
    }

    /**
     * Callback for the fallback ad of the trial flow in state 0. It resets the background on an
     * error, shows a toast on close when no ad wall is available, and ignores visibility.
     */
    private inner class RewardAdListener : BaseAdCallback() {
        override fun onAdShow() {
        }

        override fun onAdError() {
            if (isFinishing) return
            findViewById<ImageView>(R.id.icAwardBg).setImageResource(R.mipmap.ic_award_bg1)
        }

        override fun onVisibilityChanged(isVisible: Boolean) {
        }

        override fun onAdClose() {
            if (isFinishing || AdManager.getInstanceHolder().canShowAdWall()) return
            com.hjq.toast.ToastUtils.show("活动太火爆了，请稍候再试。")
        }
    }

    override fun getTransitionMode(): BaseAppCompatActivity.TransitionMode {
      return BaseAppCompatActivity.TransitionMode.SCALE
    }

    override fun isSwipeBackEnabled(): Boolean {
        // Allows the screen to be closed by swiping, besides ivAwardBack.
        return true
    }

    override fun shouldSetBackground(): Boolean {
        return false
    }
}
