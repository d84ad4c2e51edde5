/*
 * Declares the callbacks a screen implements to show and hide loading, display coin and week-sign
 * data, and report request outcomes.
 */
package cc.ads

import com.seltalia.beans.b.mvp.model.CoinMsgBean
import com.seltalia.beans.b.mvp.model.WeekSignMsgBean

interface RewardView : BaseView {
    fun showLoading2()
    fun dismissLoading()
    fun showCoinMessage(coinMsgBean: CoinMsgBean)
    fun showWeekSignMessage(weekSignMsgBean: WeekSignMsgBean?)
    fun onRequestResult(success: Boolean, msg: String?)
}
