/*
 * Shows an ad chosen by a type string and opens the reward screen when the ad grants its reward.
 * dispatchAd sends "vedio" and "full" to AdManager.showAdOfType with a matching callback and sends
 * "flow" to InFormationFlowAdActivity. It does nothing for "screen", null or any other value. On
 * reward, both callbacks launch RewardActivity with the same carrierType, type and coin. On
 * failure they either leave it to the ad wall or preload another ad and show a toast.
 */
package com.seltalia.beans.app.manager

import cc.ads.AppManager
import com.hjq.toast.ToastUtils
import com.seltalia.beans.ad.AdManager
import com.seltalia.beans.b.advertise.InFormationFlowAdActivity
import com.seltalia.beans.b.ui.activitys.RewardActivity
import com.seltalia.tanzhi.BaseAdEventListener

//按类型展示广告
object PiggyBankManager{
    //广告显示
    fun dispatchAd(carrierType: String, type: String?, coin: Int) {
        when (type) {
            "vedio" -> {
                // The last argument, 0 here and 1 for full, is the same value that the matching
                // callback passes to preloadAdOfType on failure.
                AdManager.instance.showAdOfType(AppManager.getAppManager().getCurrentActivity(), carrierType, VideoRewardCallback(carrierType, type, coin), 0, type, 0)
            }
            "full" -> {
                AdManager.instance.showAdOfType(AppManager.getAppManager().getCurrentActivity(), carrierType, FullRewardCallback(carrierType, type, coin), 0, type, 1)
            }
            "screen" -> {

            }
            "flow" -> {
                InFormationFlowAdActivity.start(carrierType, type, coin)
            }
        }
    }

    class FullRewardCallback(val carrierType: String?, val type: String, val coin: Int) : BaseAdEventListener() {
        override fun onAdReward() {
            RewardActivity.launch(carrierType?:"", type, coin, false)
        }

        override fun onAdLoad() {

        }

        override fun onAdFail() {
            if (AdManager.instance.canShowAdWall()) {
                return
            } else {
                AdManager.instance.preloadAdOfType(AppManager.getAppManager().getCurrentActivity(), 1)
                ToastUtils.show("活动太火爆了，请稍候再试。")
            }
        }

    }

    class VideoRewardCallback(val carrierType: String?, val type: String, val coin: Int) : BaseAdEventListener() {
        override fun onAdReward() {
            RewardActivity.launch(carrierType?:"", type, coin, false)
        }

        override fun onAdLoad() {

        }

        override fun onAdFail() {
            if (AdManager.instance.canShowAdWall()) {
                return
            } else {
                AdManager.instance.preloadAdOfType(AppManager.getAppManager().getCurrentActivity(), 0)
                ToastUtils.show("活动太火爆了，请稍候再试。")
            }
        }
    }
}
