package cc.ads

import com.seltalia.beans.b.mvp.model.CashoutChallengeBean
import com.seltalia.beans.b.mvp.model.FriendHallMsgBean

/**
 * showEmpty is the only display call that carries no bean to render.
 */
interface FriendsView : BaseView {
    fun showEmpty()
    fun showInvite(friendHallMsgBean: FriendHallMsgBean)
    fun showChallenge(cashoutChallengeBean: CashoutChallengeBean)
    fun showCompleted(friendHallMsgBean: FriendHallMsgBean)
    fun refresh()
    fun showPending(friendHallMsgBean: FriendHallMsgBean)
    fun showReward(friendHallMsgBean: FriendHallMsgBean)
}
