package cc.ads

import com.seltalia.beans.b.mvp.model.MainVideoMsgBean
import com.seltalia.beans.b.mvp.model.UserTaskMsgBean

/**
 * Callbacks for the main video screen; beans may be null, so implementations must handle a missing
 * payload.
 */
interface MainVideoView : BaseView {
    fun onUserTaskLoaded(userTaskMsgBean: UserTaskMsgBean?)
    fun onMainVideoLoaded(mainVideoMsgBean: MainVideoMsgBean?)
    /**
     * Called when a load returns nothing to show.
     */
    fun onLoadEmpty()
}
