package cc.ads

import com.seltalia.beans.b.mvp.model.HotMsgBean
import com.seltalia.beans.b.mvp.model.MyInfo
import com.seltalia.beans.b.mvp.model.StationDrainageBean

/**
 * Callbacks the main screen implements, on top of those in BaseView.
 */
interface MainView : BaseView {
    fun showUserInfo(info: MyInfo?)
    fun bindHotMsg(bean: HotMsgBean?)
    fun onRefresh()
    fun startDownload(bean: StationDrainageBean?)

    /** The user info could not be loaded; the screen keeps what it shows. */
    fun onMyInfoError() {}
}
