/*
 * Sends a feedback type and text to the server and reports the outcome to the attached
 * FeedbackView. submitFeedback shows a loading indicator, puts both values in a map for the
 * request and passes the call to ApiRequestManager. The subscriber callbacks hide the indicator
 * and then signal success or show a message.
 */
package cc.ads

import com.google.gson.JsonObject
import com.seltalia.beans.app.manager.ApiRequestManager
import com.seltalia.beans.b.mvp.model.BaseResponse
import com.seltalia.library.net.neterror.BaseSubscriber

class FeedbackPresenter : BasePresenter<FeedbackView>() {

    fun submitFeedback(type: String,content: String) {
        (view as FeedbackView).showLoading("")
        val map = HashMap<String,Any>()
        map["type"] = type
        map["content"] = content
        ApiRequestManager.getInstance(application)
                .call(loanService.submitFeedback(map), object : BaseSubscriber<BaseResponse<JsonObject?>>() {
                    override fun onNext(baseResponse: BaseResponse<JsonObject?>) {
                        // Each callback returns early once the view has detached, because the
                        // response can arrive after the screen is gone and the view casts would
                        // then fail.
                        if (isViewDetached()) return
                        (view as FeedbackView).hideLoading()
                        val status = baseResponse.getStatus()
                        val message = baseResponse.getMessage()
                        // Only status 200 counts as success; for any other status, the server's
                        // message is shown as a toast.
                        if (status == 200) {
                            (view as FeedbackView).onSubmitSuccess()
                        } else {
                            (view as FeedbackView).showToast(message)
                        }
                    }

                    override fun onFinish() {
                        if (isViewDetached()) return
                        (view as FeedbackView).hideLoading()
                    }

                    // Network or parsing failures arrive here, and their message is shown to the
                    // user.
                    override fun onFailure(e: com.seltalia.library.net.neterror.Throwable) {
                        if (isViewDetached()) return
                        (view as FeedbackView).hideLoading()
                        (view as FeedbackView).showToast(e.message)
                    }
                })
    }

}
