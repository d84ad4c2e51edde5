/*
 * Chooses between rewarded-video and full-screen ads, preloads the chosen kind through
 * RewardAdManager or AdSwitcher, and later shows it. The companion's adType records which kind was
 * preloaded last: 0 for reward, 1 for full-screen. showAd reads that value, so a preload call
 * should come before showAd for the shown kind to match the loaded one. Running loadBothAds leaves
 * adType at 1, because the full-screen preload runs second. wallVideo and wallFull are set outside
 * this file. preloadAd uses them to switch to the other kind, and canShowAdWall combines them. All
 * of this state lives in the companion and is shared by every caller.
 */
package com.seltalia.beans.ad

import android.app.Activity
import cc.ads.AdSwitcher
import cc.ads.ProbabilityUtils
import cc.ads.RewardAdManager
import com.seltalia.beans.app.manager.AdConfigManager
import com.seltalia.beans.app.utils.LogUtil2
import com.seltalia.tanzhi.BaseAdEventListener

class AdManager {
    private val TAG = AdManager::class.java.simpleName

    /**
     * 智能广告位:默认展示激励视频
     * 激励视频(0)、全屏(1)
     */

    companion object {
        /**
         * Written only by showRewardVideo (0) and showFullWall (1). In showAd, 0 means reward and
         * any other value means full-screen.
         */
        var adType = 0
        var wallFull = false//全屏广告是否已开启
        var wallVideo = false//激励广告是否已开启
        /**
         * Created lazily under a lock, so concurrent first calls get the same instance.
         */
        val instance: AdManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdManager() }
        fun getInstanceHolder(): AdManager = instance
    }

    /**
     * 获取广告类型，0：激励  1：全屏
     */
    fun getAdType(): Int {
        return adType
    }

    /**
     * 是否可以展示广告墙
     * true 可以展示  false 不能展示
     */
    fun canShowAdWall(): Boolean {
        LogUtil2.logTagged(TAG, "getShowAdWallStatus  wallFull=$wallFull   wallVideo=$wallVideo")
        // True only when both wall flags are set; one flag alone is not enough.
        return wallFull && wallVideo
    }

    /**
     * preloadAd
     * 预加载激励视频或全屏
     */
    fun preloadAd(activity: Activity) {
        //激励视频
        if (ProbabilityUtils.instance.isHit(AdConfigManager.getVideoRateInVideoAndFull())) {
            // On a probability hit the reward video is preferred unless wallVideo is set; on a
            // miss full-screen is preferred unless wallFull is set. For example, a hit with
            // wallVideo=true preloads full-screen and sets adType to 1.
            if (wallVideo) {
                showFullWall(activity)
            } else {
                showRewardVideo(activity)
            }
            LogUtil2.logTagged(
                TAG,
                "预加载激励视频的概率为：${AdConfigManager.getVideoRateInVideoAndFull()}  当前为：激励视频  wallVideo=$wallVideo"
            )
        } else {
            if (wallFull) {
                showRewardVideo(activity)
            } else {
                showFullWall(activity)
            }
            LogUtil2.logTagged(
                TAG,
                "预加载激励视频的概率为：${AdConfigManager.getVideoRateInVideoAndFull()}  当前为：全屏 wallFull=$wallFull"
            )
        }
    }

    /**
     * preloadAdOfType
     * 按指定类型预加载激励视频或全屏
     * @param adIndex 0：激励视频，其他：全屏
     */
    fun preloadAdOfType(activity: Activity, adIndex: Int) {
        // Every index other than 0 selects full-screen.
        if (adIndex == 0) {
            showRewardVideo(activity)
            LogUtil2.logTagged(
                TAG,
                "预加载激励视频的概率为：${AdConfigManager.getVideoRateInVideoAndFull()}  当前为：激励视频"
            )
        } else {
            showFullWall(activity)
            LogUtil2.logTagged(
                TAG,
                "预加载激励视频的概率为：${AdConfigManager.getVideoRateInVideoAndFull()}  当前为：全屏"
            )
        }
    }

    /**
     * showAd
     * 按当前广告类型展示广告
     */
    fun showAd(
        activity: Activity,
        carrierType: String,
        listener: BaseAdEventListener?,
        adIndex: Int,
        extraId: String
    ) {
        // The kind shown follows the last preload, not the probability. showAd passes no scene, so
        // scene takes its default of null.
        if (adType == 0) {
            showRewardVideoAd(activity, listener, carrierType, adIndex, extraId)
            LogUtil2.logTagged(TAG, "展示广告类型：${adType}  当前为：激励视频")
        } else {
            showFullWallAd(activity, listener, carrierType, adIndex, extraId)
            LogUtil2.logTagged(TAG, "展示广告类型：${adType}  当前为：全屏")
        }
    }

    /**
     * showAdOfType
     * 按指定广告类型展示广告
     */
    fun showAdOfType(
        activity: Activity,
        carrierType: String,
        listener: BaseAdEventListener?,
        adIndex: Int,
        scene: String?,
        typeOfAd: Int
    ) {
        // The caller's typeOfAd is used instead of adType. The extra field is passed as an empty
        // string.
        if (typeOfAd == 0) {
            showRewardVideoAd(activity, listener, carrierType, adIndex, "", scene)
            LogUtil2.logTagged(TAG, "展示广告类型：${typeOfAd}  当前为：激励视频")
        } else {
            showFullWallAd(activity, listener, carrierType, adIndex, "", scene)
            LogUtil2.logTagged(TAG, "展示广告类型：${typeOfAd}  当前为：全屏")
        }
    }

    /**
     * showFullWall
     * 加载全屏广告
     */
    private fun showFullWall(activity: Activity) {
        // adType is set before the preload starts and does not depend on whether the preload
        // succeeds.
        adType = 1
        AdSwitcher.getInstance().preload(activity)
    }

    /**
     * showRewardVideo
     * 加载激励视频
     */
    private fun showRewardVideo(activity: Activity) {
        adType = 0
        RewardAdManager.getInstance().preloadRewardAd(activity)
    }

    /**
     * showFullWallAd
     * 展示全屏广告
     */
    private fun showFullWallAd(
        activity: Activity,
        listener: BaseAdEventListener?,
        carrierType: String,
        adIndex: Int = -1,
        field: String = "",
        scene: String? = null
    ) {
        AdSwitcher.getInstance().showAd(activity, listener, carrierType, adIndex, field, scene)
    }

    /**
     * showRewardVideoAd
     * 展示激励广告
     */
    private fun showRewardVideoAd(
        activity: Activity,
        listener: BaseAdEventListener?,
        carrierType: String,
        adIndex: Int = -1,
        field: String = "",
        scene: String? = null
    ) {
        RewardAdManager.getInstance().showRewardAd(activity, listener, carrierType, adIndex, field, scene)
    }

    /**
     * loadBothAds
     * 加载激励视频、全屏广告
     */
    fun loadBothAds(activity: Activity) {
        //激励视频
        showRewardVideo(activity)
        //全屏
        showFullWall(activity)
    }
}
