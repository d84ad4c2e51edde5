package cc.ads

import com.seltalia.beans.app.manager.ApiRequestManager
import com.seltalia.beans.b.mvp.model.BaseResponse
import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.library.net.neterror.Throwable

/**
 * One request of a screen's presenter: a 200 hands its data (if any) to [show]; any other answer
 * or a failure shows the message. Nothing reaches a detached view.
 */
internal fun <V : BaseView, T> BasePresenter<V>.request(call: rx.Observable<BaseResponse<T>>, show: (T) -> Unit) {
    ApiRequestManager.getInstance(application).call(call, object : BaseSubscriber<BaseResponse<T>>() {
        override fun onNext(baseResponse: BaseResponse<T>) {
            // Answers can arrive after the view detaches, so nothing past this point touches it.
            if (isViewDetached) return
            val data = baseResponse.data
            // A 200 without data calls neither show nor showToast, so nothing changes on screen.
            if (baseResponse.status != 200) view.showToast(baseResponse.message) else if (data != null) show(data)
        }

        override fun onFailure(e: Throwable) {
            if (isViewDetached) return
            view.showToast(e.message)
        }
    })
}
