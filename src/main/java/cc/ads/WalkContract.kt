package cc.ads

import com.seltalia.beans.b.mvp.model.WalkBean

/**
 * The walk screen: the steps and bubbles to show, and the coins a clock-in credited (which a
 * reward video can double).
 */
interface WalkContract : BaseView {
    fun renderWalkData(data: WalkBean)
    /**
     * coin is 0 when the response has no coin field.
     */
    fun onWalkRewardClick(coin: Int)
}
