package cc.ads

import com.seltalia.beans.app.manager.ApiRequestManager
import com.seltalia.beans.b.mvp.model.BaseResponse
import com.seltalia.beans.b.mvp.model.CoinMsgBean
import com.seltalia.library.net.neterror.ResponseCallback
import com.seltalia.library.net.neterror.Throwable
import java.util.HashMap

class CoinPresenter : BasePresenter<CoinView>() {

    fun loadCoinMsg() {
        // Loading is shown before the request and hidden in onError or onComplete.
        view.showLoading("加载中...")
        val params = HashMap<String, Any>()
        params["ecpmId"] = AppConfig.gromoreId

        ApiRequestManager.getInstance(application).call(loanService.getCoinMsgWithGroMore(params),
            object : ResponseCallback<BaseResponse<CoinMsgBean>>() {
                override fun onNext(baseResponse: BaseResponse<CoinMsgBean>?) {
                    if (isViewDetached) return
                    val code = baseResponse?.status
                    val msg = baseResponse?.message
                    // A null response gives a null code, which is not 200, so a toast is shown
                    // with the message (also null).
                    if (code != 200) {
                        view.showToast(msg)
                        return
                    }
                    // A 200 with null data leaves the view without a callback.
                    baseResponse?.data?.let {
                        view.onCoinLoaded(it)
                    }
                }

                override fun onError(e: Throwable) {
                    if (isViewDetached) return
                    view.hideLoading()
                    view.showToast(e.message)
                }

                override fun onComplete() {
                    if (isViewDetached) return
                    view.hideLoading()
                }
            })
    }

    /**
     * The report's result is ignored. Success and failure both leave the view unchanged.
     */
    fun submitData(vo: HashMap<String, Any>) {
        ApiRequestManager.getInstance(application).call(loanService.reportAddCoinMsg(vo), object : ResponseCallback<BaseResponse<Any>>() {
            override fun onError(e: Throwable) {
                if (isViewDetached) return
            }

            override fun onComplete() {
                if (isViewDetached) return
            }
        })
    }
}
