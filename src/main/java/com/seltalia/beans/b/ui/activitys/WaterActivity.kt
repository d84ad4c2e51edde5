/*
 * Runs a water-drinking check-in screen in which WaterPresenter supplies a WaterBean that
 * renderWaterData draws into the WaterView, including a countdown to the next clock-in. WaterView
 * callbacks lead to a presenter clock-in or to showRewardAd, which plays a rewarded video and
 * opens AwardActivity when the video fails. The countdown is stopped in onPause and onDestroy, and
 * the presenter refreshes and a banner ad reloads on every onResume. adContainer is shared between
 * the banner callbacks, the fast-click gate and teardown, and it is nulled once the activity is
 * destroyed.
 */
package com.seltalia.beans.b.ui.activitys

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import cc.ads.AppConfig
import cc.ads.CallGate
import cc.ads.WaterContract
import cc.ads.WaterPresenter

import com.hjq.toast.ToastUtils
import com.seltalia.beans.b.R
import com.seltalia.beans.ad.AdManager
import com.seltalia.beans.ad.NoPreAdManager
import com.seltalia.beans.ad.express.ExpressAdCallback
import com.seltalia.beans.ad.express.ExpressAdManager
import com.seltalia.beans.ad.express.InMoneyExpress
import com.seltalia.beans.b.mvp.model.WaterBean
import com.seltalia.beans.b.ui.activitys.base.BaseActivity
import com.seltalia.beans.b.ui.widgets.WaterView
import com.seltalia.beans.app.utils.ViewUtils
import com.seltalia.tanzhi.BaseAdCallback
import com.seltalia.tanzhi.BaseAdEventListener

import kotlinx.android.synthetic.main.activity_water.*

/**
 * 喝水打卡页
 * class : WaterActivity
 */
class WaterActivity : BaseActivity(), View.OnClickListener, WaterView.WaterViewListener,
    WaterContract {
    override fun getLayoutId(): Int {
        return R.layout.activity_water
    }

    override fun shouldSetBackground(): Boolean {
        return false
    }

    // Created on first use, which happens in initViews through attachView.
    private val waterPresenter: WaterPresenter by lazy {
        WaterPresenter()
    }

    // Host frame for the banner ad. Its id is also the key passed to CallGate.isFastClick, and it
    // is set to null in onDestroy.
    private var adContainer: FrameLayout? = null

    override fun initViews() {
        waterPresenter.attachView(this)
        adContainer = findViewById(R.id.fl_ad_water)
        initListener()

    }


    private fun initListener() {
        findViewById<ImageView>(R.id.ivWaterBack).setOnClickListener(this)
        findViewById<WaterView>(R.id.wvWater).setWaterViewListener(this)
    }

    // The maximum is set before the progress, and the button is enabled only when isStatus is
    // true.
    override fun renderWaterData(data: WaterBean) {
        wvWater.setWaterMaxProgress(data.canGetCoinMax)

        wvWater.setWaterProgress(data.complete, data.canGetCoinMax)

        if (data.isStatus) {
            wvWater.setTvDrinkBtnEnable()
        } else {
            wvWater.setTvDrinkBtnNone()
        }

        // A positive nextClickTime starts a countdown. Any running timer is closed before the new
        // one starts, so repeated renders keep a single timer. A value of 0 or less hides the
        // timer and uses the other button text.
        if (data.nextClickTime > 0) {
            findViewById<WaterView>(R.id.wvWater).setTvDrinkBtnText("喝水打卡")
            findViewById<WaterView>(R.id.wvWater).closeWaterViewTime()
            wvWater.setWaterViewTime(this, data.nextClickTime)
        } else {
            findViewById<WaterView>(R.id.wvWater).setTvDrinkBtnText("喝水领金币")
            findViewById<WaterView>(R.id.wvWater).setWaterViewTimeGone()
        }


    }


    // Only type 0 clocks in. The HOMEWATER banner ad is closed for every type, after the clock-in
    // request.
    override fun clickWater(type: Int, waterCoin: String) {
        if (type == 0) {
            waterPresenter.clockIn()
        }
        ExpressAdManager.closeMoneyAd("HOMEWATER")
    }

    override fun onWaterRewardClick(coin: Int) {
        showRewardAd(coin, "HOMEWATER", "")
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivWaterBack -> {
                finish()
            }
        }
    }

    // The countdown and the animation are stopped here so neither keeps running once the view is
    // destroyed.
    override fun onDestroy() {
        super.onDestroy()
        wvWater?.destoryAnim()
        wvWater?.closeWaterViewTime()
        adContainer?.removeAllViews()
        adContainer = null
        InMoneyExpress.instance.reportAdClose()
        waterPresenter.detachView()
    }

    // The timer is stopped while the page is hidden. It restarts only when a later renderWaterData
    // call receives a positive nextClickTime.
    override fun onPause() {
        super.onPause()
        wvWater?.closeWaterViewTime()
    }

    // Runs on every return to the screen, including the return from AwardActivity, so the banner
    // is reloaded and the data refetched each time.
    override fun onResume() {
        super.onResume()
        loadExpressAd()
        waterPresenter.refresh()
    }


    // The gates run in order: no videos left today, a true canShowAdWall(), then the fast-click
    // check. Any of them stops the ad. The listener then records whether the ad loaded, opens
    // AwardActivity on failure and, in onAdReward, uses NoPreAdManager only when onAdLoad never
    // fired.
    private fun showRewardAd(
        coin: Int,
        carrerType: String,
        extId: String
    ) {
        // 今日视频已看完的提示

        if (AppConfig.remainingVideoCount <= 0) {
            showToast("今日视频已看完，请明天再来吧")
        } else {
            if (AdManager.getInstanceHolder().canShowAdWall()) {
                ToastUtils.show("活动太火爆了，请稍候再试~~")
                return
            }

            // When CallGate.isFastClick returns true for the ad container id, no ad is shown; the id may
            // be null once onDestroy has cleared the container.
            if (CallGate.isFastClick(adContainer?.id)) return
            AdManager.getInstanceHolder().showAd(
                this,
                carrerType,
                object : BaseAdEventListener() {
                    private var adLoaded = false
                    override fun onAdLoad() {
                        adLoaded = true
                    }

                    override fun onAdFail() {
                        // The literal HOMEWATER matches carrerType, because onWaterRewardClick is
                        // the only caller shown.
                        ExpressAdManager.closeMoneyAd("HOMEWATER")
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
                        NoPreAdManager.showAd(this@WaterActivity, carrerType, coin, extId,
                            listener = object : BaseAdCallback() {
                                override fun onAdShow() {}

                                override fun onAdError() {
                                    ExpressAdManager.closeMoneyAd("HOMEWATER")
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

                            }
                        )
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
                    this@WaterActivity.adContainer?.removeAllViews()
                    this@WaterActivity.adContainer?.addView(adContainer)
                    return true
                }
                return false
            }

            override fun loadSuccess(adContainer: FrameLayout?) {
                adContainer?.let {
                    ViewUtils.removeFromParent(it)
                    this@WaterActivity.adContainer?.removeAllViews()
                    this@WaterActivity.adContainer?.addView(it)
                }
            }

            override fun loadFail() {}
        }, "HOMEWATER")
    }

}
