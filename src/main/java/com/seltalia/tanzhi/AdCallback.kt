/*
 * Declares the show, close and error callbacks an ad implementation reports.
 */
package com.seltalia.tanzhi

/**
 * 描述: 广告回调接口
 */
interface AdCallback {
    /**
     * Called when the ad is shown.
     */
    fun onAdShow()
    /**
     * Called when the ad is closed.
     */
    fun onAdClose()
    /**
     * Called when the ad fails; no error detail is passed.
     */
    fun onAdError()
}
