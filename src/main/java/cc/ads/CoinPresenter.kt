/*
 * Fetches a coin reward for the ecpmId held in AppConfig and hands it to a CoinView. It also posts
 * coin report data whose response is ignored. Both requests go through ApiRequestManager on
 * loanService, and every callback returns early while isViewDetached is true, so a detached view
 * is never touched.
 */
package cc.ads

import com.seltalia.beans.app.manager.ApiRequestManager
import com.seltalia.beans.b.mvp.model.BaseResponse
import com.seltalia.beans.b.mvp.model.CoinMsgBean
import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.library.net.neterror.Throwable
import java.util.HashMap

class RewardPresenter : BasePresenter<CoinView>() {

    /**
     * Shows the loading state first. A status other than 200 only raises a toast with the server
     * message, and a 200 reply with non-null data reaches onCoinLoaded.
     */
    fun requestCoin() {
        view.showLoading("加载中...")
        val params = HashMap<String, Any>()
        params["ecpmId"] = AppConfig.ecpmId

        ApiRequestManager.getInstance(application).call(loanService.getCoinMsgWithGroMore(params),
            object : BaseSubscriber<BaseResponse<CoinMsgBean>>() {
                override fun onNext(baseResponse: BaseResponse<CoinMsgBean>?) {
                    if (isViewDetached) return
                    val code = baseResponse?.status
                    val msg = baseResponse?.message
                    if (code != 200) {
                        view.showToast(msg)
                        return
                    }
                    baseResponse?.data?.let {
                        view.onCoinLoaded(it)
                    }
                }

                override fun onFailure(e: Throwable) {
                    if (isViewDetached) return
                    // Loading is hidden here and in onFinish, not in onNext.
                    view.hideLoading()
                    view.showToast(e.message)
                }

                override fun onFinish() {
                    if (isViewDetached) return
                    view.hideLoading()
                }
            })
    }

    /**
     * Sends the caller's map unchanged, and every outcome of the call is dropped without updating
     * the view.
     */
    fun requestCoinData(vo: HashMap<String, Any?>) {
        ApiRequestManager.getInstance(application).call(loanService.reportAddCoinMsg(vo), object : BaseSubscriber<BaseResponse<Any>>() {
            override fun onNext(baseResponse: BaseResponse<Any>?) {}

            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
            }

            override fun onFinish() {
                if (isViewDetached) return
            }
        })
    }
}
