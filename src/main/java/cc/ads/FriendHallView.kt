/*
 * Screen contract that receives friend-hall data, either as the invited list or as friend info.
 */
package cc.ads

import com.seltalia.beans.b.mvp.model.FriendHallMsgBean

interface FriendHallView : BaseView {
    fun showInvitedList(msg:FriendHallMsgBean)
    fun showFriendInfo(msg:FriendHallMsgBean)
}
