/*
 * Defines the screen callbacks that receive user info, banner, CPD and task-message data, plus
 * no-data, empty-state and load-complete signals.
 */
package cc.ads

import com.seltalia.beans.b.mvp.model.BannerBean
import com.seltalia.beans.b.mvp.model.MyCpdBean
import com.seltalia.beans.b.mvp.model.MyInfo
import com.seltalia.beans.b.mvp.model.UserTaskMsgBean

interface MyView : BaseView {

    fun showMyInfo(bean: MyInfo?)

    fun showBanner(bannerBean: BannerBean?)

    fun showNoData()

    fun showCpd(myCpdBean:MyCpdBean)

    fun showUserTaskMsg(userTaskMsgBean:UserTaskMsgBean)

    fun showEmptyState()

    fun onLoadComplete()

}
