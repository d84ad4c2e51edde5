/*
 * Fetches two friend lists from the loan service and passes each result to a FriendHallView, with
 * a loading indicator around each request. Both methods follow the same path. They show loading
 * and issue the request through ApiRequestManager. Then every callback returns early if the view
 * is detached and hides loading. On a status of 200 the data goes to the view; any other status
 * shows only the server message as a toast.
 */
package cc.ads

import com.seltalia.beans.app.manager.ApiRequestManager
import com.seltalia.beans.b.mvp.model.BaseResponse
import com.seltalia.beans.b.mvp.model.FriendHallMsgBean
import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.library.net.neterror.Throwable

class FriendHallPresenter : BasePresenter<FriendHallView>() {
    fun loadFriendHallMsg(){
        view.showLoading("")
        ApiRequestManager.getInstance(application).call(loanService.directFriends,object: BaseSubscriber<BaseResponse<FriendHallMsgBean>>(){
            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
                view.hideLoading()
            }

            override fun onNext(baseResponse: BaseResponse<FriendHallMsgBean>) {
                if (isViewDetached) return
                view.hideLoading()
                val msg = baseResponse.message
                if (baseResponse.status!= 200) {
                    view.showToast(msg)
                } else {
                    view.showFriendInfo(baseResponse.data)
                }
            }

            // hideLoading also runs here after onNext or onFailure has already called it, so the
            // view gets two hideLoading calls per request and must tolerate repeats.
            override fun onFinish() {
                if (isViewDetached) return
                view.hideLoading()
            }
        })
    }

    /**
     * Same flow as loadFriendHallMsg, but it reads indirectFriends and delivers the data to
     * showInvitedList.
     */
    fun loadHallEntries(){
        view.showLoading("")
        ApiRequestManager.getInstance(application).call(loanService.indirectFriends,object: BaseSubscriber<BaseResponse<FriendHallMsgBean>>(){
            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
                view.hideLoading()
            }

            override fun onNext(baseResponse: BaseResponse<FriendHallMsgBean>) {
                if (isViewDetached) return
                view.hideLoading()
                val msg = baseResponse.message
                if (baseResponse.status!= 200) {
                    view.showToast(msg)
                } else {
                    view.showInvitedList(baseResponse.data)
                }
            }

            override fun onFinish() {
                if (isViewDetached) return
                view.hideLoading()
            }
        })

    }
}
