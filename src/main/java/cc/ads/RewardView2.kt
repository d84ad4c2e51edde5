/*
 * Extends BaseView with three callbacks that hand the screen an AutoListBean, WeekSignMsgBean or
 * PiggyBankBean, any of them possibly null.
 */
package cc.ads

import com.seltalia.beans.b.mvp.model.AutoListBean
import com.seltalia.beans.b.mvp.model.PiggyBankBean
import com.seltalia.beans.b.mvp.model.WeekSignMsgBean

interface RewardView2 : BaseView {
    fun showAutoList(autoList: AutoListBean?)
    fun showWeekSign(weekSignMsg: WeekSignMsgBean?)
    fun showPiggyBank(piggyBank: PiggyBankBean?)


}
