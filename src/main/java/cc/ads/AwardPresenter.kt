package cc.ads

import com.seltalia.beans.app.manager.ApiRequestManager
import com.seltalia.beans.b.mvp.model.BaseResponse
import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.library.net.neterror.Throwable

/**
 * The award popup: the user's coins (refresh), the coins a task credits (reportTask, then the
 * new balance), the withdrawal and its week-sign task, and the trial task's state.
 */
class AwardPresenter : BasePresenter<RewardView>() {

    /**
     * Sends AppConfig.ecpmId, which is empty until something sets it.
     */
    fun refresh() {
        val params = HashMap<String, Any>()
        params["ecpmId"] = AppConfig.ecpmId
        request(loanService.getCoinMsgWithGroMore(params)) { view.showCoinMessage(it) }
    }

    /**
     * On success the balance is fetched again, so the view gets the new total through
     * showCoinMessage.
     */
    fun reportTask(map: HashMap<String, Any>) = request(loanService.reportAddCoinMsg(map)) { refresh() }

    /** Type 0 withdraws the welfare unit, type 1 today's week-sign cash to WeChat. */
    fun withdraw(unitId: String?, type: Int) {
        val params = HashMap<String, Any>()
        // A null unitId is sent as an empty string.
        params["unitId"] = unitId ?: ""
        params["type"] = type
        // Uses its own subscriber so that failures also reach onRequestResult. Only status 200
        // counts as success.
        ApiRequestManager.getInstance(application).call(loanService.addCashoutReq(params), object : BaseSubscriber<BaseResponse<Any>>() {
            override fun onNext(baseResponse: BaseResponse<Any>) {
                // The view may be gone by the time the answer arrives, so every callback checks
                // before touching it.
                if (isViewDetached) return
                view.onRequestResult(baseResponse.status == 200, baseResponse.message)
            }

            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
                view.onRequestResult(false, e.message)
            }

            // Runs after either outcome, so loading is always dismissed while the view is
            // attached.
            override fun onFinish() {
                if (isViewDetached) return
                view.dismissLoading()
            }
        })
    }

    /** The click task of the week-sign withdrawal is done: the server moves it on, the popup shows where it stands. */
    fun submitWithdraw() {
        val params = HashMap<String, Any>()
        params["carrierType"] = "MEND_CLICK"
        // The week-sign message is fetched only after the status call has succeeded.
        request(loanService.setStatusInOneDayByCarrierType(params).flatMap { loanService.weekSignMsg }) {
            view.showWeekSignMessage(it)
        }
    }

    /** The high-value trial's state: 0 start again, 1 played long enough, 3 installed. */
    fun updateState(status: String) {
        val params = HashMap<String, Any>()
        params["carrierType"] = "HIGH_ACTIVITY"
        params["status"] = status
        // The answer is ignored and the view is not told.
        request(loanService.setStatusInOneDayByCarrierType(params)) { }
    }
}
