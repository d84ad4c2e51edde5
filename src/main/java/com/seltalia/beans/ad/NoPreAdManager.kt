/*
 * Requests and shows a reward or full-screen ad on demand, with no earlier preload, using the type
 * that AdManager last recorded. When the current activity is a BaseActivity, a loading indicator
 * is shown on it. NoPreAdCallback hides that indicator on show, close or error, then forwards the
 * event to the caller's callback, which may be null.
 */
package com.seltalia.beans.ad

import android.app.Activity
import cc.ads.AppManager
import cc.ads.FullScreenAdLoader
import cc.ads.RewardAdLoader
import com.hjq.toast.ToastUtils
import com.seltalia.beans.b.ui.activitys.base.BaseActivity
import com.seltalia.tanzhi.BaseAdCallback

object NoPreAdManager {
    private val TAG = NoPreAdManager::class.java.simpleName

    fun showAd(
        activity: Activity,
        carrierType: String,
        adIndex: Int,
        extraId: String,
        listener: BaseAdCallback?
    ) {
        /**
         * canShowAdWall
         * 为 true 时不展示广告，提示稍后再试
         */
        if (AdManager.instance.canShowAdWall()) {
            // When both wall flags are set, no ad is requested and only this toast appears.
            ToastUtils.show("活动太火爆了，请稍候再试~~")
        } else {
            if (AppManager.getAppManager().currentActivity is BaseActivity) {
                (AppManager.getAppManager().currentActivity as BaseActivity).showLoading("")
            }
            val baseAdCallback = NoPreAdCallback(listener)
            // adType is only ever set to 0 or 1; any other value would match no branch and leave
            // the loading indicator showing.
            when (AdManager.instance.getAdType()) {
                0//激励
                -> RewardAdLoader.getInstance()
                    .requestReward(activity, baseAdCallback, carrierType, adIndex, extraId, null)
                1//全屏
                -> FullScreenAdLoader.getInstance().requestFullScreen(activity, baseAdCallback, carrierType, adIndex, extraId, null)
            }
        }
    }


    /**
     * Looks up the current activity again for each event, so the activity it hides the loader on
     * may differ from the one that showed it.
     */
    class NoPreAdCallback(private val callback: BaseAdCallback?) : BaseAdCallback() {
        override fun onAdShow() {
            if (AppManager.getAppManager().currentActivity is BaseActivity) {
                (AppManager.getAppManager().currentActivity as BaseActivity).hideLoading()
            }
            callback?.onAdShow()
        }

        override fun onAdClose() {
            if (AppManager.getAppManager().currentActivity is BaseActivity) {
                (AppManager.getAppManager().currentActivity as BaseActivity).hideLoading()
            }
            callback?.onAdClose()
        }

        override fun onAdError() {
            if (AppManager.getAppManager().currentActivity is BaseActivity) {
                (AppManager.getAppManager().currentActivity as BaseActivity).hideLoading()
            }
            callback?.onAdError()
        }
    }

}
