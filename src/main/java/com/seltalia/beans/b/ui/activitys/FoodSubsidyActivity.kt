/*
 * Runs a meal subsidy screen: each onResume loads an express ad into flSubsidykAd and asks the
 * presenter for a MealBean, which onMealBeanLoaded applies to the meal view svWalk. Taps on that
 * view come back through clickWater: index 0 opens AwardActivity with the button reward, and other
 * indexes either play a reward video or open AwardActivity with a "not available" carrier type.
 * The video path tries a preloaded ad through AdManager, falls back to NoPreAdManager, and opens
 * AwardActivity when either reports an error. videoCoin, buttonCoin and canClickVideo are written
 * by onMealBeanLoaded and read by clickWater; until data arrives they stay 0 and false.
 */
package com.seltalia.beans.b.ui.activitys

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import cc.ads.AppConfig
import cc.ads.FoodSubsidyPresenter
import cc.ads.MealView2
import com.hjq.toast.ToastUtils
import com.seltalia.beans.b.R
import com.seltalia.beans.ad.AdManager
import com.seltalia.beans.ad.NoPreAdManager
import com.seltalia.beans.ad.express.ExpressAdCallback
import com.seltalia.beans.ad.express.ExpressAdManager
import com.seltalia.beans.ad.express.InMoneyExpress
import com.seltalia.beans.app.utils.ViewUtils
import com.seltalia.beans.b.mvp.model.MealBean
import com.seltalia.beans.b.mvp.model.VideoAdingBean
import com.seltalia.beans.b.ui.activitys.base.BaseActivity
import com.seltalia.beans.b.ui.widgets.MealView
import com.seltalia.beans.b.ui.widgets.StepView
import com.seltalia.tanzhi.BaseAdCallback
import com.seltalia.tanzhi.BaseAdEventListener
import kotlinx.android.synthetic.main.activity_food_subsidy.*

class FoodSubsidyActivity : BaseActivity(), View.OnClickListener, MealView2, StepView.StepViewListener, MealView.MealViewListener {

    private var videoCoin = 0
    private var buttonCoin = 0
    // Same view as flSubsidykAd, looked up in initViews and cleared and nulled in onDestroy.
    private var adContainer: FrameLayout? = null
    private var canClickVideo = false

    // Attached in initViews, asked for meal data in onResume, detached in onDestroy.
    private val foodSubsidyPresenter: FoodSubsidyPresenter by lazy { FoodSubsidyPresenter() }

    // Stops with a toast when no videos remain or when canShowAdWall returns true; otherwise shows
    // an ad for carrierType and passes curCoin and extraId through to every fallback.
    private fun playRewardVideo(curCoin: Int, carrierType: String, extraId: String) {
        if (AppConfig.remainingVideoCount <= 0) {
            showToast("今日视频已看完，请明天再来吧")
            return
        }

        if (AdManager.getInstanceHolder().canShowAdWall()) {
            ToastUtils.show("活动太火爆了，请稍候再试~~")
            return
        }
        val bean = VideoAdingBean()
        bean.carrierType = carrierType
        bean.curCoin = curCoin
        bean.extraId = extraId
        AdManager.getInstanceHolder().showAd(this,
                carrierType, object : BaseAdEventListener() {

            // Records whether onAdLoad fired before the reward callback; if it did, onAdReward
            // does nothing here.
            private var adLoaded: Boolean = false
            override fun onAdLoad() {
                adLoaded = true
            }

            override fun onAdReward() {
                if (!adLoaded) {

                    // fall back to a non-preloaded ad
                    NoPreAdManager.showAd(this@FoodSubsidyActivity, carrierType, curCoin, extraId, object : BaseAdCallback() {
                        override fun onAdShow() {

                        }

                        // Shows the busy toast only when canShowAdWall is false at close time.
                        override fun onAdClose() {
                            if (AdManager.getInstanceHolder().canShowAdWall()) {
                                return
                            }
                            ToastUtils.show("活动太火爆了，请稍候再试。")
                        }

                        // Builds the same three extras as onAdFail below, so the keys must be kept
                        // in step with what AwardActivity reads.
                        override fun onAdError() {
                            ExpressAdManager.closeMoneyAd(carrierType)
                            val bundle = Bundle()
                            bundle.putInt("main_cur_coin", curCoin)
                            bundle.putString("main_carrier_type", carrierType)
                            bundle.putString("main_extra_id", extraId)
                            openActivity(AwardActivity::class.java, bundle)
                        }

                    })
                }
            }

            override fun onAdFail() {
                // Closes the express ad for this carrier type first, then opens AwardActivity with
                // coin, carrier type and extra id.
                ExpressAdManager.closeMoneyAd(carrierType)
                val bundle = Bundle()
                bundle.putInt("main_cur_coin", curCoin)
                bundle.putString("main_carrier_type", carrierType)
                bundle.putString("main_extra_id", extraId)
                openActivity(AwardActivity::class.java, bundle)
            }


        }, curCoin, extraId)
    }


