/*
 * Clears the "SPLASH" money ad, then starts AdManager's combined ad loading for a non-null
 * activity.
 */
package com.seltalia.tanzhi

import android.app.Activity
import com.seltalia.beans.ad.AdManager
import com.seltalia.beans.ad.express.ExpressAdManager

/**
 * Stateless holder for the splash entry point.
 */
object SplashAdHelper {

    // 开屏广告
    fun showSplashAd(context: Activity?) {
        // Runs before the null check, so the close happens even when no activity is given.
        ExpressAdManager.closeMoneyAd("SPLASH")
        context?.let {
            // Skipped entirely for a null activity, in which case only the close above takes
            // effect.
            AdManager.getInstanceHolder().loadBothAds(it)
        }
    }
}
