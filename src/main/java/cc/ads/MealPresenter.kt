/*
 * Loads meal data through loanService.meal for a MealView2. It shows a loading indicator before
 * the request and hides it in whichever callback runs.
 */
package cc.ads

import com.seltalia.beans.app.manager.ApiRequestManager
import com.seltalia.beans.b.mvp.model.BaseResponse
import com.seltalia.beans.b.mvp.model.MealBean
import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.library.net.neterror.Throwable

class FoodSubsidyPresenter : BasePresenter<MealView2>() {
    fun loadMealData() {
        view.showLoading("")
        ApiRequestManager.getInstance(application)
            .call(loanService.meal, object : BaseSubscriber<BaseResponse<MealBean>>() {
                override fun onFinish() {
                    // Each callback returns early once the view is detached, so the view is
                    // touched only while attached.
                    if (isViewDetached) {
                        return
                    }
                    view.hideLoading()
                }

                override fun onFailure(e: Throwable) {
                    if (isViewDetached) {
                        return
                    }
                    view.hideLoading()
                    view.showToast(e.message)
                }

                override fun onNext(baseResponse: BaseResponse<MealBean>) {
                    if (isViewDetached) {
                        return
                    }
                    view.hideLoading()
                    val status = baseResponse.status
                    val msg = baseResponse.message
                    // A response that arrives with a non-200 status only shows its message, and no
                    // data reaches the view.
                    if (status != 200) {
                        view.showToast(msg)
                    } else {
                        val data = baseResponse.data
                        // The data goes to the view as received, with no null check here.
                        view.onMealBeanLoaded(data)
                    }
                }
            })

    }
}