    // loadSuccess and renderSuccess both move the delivered view into adContainer. The view is
    // detached from any old parent first, since Android refuses to add a child that already has
    // one. Any exception from the ad call is printed and swallowed.
    private fun loadExpressAd() {
        try {

            ExpressAdManager.loadMoneyAd(object : ExpressAdCallback {
                override fun loadSuccess(view: FrameLayout?) {
                    view?.let {
                        ViewUtils.removeFromParent(view)
                        adContainer?.removeAllViews()
                        adContainer?.addView(view)
                    }
                }

                override fun loadFail() {

                }

                override fun renderSuccess(view: FrameLayout?): Boolean {
                    // Skips placing the view when the activity is already finishing.
                    if (isFinishing) {
                        return false
                    }
                    view?.let {
                        ViewUtils.removeFromParent(view)
                        adContainer?.removeAllViews()
                        adContainer?.addView(view)
                    }
                    // Returns false on every path.
                    return false
                }

            }, "EATMEAL_SUBSIDY")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initListener() {
        ivWalkBack.setOnClickListener(this)
        svWalk.setMealViewListener(this)

    }


    // Hides three buttons, stores the reward values, then lays out one item per video. For
    // example, a vedioCount of 3 calls setWaterTextviewLayout with 1, 2 and 3, each with 0 as the
    // second argument.
    override fun onMealBeanLoaded(mealBean: MealBean) {
        svWalk.setThreeBtnGone()
        videoCoin = mealBean.vedioCoin
        buttonCoin = mealBean.buttonCoin
        canClickVideo = mealBean.isCanClickVedio
        for (i in 0 until mealBean.vedioCount) {
            svWalk.setWaterTextviewLayout(i + 1, 0)
        }
        if (mealBean.isCanClickButton) {
            svWalk.setTvDrinkBtnEnable()
        } else {
            svWalk.setTvDrinkBtnNone()
        }
        svWalk.setTvDrinkBtnText(mealBean.buttonMsg)

    }

    // Index 0 is the button reward: it sends buttonCoin under carrier "EATMEAL" with no extra id
    // and plays no video.
    override fun clickWater(i: Int, waterCoin: String) {
        if (i == 0) {
            ExpressAdManager.closeMoneyAd("EATMEAL_SUBSIDY")
            val bundle= Bundle()
            bundle.putInt("main_cur_coin",buttonCoin)
            bundle.putString("main_carrier_type","EATMEAL")
            openActivity(AwardActivity::class.java,bundle)
        } else {
            if (canClickVideo) {
                playRewardVideo(videoCoin, "EATMEAL_SUBSIDY", "")
                // Cancels the item's animation right after the video is started, not after the
                // reward arrives.
                svWalk.setCancelAnim(i)
            } else {
                ExpressAdManager.closeMoneyAd("EATMEAL_SUBSIDY")
                val bundle = Bundle()
                // No coin is put here; only the "not available" carrier type is passed.
                bundle.putString("main_carrier_type", "EATMEAL_SUBSIDY_NOT")
                openActivity(AwardActivity::class.java, bundle)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivWalkBack -> finish()
        }
    }


    // Clears the ad views and drops the container reference, stops the meal view animation,
    // reports the ad as closed and detaches the presenter.
    override fun onDestroy() {
        super.onDestroy()
        adContainer?.removeAllViews()
        adContainer = null
        svWalk?.destoryAnim()
        flSubsidykAd?.removeAllViews()
        InMoneyExpress.instance.reportAdClose()
        foodSubsidyPresenter.detachView()
    }

    // Runs on every return to this screen, so the ad and the meal data are reloaded after
    // AwardActivity closes.
    override fun onResume() {
        super.onResume()
        loadExpressAd()
        foodSubsidyPresenter.loadMealData()
    }

    override fun initViews() {
        foodSubsidyPresenter.attachView(this)
        adContainer = findViewById(R.id.flSubsidykAd)
        initListener()
    }

    override fun getLayoutId(): Int {

        return R.layout.activity_food_subsidy
    }

    override fun shouldSetBackground(): Boolean {

        return false
    }

}
