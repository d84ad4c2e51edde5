package com.seltalia.beans.app.manager

import cc.ads.ChannelUtils
import com.seltalia.beans.b.WenshuApplication
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

/**
 * Umeng statistics: preInit before the user's consent, init after it, and named events.
 */
object AdManager3 {
    private const val APP_KEY = "YOUR_UMENG_APP_KEY"

    private fun channel() = ChannelUtils.getMetaValue(WenshuApplication.getContext(), "CHANNEL_NAME")

    fun preInit() {
        UMConfigure.preInit(WenshuApplication.getContext(), APP_KEY, channel())
    }

    fun init() {
        UMConfigure.init(WenshuApplication.getContext(), APP_KEY, channel(), UMConfigure.DEVICE_TYPE_PHONE, "")
    }

    fun trackEvent(eventName: String) {
        MobclickAgent.onEvent(WenshuApplication.getContext(), eventName)
    }
}
