/*
 * Drives a FriendsView friends-hall page by requesting hall info, three rankings, a cash-out
 * challenge and a cash-out action from the loan service. Every request uses the same callback
 * shape. onFailure, onNext and onFinish each return early once the view is detached, then hide
 * loading. onNext treats only status 200 as success and otherwise toasts the server message.
 * loadHallInfo is the only method that shows loading, and the challenge is fetched only after hall
 * info succeeds. The other public methods are independent of each other, so callers choose their
 * order.
 */
package cc.ads

import com.google.gson.JsonObject
import com.seltalia.beans.app.manager.ApiRequestManager
import com.seltalia.beans.b.mvp.model.BaseResponse
import com.seltalia.beans.b.mvp.model.CashoutChallengeBean
import com.seltalia.beans.b.mvp.model.FriendHallMsgBean
import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.library.net.neterror.Throwable

class HallPresenter : BasePresenter<FriendsView>() {
    /**
     * Private, so it runs only from loadHallInfo's success branch. On a non-200 status it calls
     * onFriendsPageReady before the toast, matching the failure path, while success hands the bean
     * to onChallengeLoaded instead.
     */
    private fun loadCashoutChallenge() {
        ApiRequestManager.getInstance(application)
            .call(loanService.sonCashoutChallenge, object :
                BaseSubscriber<BaseResponse<CashoutChallengeBean>>() {
                override fun onFailure(e: Throwable) {
                    if (isViewDetached) return
                    view.hideLoading()
                    // On failure, onFriendsPageReady lets the view show an error state for the
                    // challenge panel.
                    view.onFriendsPageReady()
                }

                override fun onNext(baseResponse: BaseResponse<CashoutChallengeBean>) {
                    if (isViewDetached) return
                    view.hideLoading()
                    if (baseResponse.status!= 200) {
                        view.onFriendsPageReady()
                        view.showToast(baseResponse.message)
                    } else {
                        view.onChallengeLoaded(baseResponse.data)
                    }
                }

                // hideLoading was already called in onNext or onFailure, so each request ends with
                // two hideLoading calls on the view.
                override fun onFinish() {
                    if (isViewDetached) return
                    view.hideLoading()
                }
            })
    }

    /**
     * loadHallRanking, loadHallNotice and loadLoanHall differ only in endpoint and view callback.
     * contributionBigLeaders goes to onTotalRankLoaded, contributionLeaders to
     * onYesterdayRankLoaded, and friendsGive to onTodayRankLoaded.
     */
    fun loadHallRanking() {
        ApiRequestManager.getInstance(application).call(loanService.contributionBigLeaders, object:
            BaseSubscriber<BaseResponse<FriendHallMsgBean>>(){
            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
                view.hideLoading()
            }

            override fun onNext(baseResponse: BaseResponse<FriendHallMsgBean>) {
                if (isViewDetached) return
                view.hideLoading()
                if (baseResponse.status!= 200) {
                    view.showToast(baseResponse.message)
                } else {
                    view.onTotalRankLoaded(baseResponse.data)
                }
            }

            override fun onFinish() {
                if (isViewDetached) return
                view.hideLoading()
            }
        })
    }

    fun loadHallNotice() {
        ApiRequestManager.getInstance(application).call(loanService.contributionLeaders, object:
            BaseSubscriber<BaseResponse<FriendHallMsgBean>>(){
            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
                view.hideLoading()
            }

            override fun onNext(baseResponse: BaseResponse<FriendHallMsgBean>) {
                if (isViewDetached) return
                view.hideLoading()
                if (baseResponse.status!= 200) {
                    view.showToast(baseResponse.message)
                } else {
                    view.onYesterdayRankLoaded(baseResponse.data)
                }
            }

            override fun onFinish() {
                if (isViewDetached) return
                view.hideLoading()
            }
        })
    }

    /**
     * contributionOutToCash() is called as a function, unlike the other endpoints. The JsonObject
     * body is never read, so a status of 200 alone triggers onBonusReceived.
     */
    fun submitHallAction() {
        ApiRequestManager.getInstance(application).call(loanService.contributionOutToCash(), object:
            BaseSubscriber<BaseResponse<JsonObject>>(){
            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
                view.hideLoading()
            }

            override fun onNext(baseResponse: BaseResponse<JsonObject>) {
                if (isViewDetached) return
                view.hideLoading()
                if (baseResponse.status!= 200) {
                    view.showToast(baseResponse.message)
                } else {
                    view.onBonusReceived()
                }
            }

            override fun onFinish() {
                if (isViewDetached) return
                view.hideLoading()
            }
        })
    }

    /**
     * The only method here that calls showLoading before its request; the other methods still call
     * hideLoading on every callback.
     */
    fun loadHallInfo() {
        view.showLoading("")
        ApiRequestManager.getInstance(application).call(loanService.friendHallMsg, object:
            BaseSubscriber<BaseResponse<FriendHallMsgBean>>(){
            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
                view.hideLoading()
            }

            override fun onNext(baseResponse: BaseResponse<FriendHallMsgBean>) {
                if (isViewDetached) return
                view.hideLoading()
                view.hideLoading()
                if (baseResponse.status!= 200) {
                    view.showToast(baseResponse.message)
                } else {
                    // The challenge request starts before the view receives the hall data, and
                    // only when hall info returned status 200. A failed or non-200 hall response
                    // never loads the challenge.
                    loadCashoutChallenge()
                    view.onHallMsgLoaded(baseResponse.data)
                }
            }

            override fun onFinish() {
                if (isViewDetached) return
                view.hideLoading()
            }
        })
    }

    fun loadLoanHall() {
        ApiRequestManager.getInstance(application).call(loanService.friendsGive,
            object : BaseSubscriber<BaseResponse<FriendHallMsgBean>>() {
                override fun onFailure(e: Throwable) {
                    if (isViewDetached) return
                    view.hideLoading()
                }

                override fun onNext(baseResponse: BaseResponse<FriendHallMsgBean>) {
                    if (isViewDetached) return
                    view.hideLoading()
                    if (baseResponse.status!= 200) {
                        view.showToast(baseResponse.message)
                    } else {
                        view.onTodayRankLoaded(baseResponse.data)
                    }
                }

                override fun onFinish() {
                    if (isViewDetached) return
                    view.hideLoading()
                }
            })
    }
}
