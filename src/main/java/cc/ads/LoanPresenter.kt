package cc.ads

import android.text.TextUtils
import com.seltalia.beans.app.manager.ApiRequestManager
import com.seltalia.beans.app.manager.DeviceIdManager2
import com.seltalia.beans.app.utils.DeviceUuidFactory
import com.seltalia.beans.b.WenshuApplication
import com.seltalia.beans.b.mvp.model.BaseResponse
import com.seltalia.beans.b.mvp.model.MyCpdBean
import com.seltalia.beans.b.mvp.model.WithdrawBean
import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.library.net.neterror.Throwable

/**
 * Withdraw screen: the cash-out page, the withdrawal request (sent with the device's identifiers)
 * and the CPD try-play grid.
 */
class LoanPresenter : BasePresenter<WithdrawView>() {

    fun loadWithdraw() {
        ApiRequestManager.getInstance(application).call(loanService.getCashoutPage(), object : BaseSubscriber<BaseResponse<WithdrawBean>>() {
            override fun onNext(response: BaseResponse<WithdrawBean>) {
                // Answers can arrive after the screen is gone, so every callback checks this
                // before touching view.
                if (isViewDetached) return
                val bean = response.data
                // A 200 without data is treated like an error and shows the server message.
                if (response.status == 200 && bean != null) view.showWithdrawResult(bean) else view.showToast(response.message)
            }

            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
                view.showToast(e.message)
            }
        })
    }

    /** Asks to withdraw the cash-out item unitId; the answer's message is shown either way. */
    fun uploadDeviceInfo(unitId: String?) {
        // Every callback that reaches the view hides this loading again; a detached view keeps it.
        view.showLoading("")
        val deviceInfo = DeviceInfo.getInstance()
        val params = HashMap<String, Any>()
        // A null unitId is sent as an empty string, not left out.
        params["unitId"] = unitId ?: ""
        params["androidid"] = deviceInfo.getAndroidIdWithContext(null)
        params["imei"] = deviceInfo.deviceId2
        // oaid is left out when it is empty, while the other identifiers are always sent.
        if (!TextUtils.isEmpty(WenshuApplication.OAID)) params["oaid"] = WenshuApplication.OAID
        params["model"] = deviceInfo.deviceDescription
        params["uuid"] = DeviceUuidFactory().getDeviceUuid().toString()
        params["shumeiId"] = DeviceIdManager2.getInstance().getDeviceId()
        ApiRequestManager.getInstance(application).call(loanService.addCashoutReq(params), object : BaseSubscriber<BaseResponse<Any?>>() {
            override fun onNext(response: BaseResponse<Any?>) {
                if (isViewDetached) return
                view.hideLoading()
                // A non-200 answer is not an error here; the flag tells showMessage which kind of
                // message it shows.
                view.showMessage(response.status == 200, response.message)
            }

            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
                view.hideLoading()
                // A network failure shows the generic error rather than e.message.
                view.showError()
            }
        })
    }

    /** The CPD grid's settings; without them the grid is emptied. */
    fun loadCpdInfo() {
        // Sent with no parameters.
        ApiRequestManager.getInstance(application).call(loanService.getCpdShowInCashoutPage(HashMap()), object : BaseSubscriber<BaseResponse<MyCpdBean>>() {
            override fun onNext(response: BaseResponse<MyCpdBean>) {
                if (isViewDetached) return
                val bean = response.data
                // hideLoading2 is also the empty-grid path, used for a non-200 answer and for
                // missing data alike.
                if (response.status == 200 && bean != null) view.showCpdInfo(bean) else view.hideLoading2()
            }

            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
                view.hideLoading2()
            }
        })
    }
}
