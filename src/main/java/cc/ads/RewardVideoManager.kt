package cc.ads

import android.app.Activity
import com.seltalia.tanzhi.BaseAdEventListener

/**
 * The reward video of one carrier through RewardAdManager: preloadVideo loads it ahead for a
 * carrier, showVideo plays it for the carrier last preloaded.
 */
class RewardVideoManager private constructor() {

    private var carrierType = ""

    fun preloadVideo(activity: Activity, carrierType: String) {
        this.carrierType = carrierType
        RewardAdManager.getInstance().preloadRewardAd(activity)
    }

    fun showVideo(activity: Activity, listener: BaseAdEventListener?) {
        RewardAdManager.getInstance().showRewardAd(activity, listener, carrierType, 0, "", "")
    }

    companion object {
        private val manager by lazy { RewardVideoManager() }

        @JvmStatic
        fun getInstance(): RewardVideoManager = manager
    }
}
