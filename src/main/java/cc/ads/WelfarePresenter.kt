package cc.ads

import com.seltalia.beans.app.manager.ApiRequestManager
import com.seltalia.beans.b.mvp.model.BaseResponse
import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.library.net.neterror.Throwable

/**
 * Welfare tab: the task list, the week sign-in and the piggy bank. A 200 hands the data (which may
 * be null) to the view; any other status or a failure shows the message.
 */
class WelfarePresenter : BasePresenter<RewardView2>() {

    fun requestTaskList() = request(loanService.getCashoutTaskPage()) { view.showAutoList(it) }

    fun requestSignInfo() = request(loanService.getWeekSignMsg()) { view.showWeekSign(it) }

    fun requestPiggyInfo() = request(loanService.getPiggyBank()) { view.showPiggyBank(it) }

    /**
     * Shared by the three requests, so all of them handle status and detachment the same way.
     */
    private fun <T> request(call: rx.Observable<BaseResponse<T>>, show: (T?) -> Unit) {
        ApiRequestManager.getInstance(application).call(call, object : BaseSubscriber<BaseResponse<T>>() {
            override fun onNext(baseResponse: BaseResponse<T>) {
                // A response that arrives after the view detaches is dropped.
                if (isViewDetached) return
                // On a 200 the data is passed on even when it is null, so every show callback must
                // accept null.
                if (baseResponse.status == 200) show(baseResponse.data) else view.showToast(baseResponse.message)
            }

            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
                view.showToast(e.message)
            }
        })
    }
}
