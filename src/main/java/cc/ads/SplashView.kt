/*
 * Lists the UI updates a splash presenter can push: award list, user task message and turn data.
 */
package cc.ads

import com.seltalia.beans.b.mvp.model.TurnBean
import com.seltalia.beans.b.mvp.model.UserTaskMsgBean
import java.util.ArrayList

interface SplashView :BaseView {

    fun showAwardList(data: ArrayList<String>)

    fun showUserTaskMsg(userTaskMsgBean: UserTaskMsgBean)

    fun showTurn(turnBean: TurnBean)
}
