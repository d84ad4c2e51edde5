package cc.ads

import android.app.Activity
import com.seltalia.tanzhi.BaseAdEventListener

/**
 * A carrier's reward video through RewardAdManager: preloadVideo loads it ahead, showVideo plays it
 * and reports the reward under that carrier.
 */
class RewardVideoManager private constructor() {

    fun preloadVideo(activity: Activity, carrierType: String) {
        // carrierType is not passed on here; only showVideo reports under a carrier.
        RewardAdManager.getInstance().preloadRewardAd(activity)
    }

    fun showVideo(activity: Activity, listener: BaseAdEventListener?, carrierType: String) {
        RewardAdManager.getInstance().showRewardAd(activity, listener, carrierType, 0, "", "")
    }

    companion object {
        /**
         * Created on the first getInstance call and shared after that; lazy is synchronized by
         * default.
         */
        private val manager by lazy { RewardVideoManager() }

        @JvmStatic
        fun getInstance(): RewardVideoManager = manager
    }
}
