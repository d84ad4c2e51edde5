package cc.ads

import com.seltalia.beans.b.mvp.model.DrawcashBean

/**
 * View callbacks for editing the user profile and loading user task data.
 */
interface UserMsgView:BaseView {
    fun editUserMsgSuc();
    fun getUserTaskMsgSuc(data: DrawcashBean);
}
