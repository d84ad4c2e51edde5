/*
 * Runs three network requests for a CashoutView screen, each showing a loading indicator first and
 * receiving results through a BaseSubscriber. Every callback returns early once the view is
 * detached, so a screen that is gone is never touched; otherwise it hides the loading indicator
 * before reporting. A status of 200 sends data to the view, while other statuses and failures end
 * in a toast or a failure callback.
 */
package cc.ads

import com.seltalia.beans.app.manager.ApiRequestManager
import com.seltalia.beans.b.mvp.model.BaseResponse
import com.seltalia.beans.b.mvp.model.CashoutChallengeBean
import com.seltalia.beans.b.mvp.model.ContributionBean
import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.library.net.neterror.Throwable

class TaskPresenter : BasePresenter<CashoutView>() {

    /**
     * Shows the server message as a toast whatever the status, since the 200, 401 and other
     * branches all do the same.
     */
    fun submit() {
        view.showLoading("")
        ApiRequestManager.getInstance(application).call(loanService.drawShareEarnCoinByYesterday(), object : BaseSubscriber<BaseResponse<Any>>() {
            override fun onCompleted() {
                if (isViewDetached) return
                // hideLoading may already have run in onNext; this call repeats it when both
                // callbacks fire.
                view.hideLoading()
            }

            override fun onNext(baseResponse: BaseResponse<Any>) {
                if (isViewDetached) return
                view.hideLoading()
                val message = baseResponse.message
                when (baseResponse.status) {
                    200 -> {
                        view.showToast(message)

                    }
                    401 -> view.showToast(message)
                    else -> view.showToast(message)
                }
            }

            override fun onFailure(e: Throwable?) {
                if (isViewDetached) return
                view.hideLoading()
                view.showToast(e!!.message)
            }
        })
    }

    fun loadContribution() {
        view.showLoading("")
        ApiRequestManager.getInstance(application).call(loanService!!.getYesterdayShareCashBack(), object : BaseSubscriber<BaseResponse<ContributionBean?>>() {
            override fun onCompleted() {
                if (isViewDetached) return
                view.hideLoading()
            }

            override fun onNext(baseResponse: BaseResponse<ContributionBean?>) {
                if (isViewDetached) return
                view.hideLoading()
                val message = baseResponse.message
                when (baseResponse.status) {
                    200 -> {
                        val data = baseResponse.data
                        // A 200 response is expected to carry non-null data, and the non-null
                        // assertion here enforces that.
                        view.showContribution(data!!)
                    }
                    401 -> view.showToast(message)
                    else -> view.showToast(message)
                }
            }

            override fun onFailure(e: Throwable?) {
                if (isViewDetached) return
                view.hideLoading()
                // Falls back to a fixed message when no error object is passed.
                if (e != null) {
                    view.showToast(e.message)
                } else {
                    view.showToast("无报错信息！")
                }
            }
        })
    }

    fun loadCashoutChallenge() {
        view.showLoading("")
        ApiRequestManager.getInstance(application).call(loanService.getSonCashoutChallenge(), object : BaseSubscriber<BaseResponse<CashoutChallengeBean?>>() {
            override fun onCompleted() {
                if (isViewDetached) return
                view.hideLoading()
            }

            override fun onNext(baseResponse: BaseResponse<CashoutChallengeBean?>) {
                if (isViewDetached) return
                view.hideLoading()
                // Any non-200 status tells the view the challenge failed, then shows the server
                // message and skips the data path.
                if (baseResponse.status != 200) {
                    view.onCashoutChallengeFailed()
                    view.showToast(baseResponse.message)
                    return
                }
                val data = baseResponse.data
                view.showCashoutChallenge(data!!)
            }

            // Transport failures report the failed challenge without a toast, unlike a non-200
            // response.
            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
                view.hideLoading()
                view.onCashoutChallengeFailed()
            }
        })
    }
}
