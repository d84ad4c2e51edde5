package cc.ads

import com.seltalia.beans.b.mvp.model.HotMsgBean
import com.seltalia.beans.b.mvp.model.MyInfo
import com.seltalia.beans.b.mvp.model.StationDrainageBean

/**
 * Callbacks the main screen implements, on top of those in BaseView.
 */
interface MainView : BaseView {
    fun showEmptyState()
    fun showDrainageStation(station: StationDrainageBean)
    fun showTaskList()
    fun showHotMsg(hotMsg: HotMsgBean)
    fun showMyInfo(myInfo: MyInfo)
}
