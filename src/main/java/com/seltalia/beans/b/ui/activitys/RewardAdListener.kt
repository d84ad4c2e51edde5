/*
 * An ad callback that does nothing on show or error. On close, it toasts a busy message only when
 * AdManager says the ad wall cannot be shown.
 */
package com.seltalia.beans.b.ui.activitys

import com.seltalia.beans.app.utils.ToastUtils
import com.seltalia.beans.ad.AdManager
import com.seltalia.tanzhi.BaseAdCallback

class RewardAdListener : BaseAdCallback() {
    override fun onAdShow() {
    }

    override fun onAdError() {
    }

    override fun onAdClose() {
        if (AdManager.getInstanceHolder().canShowAdWall()) {

        } else {
            ToastUtils.show("活动太火爆了，请稍候再试。")
        }
    }
}
