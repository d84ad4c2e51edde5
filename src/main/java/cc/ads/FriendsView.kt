package cc.ads

import com.seltalia.beans.b.mvp.model.CashoutChallengeBean
import com.seltalia.beans.b.mvp.model.FriendHallMsgBean

/**
 * onFriendsPageReady is the only display call that carries no bean to render.
 */
interface FriendsView : BaseView {
    fun onFriendsPageReady()
    fun onHallMsgLoaded(data: FriendHallMsgBean)
    fun onChallengeLoaded(data: CashoutChallengeBean)
    fun onTotalRankLoaded(data: FriendHallMsgBean)
    fun onBonusReceived()
    fun onTodayRankLoaded(data: FriendHallMsgBean)
    fun onYesterdayRankLoaded(data: FriendHallMsgBean)
}
