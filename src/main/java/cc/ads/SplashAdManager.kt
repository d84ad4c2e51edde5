/*
 * Keeps one GroMore splash ad in object-level state, loads it ahead of time and shows it in a
 * container the caller supplies. loadState runs 0 → 1 when preload starts a load, then
 * SplashLoadCallback sets 2 on success or 1 on failure or timeout. show uses the ad only in state
 * 2 and resets the state to 0, so each loaded ad is shown at most once and preload must run again.
 * adListener reports display, click and dismiss events and forwards outcomes to the callback
 * stored by the latest show call.
 */
package cc.ads

import android.app.Activity
import android.widget.FrameLayout
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash
import com.seltalia.beans.app.manager.AdConfigManager
import com.seltalia.beans.app.manager.EventManager
import com.seltalia.beans.app.utils.DateUtil
import com.seltalia.beans.app.utils.LogUtil2
import com.seltalia.tanzhi.AdReportManager
import com.seltalia.tanzhi.BaseAdEventListener
import java.util.HashMap

/**
 * 开屏广告管理类
 */
object SplashAdManager {

    //gm开屏
    private var splashAd: GMSplashAd? = null

    //加载成功 加载失败
    private var loadState: Int = 0

    private val TAG: String = SplashAdManager::class.java.simpleName

    /**
     * Compared with a 50-minute window in preload and show; preload ignores that window while this
     * is 0.
     */
    private var lastShowTime: Long = 0
    /**
     * Set when a load starts, so preload can restart a load left in state 1 once a minute has
     * passed.
     */
    private var lastPreloadTime: Long = 0
    /**
     * Read once per load and reused in every report; onAdShow's event map reads the id from
     * AdConfigManager again instead.
     */
    private var adId : String ?= null
    /**
     * Cleared just before showAd and set in onAdShow, so it tells whether the latest show actually
     * reached display.
     */
    private var adShown : Boolean = false
    /**
     * Replaced on every show call, so listener events always go to the most recent caller.
     */
    private var callback: BaseAdEventListener?= null

    /**
     * 是否已经展示了
     */
    fun isAdShown(): Boolean {
        return adShown
    }

    /**
     * 是否已经加载成功
     */
    fun isLoaded() : Boolean{
        // Only onSplashAdLoadSuccess sets state 2.
        return loadState == 2
    }


    /**
     * 销毁
     */
    fun destroy(){
        // The reference stays set, but state 0 makes the next preload build a new ad.
        splashAd?.destroy()
        loadState = 0
    }


    fun preload(activity: Activity) {
        val isOversped = DateUtil.isMinutesExceeded(lastShowTime,50)
        // With a 1-minute window: a failed or stuck load at time t blocks a preload at t+30s but
        // allows one at t+2min.
        val isPreingOversped = DateUtil.isMinutesExceeded(lastPreloadTime,1)

        LogUtil2.logTagged(TAG,"gromore应用内开屏广告-> 1、进入预加载  isLoadSuccess=$loadState isOversped=$isOversped isPreingOversped=$isPreingOversped")
        //加载失败 或者超时
        if(loadState == 0 || (lastShowTime > 0 && isOversped) || ((lastPreloadTime > 0 && isPreingOversped) && loadState == 1)){
            lastPreloadTime = System.currentTimeMillis()
            // Setting state 1 before loadAd makes repeated preload calls during a load do nothing
            // for the next minute.
            loadState = 1
            LogUtil2.logTagged(TAG, "gromore应用内开屏广告-> 2、执行预加载去了=$loadState")
            adId = AdConfigManager.getMoneySplashId()
            AdReportManager.reportGromoreAdStatus("6","",adId,"","","","",System.currentTimeMillis(),"SPLASH","")
            // Each load replaces splashAd, and the listener and load callback always read this
            // field, so they see the newest instance.
            splashAd = GMSplashAd(activity, adId)
            val gmAdSlotSplash = GMAdSlotSplash.Builder()
                .setImageAdSize(1080, 1920)
                .setTimeOut(5000)
                .setSplashButtonType(1)
                .setDownloadType(1)
                .build()

            // The listener is attached before loading so that show events reach adListener.
            splashAd?.setAdSplashListener(adListener)
            splashAd?.loadAd(gmAdSlotSplash,SplashLoadCallback())
        }
    }

