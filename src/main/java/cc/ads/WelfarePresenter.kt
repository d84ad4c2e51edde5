package cc.ads

import com.seltalia.beans.app.manager.ApiRequestManager
import com.seltalia.beans.b.mvp.model.AutoListBean
import com.seltalia.beans.b.mvp.model.BaseResponse
import com.seltalia.beans.b.mvp.model.PiggyBankBean
import com.seltalia.beans.b.mvp.model.WeekSignMsgBean
import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.library.net.neterror.Throwable

/**
 * Welfare tab: the task list, the week sign-in and the piggy bank. A 200 hands the data (which may
 * be null) to the view; any other status or a failure shows the message.
 */
class WelfarePresenter : BasePresenter<RewardView2>() {

    fun requestTaskList() {
        ApiRequestManager.getInstance(application).call(loanService.getCashoutTaskPage(), object : BaseSubscriber<BaseResponse<AutoListBean>>() {
            override fun onNext(baseResponse: BaseResponse<AutoListBean>) {
                if (isViewDetached) return
                if (baseResponse.status == 200) view.showAutoList(baseResponse.data) else view.showToast(baseResponse.message)
            }

            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
                view.showToast(e.message)
            }
        })
    }

    fun requestSignInfo() {
        ApiRequestManager.getInstance(application).call(loanService.getWeekSignMsg(), object : BaseSubscriber<BaseResponse<WeekSignMsgBean>>() {
            override fun onNext(baseResponse: BaseResponse<WeekSignMsgBean>) {
                if (isViewDetached) return
                if (baseResponse.status == 200) view.showWeekSign(baseResponse.data) else view.showToast(baseResponse.message)
            }

            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
                view.showToast(e.message)
            }
        })
    }

    fun requestPiggyInfo() {
        ApiRequestManager.getInstance(application).call(loanService.getPiggyBank(), object : BaseSubscriber<BaseResponse<PiggyBankBean>>() {
            override fun onNext(baseResponse: BaseResponse<PiggyBankBean>) {
                if (isViewDetached) return
                if (baseResponse.status == 200) view.showPiggyBank(baseResponse.data) else view.showToast(baseResponse.message)
            }

            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
                view.showToast(e.message)
            }
        })
    }
}
