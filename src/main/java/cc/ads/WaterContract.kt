package cc.ads

import com.seltalia.beans.b.mvp.model.WaterBean

/**
 * The water screen: the glasses drunk and the time to the next one, and the coins a clock-in
 * credited (which a reward video can double).
 */
interface WaterContract : BaseView {
    fun renderWaterData(data: WaterBean)
    /**
     * coin is 0 when the response has no coin field.
     */
    fun onWaterRewardClick(coin: Int)
}
