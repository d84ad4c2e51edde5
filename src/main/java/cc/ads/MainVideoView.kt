package cc.ads

import com.seltalia.beans.b.mvp.model.MainVideoMsgBean
import com.seltalia.beans.b.mvp.model.UserTaskMsgBean

/**
 * Callbacks for the main video screen.
 * payload.
 */
interface IMainVideoView : BaseView {
    fun onUserTaskLoaded(userTaskMsgBean: UserTaskMsgBean)
    fun onMainVideoLoaded(mainVideoMsgBean: MainVideoMsgBean)
    /**
     * Called when a load returns nothing to show.
     */
    fun onLoadEmpty()
}
