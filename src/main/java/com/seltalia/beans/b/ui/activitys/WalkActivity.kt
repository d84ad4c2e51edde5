/*
 * Runs a step check-in screen in which WalkPresenter supplies a WalkBean that renderWalkData draws
 * into the StepView. StepView callbacks lead either to a presenter clock-in or to showRewardAd,
 * which plays a rewarded video and opens AwardActivity when the video fails. The presenter is
 * attached in initViews, refreshed and paired with a fresh banner ad on every onResume, and
 * detached in onDestroy. adContainer is shared between the banner callbacks and teardown, and it
 * is nulled once the activity is destroyed.
 */
package com.seltalia.beans.b.ui.activitys

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import cc.ads.AppConfig
import cc.ads.WalkContract
import cc.ads.WalkPresenter

import com.hjq.toast.ToastUtils
import com.seltalia.beans.b.R
import com.seltalia.beans.ad.AdManager
import com.seltalia.beans.ad.NoPreAdManager
import com.seltalia.beans.ad.express.ExpressAdCallback
import com.seltalia.beans.ad.express.ExpressAdManager
import com.seltalia.beans.ad.express.InMoneyExpress
import com.seltalia.beans.b.mvp.model.WalkBean
import com.seltalia.beans.b.ui.activitys.base.BaseActivity
import com.seltalia.beans.b.ui.widgets.StepView
import com.seltalia.beans.app.utils.ViewUtils
import com.seltalia.tanzhi.BaseAdCallback
import com.seltalia.tanzhi.BaseAdEventListener

import kotlinx.android.synthetic.main.activity_walk.*

/**
 * 步行打卡
 * class : WalkActivity
 */