    /**
     * 显示
     */
    fun show(view: FrameLayout,callback: BaseAdEventListener?) {
        val isOversped = DateUtil.isMinutesExceeded(lastShowTime,50)
        // Stored before the branch so later listener events reach this caller even when the ad is
        // shown.
        this.callback = callback
        // When no fresh ad is ready, onAdReward is called at once so the caller's flow goes on
        // without an ad.
        if (loadState == 2 && !isOversped) {//已加载
            // Re-armed for each show so the one-time click report can fire again.
            clickable = true
            LogUtil2.logTagged(TAG, "gromore应用内开屏广告--> 4、展示广告LoadSuccess=$loadState   isOversped=$isOversped")
            if (splashAd == null) {
                LogUtil2.logTagged(TAG, "gromore应用内开屏广告--> 5、mTTSplashAd 为null ")
                callback?.onAdReward()
                return
            }
            adShown = false
            splashAd?.showAd(view)
        } else {
            LogUtil2.logTagged(TAG, "gromore应用内开屏广告--> 5、展示广告时失败了，广告可能超时45分钟 onError ")
            callback?.onAdReward()
        }
        // Runs on every path, including the failure paths, so a second show without a new preload
        // always takes the else branch.
        loadState = 0
    }
    /**
     * Limits the second click report in onAdClicked to once per show.
     */
    private var clickable: Boolean = true
    private val adListener = object : GMSplashAdListener{
        override fun onAdSkip() {
            LogUtil2.logTagged(TAG, "gromore应用内开屏广告--> 7、onAdSkip ")
            // Skip and dismiss both end the ad for the caller through onAdFail.
            callback?.onAdFail()
        }

        override fun onAdShow() {
            LogUtil2.logTagged(TAG, "gromore应用内开屏广告--> 6、onAdShow ")
            adShown = true
            if (splashAd != null) {
                // Event payload built from the ad's network data, with adType fixed to "0".
                val params = HashMap<String, Any>()
                params["adcode"] = splashAd!!.adNetworkRitId
                params["ecpm"] = splashAd!!.getPreEcpm()
                params["adSource"] = splashAd!!.adNetworkPlatformId
                params["adType"] = "0"
                params["adid"] = AdConfigManager.getMoneySplashId()
                EventManager.getInstance().logEvent(params)
            }
            if (splashAd != null) {
                AdReportManager.reportGromoreAdStatus("3",splashAd?.adNetworkRitId,adId,splashAd?.getPreEcpm(),splashAd?.adNetworkPlatformId.toString(),"","",System.currentTimeMillis(),"SPLASH","")
            }

        }

        override fun onAdShowFail(adError: AdError) {
            LogUtil2.logTagged(TAG, "gromore应用内开屏广告--> 6、onAdShowFail ${adError.code}   ${adError.message}")
            if (splashAd != null) {
                AdReportManager.reportGromoreAdStatus("7",splashAd?.adNetworkRitId,adId,splashAd?.getPreEcpm(),splashAd?.adNetworkPlatformId.toString(),adError.code.toString(),adError.message,System.currentTimeMillis(),"SPLASH","onAdShowFail")
            }
            // A show failure gives the caller the same onAdReward as an ad that was not ready.
            callback?.onAdReward()
        }

        override fun onAdClicked() {
            LogUtil2.logTagged(TAG, "gromore应用内开屏广告--> 7、onAdClicked ")
            // This report is sent on every click; the one inside the clickable check is sent only
            // for the first click of a show.
            if (splashAd != null) {
                AdReportManager.reportGromoreAdStatus("2",splashAd?.adNetworkRitId,adId,splashAd?.getPreEcpm(),splashAd?.adNetworkPlatformId.toString(),"","",System.currentTimeMillis(),"SPLASH","")
            }
            //用户点击多次
            if (clickable) {
                /************   广告点击   ***********/
                if (splashAd != null) {
                    AdReportManager.reportGromoreAdStatus("4",splashAd?.adNetworkRitId,adId,splashAd?.getPreEcpm(),splashAd?.adNetworkPlatformId.toString(),"","",System.currentTimeMillis(),"SPLASH","")
                }
                clickable = false
            }
        }

        override fun onAdDismiss() {
            LogUtil2.logTagged(TAG, "gromore应用内开屏广告--> 7、onAdDismiss ")

            // The caller is told before the dismiss report is sent.
            callback?.onAdFail()
            if (splashAd != null) {
                AdReportManager.reportGromoreAdStatus("5",splashAd?.adNetworkRitId,adId,splashAd?.getPreEcpm(),splashAd?.adNetworkPlatformId.toString(),"","",System.currentTimeMillis(),"SPLASH","")
            }
        }

    }

    /**
     * 广告加载回调
     */
    private class SplashLoadCallback : GMSplashAdLoadCallback {
        override fun onAdLoadTimeout() {
            AdReportManager.reportAdStatus("0",0,"","")
            LogUtil2.logTagged(TAG, "gromore应用内开屏广告--> 3、Gromore  onAdLoadTimeout  ")
            // Back to state 1 rather than 0, so preload retries only after the 1-minute window.
            loadState = 1
            if (splashAd != null) {
                AdReportManager.reportGromoreAdStatus("7",splashAd?.adNetworkRitId,adId,splashAd?.getPreEcpm(),splashAd?.adNetworkPlatformId.toString(),"","",System.currentTimeMillis(),"SPLASH","超时")
            }
        }

        override fun onSplashAdLoadFail(adError: AdError) {
            AdReportManager.reportAdStatus("0",0,adError.code.toString(),adError.message)
            LogUtil2.logTagged(TAG, "gromore应用内开屏广告--> 3、Gromore  onSplashAdLoadFail  ")
            if (splashAd != null) {
                AdReportManager.reportGromoreAdStatus("1",splashAd?.adNetworkRitId,adId,splashAd?.getPreEcpm(),splashAd?.adNetworkPlatformId.toString(),adError.code.toString(),adError.message,System.currentTimeMillis(),"SPLASH","")
            }
            // Same as a timeout: state 1, retried by preload after a minute.
            loadState = 1
        }

        override fun onSplashAdLoadSuccess() {
            AdReportManager.reportAdStatus("0",1,"","")
            LogUtil2.logTagged(TAG, "gromore应用内开屏广告--> 3、Gromore  onSplashAdLoadSuccess  ")
            if (splashAd != null) {
                AdReportManager.reportGromoreAdStatus("0",splashAd?.adNetworkRitId,adId,splashAd?.getPreEcpm(),splashAd?.adNetworkPlatformId.toString(),"","",System.currentTimeMillis(),"SPLASH","")
            }
            // Only this state lets show display the ad.
            loadState = 2
        }

    }
}
