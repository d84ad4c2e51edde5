package cc.ads

import com.seltalia.beans.b.mvp.model.CoinMsgBean

/**
 * The view receives the coin data.
 */
interface CoinView : BaseView {
    fun onCoinLoaded(coinMsgBean: CoinMsgBean)
}