class WalkActivity : BaseActivity(), View.OnClickListener, WalkContract,
    StepView.StepViewListener {


    override fun getLayoutId(): Int = R.layout.activity_walk

    override fun shouldSetBackground(): Boolean = false
    // The coin value from the last render, used when a bubble is tapped; it stays 0 until the
    // first renderWalkData.
    private var bubbleCoin: Int = 0

    private val walkPresenter: WalkPresenter by lazy {
        WalkPresenter()
    }

    // Host frame for the banner ad. It is set to null in onDestroy, so later ad callbacks fall
    // through the safe calls and do nothing.
    private var adContainer: FrameLayout? = null

    override fun initViews() {
        walkPresenter.attachView(this)
        adContainer = findViewById(R.id.fl_ad_walk)
        initListener()

    }

    private fun initListener() {
        findViewById<ImageView>(R.id.ivWalkBack).setOnClickListener(this)
        findViewById<StepView>(R.id.svWalk).setStepViewListener(this)
    }

    // Redraws the whole StepView from one WalkBean: it hides the three buttons, lays out the
    // bubbles, sets progress and sets the button state and text.
    override fun renderWalkData(data: WalkBean) {
        svWalk.setThreeBtnGone()
        bubbleCoin = data.bubbleCoin
        // One call per bubble, indexed from 1: a bubbleCount of 3 lays out bubbles 1, 2 and 3,
        // while 0 or less skips the loop.
        for (i in 1..data.bubbleCount) {
            svWalk.setWaterTextviewLayout(i, 0)
        }

        // The maximum is set before the progress, and the progress call also receives maxWalk.
        svWalk.setWaterMaxProgress(data.maxWalk); svWalk.setWaterProgress(data.walk, data.maxWalk)

        if (data.isWalk) {
            svWalk.setTvDrinkBtnEnable()
        } else {
            svWalk.setTvDrinkBtnNone()
        }

        svWalk.setTvDrinkBtnText(data.walkText)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivWalkBack -> {
                finish()
            }
        }
    }

    // Cleanup runs after super, and the safe call on svWalk covers a view that is already gone.
    override fun onDestroy() {
        super.onDestroy()
        svWalk?.destoryAnim()
        adContainer?.removeAllViews()
        adContainer = null
        InMoneyExpress.instance.reportAdClose()
        walkPresenter.detachView()
    }

    // Runs on every return to the screen, including the return from AwardActivity, so the banner
    // is reloaded and the data refetched each time.
    override fun onResume() {
        super.onResume()
        loadExpressAd()
        walkPresenter.refresh()
    }

    override fun onWalkRewardClick(coin: Int) {
        showRewardAd(coin, "WALK", "")
    }

    // The WALK banner ad is closed before either branch. A type of 0 clocks in, and any other
    // value requests the bubble reward using the cached bubbleCoin.
    override fun clickWater(type: Int, waterCoin: String) {
        ExpressAdManager.closeMoneyAd("WALK")
        // 0：步行打卡，1：步行泡泡领金币
        if (0 == type) {
            walkPresenter.clockIn()
        } else {
            showRewardAd(bubbleCoin, "WALK_BUBBLE", "")
        }
    }

    // Two checks come first: no videos left today gives a toast, and a true canShowAdWall() gives
    // a toast and shows no ad. After that, the listener records whether the ad loaded, opens
    // AwardActivity on failure and, in onAdReward, uses NoPreAdManager only when onAdLoad never
    // fired.
    private fun showRewardAd(coin: Int, carrerType: String, extId: String) {
        //今日视频已看完的提示
        if (AppConfig.remainingVideoCount <= 0) {
            showToast("今日视频已看完，请明天再来吧")
        } else {
            if (AdManager.getInstanceHolder().canShowAdWall()) {
                ToastUtils.show("活动太火爆了，请稍候再试~~")
                return
            }
            AdManager.getInstanceHolder().showAd(this,
                carrerType,
                object : BaseAdEventListener() {
                    private var adLoaded = false
                    override fun onAdLoad() {
                        adLoaded = true
                    }

                    override fun onAdFail() {
                        ExpressAdManager.closeMoneyAd(carrerType)
                        // AwardActivity receives the coin, the carrier type and the extra id under
                        // the main_* keys. The same bundle is built in onAdError below.
                        val bundle = Bundle()
                        bundle.putInt("main_cur_coin", coin)
                        bundle.putString("main_carrier_type", carrerType)
                        bundle.putString("main_extra_id", extId)
                        openActivity(AwardActivity::class.java, bundle)
                    }

                    override fun onAdReward() {
                        if (adLoaded) return
                        // 未加载成功时改用无预载广告
                        NoPreAdManager.showAd(this@WalkActivity,
                            carrerType,
                            coin,
                            extId,
                            listener = object : BaseAdCallback() {
                                override fun onAdShow() {}

                                override fun onAdError() {
                                    ExpressAdManager.closeMoneyAd(carrerType)
                                    val bundle = Bundle()
                                    bundle.putInt("main_cur_coin", coin)
                                    bundle.putString("main_carrier_type", carrerType)
                                    bundle.putString("main_extra_id", extId)
                                    openActivity(AwardActivity::class.java, bundle)
                                }

                                // The toast is shown only when canShowAdWall() is false.
                                override fun onAdClose() {
                                    if (AdManager.getInstanceHolder().canShowAdWall()) {
                                        return
                                    }
                                    ToastUtils.show("活动太火爆了，请稍候再试。")
                                }

                            })
                    }
                },
                coin,
                extId
            )
        }
    }

    // Both callbacks take the ad view out of its current parent before adding it, because Android
    // refuses to add a view that already has a parent. Clearing the host first leaves only one
    // banner in it.
    private fun loadExpressAd() {
        ExpressAdManager.loadMoneyAd(object : ExpressAdCallback {
            override fun renderSuccess(adContainer: FrameLayout?): Boolean {
                // Returns false when the activity is finishing or no view was supplied, so the ad
                // is not shown there.
                if (isFinishing()) return false
                if (adContainer != null) {
                    ViewUtils.removeFromParent(adContainer)
                    this@WalkActivity.adContainer?.removeAllViews()
                    this@WalkActivity.adContainer?.addView(adContainer)
                    return true
                }
                return false
            }

            override fun loadSuccess(adContainer: FrameLayout?) {
                adContainer?.let {
                    ViewUtils.removeFromParent(it)
                    this@WalkActivity.adContainer?.removeAllViews()
                    this@WalkActivity.adContainer?.addView(it)
                }
            }

            override fun loadFail() {}
        }, "WALK")
    }

}
