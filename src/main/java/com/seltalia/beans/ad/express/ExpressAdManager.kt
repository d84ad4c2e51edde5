/*
 * Single entry point that sends express ad requests to either the money or the piggy source
 * singleton, wrapping the caller's callback first. The wrappers forward every call unchanged, so
 * load results and renderSuccess's Boolean reach the caller as they are. Closing an ad removes no
 * view; it only asks the matching source to preload for the given carrier.
 */
package com.seltalia.beans.ad.express

import android.widget.FrameLayout

object ExpressAdManager {

    private class MoneyCallbackWrapper(private val callback: ExpressAdCallback) : ExpressAdCallback {
        override fun loadSuccess(expressContainer: FrameLayout?) {
            callback.loadSuccess(expressContainer)
        }

        override fun loadFail() {
            callback.loadFail()
        }

        override fun renderSuccess(express: FrameLayout?): Boolean {
            return callback.renderSuccess(express)
        }
    }

    private class PiggyCallbackWrapper(private val callback: ExpressAdCallback) : ExpressAdCallback {
        override fun loadSuccess(expressContainer: FrameLayout?) {
            callback.loadSuccess(expressContainer)
        }

        override fun loadFail() {
            callback.loadFail()
        }

        override fun renderSuccess(express: FrameLayout?): Boolean {
            return callback.renderSuccess(express)
        }
    }

    fun loadMoneyAd(callback: ExpressAdCallback, carrier: String = "", type: String? = "") {
        InMoneyExpress.instance.showAd(MoneyCallbackWrapper(callback), carrier, type)
    }

    fun loadPiggyAd(callback: ExpressAdCallback, carrier: String, type: String?) {
        InPiggyExpress.instance.showAd(PiggyCallbackWrapper(callback), carrier, type)
    }

    /**
     * The money source is asked through preloadAd, while the piggy path calls preload.
     */
    fun closeMoneyAd(carrier: String) {
        InMoneyExpress.instance.preloadAd(carrier)
    }

    fun closePiggyAd(carrier: String) {
        InPiggyExpress.instance.preload(carrier)
    }

}
