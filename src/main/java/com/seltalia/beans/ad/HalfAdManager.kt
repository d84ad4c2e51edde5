/*
 * Decides by probability whether to preload an interstitial for the cash-out page, and shows it
 * later only if that preload was chosen. The private adType links the two steps: showHalfAd sets
 * it to 1 on a hit, and showWithdrawHalfAd shows the ad only while it is 1. resetAdType clears it
 * again.
 */
package com.seltalia.beans.ad

import android.app.Activity
import cc.ads.InterstitialAdManager
import cc.ads.ProbabilityUtils
import com.seltalia.beans.app.manager.AdConfigManager
import com.seltalia.beans.app.utils.LogUtil2
import com.seltalia.tanzhi.BaseAdEventListener

class HalfAdManager {
    private val TAG = HalfAdManager::class.java.simpleName

    /**
     * 插屏:默认不展示
     * 不展示(0)、半屏(1)
     */
    companion object {
        /**
         * A miss in showHalfAd does not reset this value, so an earlier hit stays in force until
         * resetAdType is called.
         */
        private var adType = 0
        val instance: HalfAdManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HalfAdManager() }
    }

    /**
     * showHalfAd
     * 按概率预加载插屏，命中时返回 true
     */
    fun showHalfAd(activity: Activity): Boolean {
        //插屏
        //计算广告类型
        if (ProbabilityUtils.instance.isHit(AdConfigManager.getCashOutInsertRate())) {
            adType = 1
            InterstitialAdManager.getInstance().preloadAd(activity, "CARRIER_WITH_CASH")
            LogUtil2.logTagged(TAG, "展示插屏的概率为：${AdConfigManager.getCashOutInsertRate()}")
            return true
        }
        return false
    }

    /**
     * resetAdType
     * 重置插屏
     * adType 置为 0：不展示
     */
    fun resetAdType() {
        adType = 0
    }

    /**
     * showWithdrawHalfAd
     * 展示提现半屏广告
     */
    fun showWithdrawHalfAd(activity: Activity, carrierType: String, listener: BaseAdEventListener?) {
        if (adType == 1) {
            InterstitialAdManager.getInstance().showAd(activity, listener, carrierType)
            LogUtil2.logTagged(TAG, "提现页展示新插屏半屏")
        }
    }
}
