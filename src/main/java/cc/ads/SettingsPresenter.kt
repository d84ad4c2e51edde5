/*
 * Sends account requests through ApiRequestManager and reports the results to a UserMsgView. Each
 * request passes a BaseSubscriber whose callbacks check isViewDetached first, so nothing touches
 * the view once it is gone. A response counts as success only when its status is 200; any other
 * status shows its message as a toast. Binding saves the returned user through UserManager before
 * calling editUserMsgSuc, while refreshing hands the coin data to getUserTaskMsgSuc.
 */
package cc.ads

import com.seltalia.beans.app.manager.ApiRequestManager
import com.seltalia.beans.app.manager.UserManager
import com.seltalia.beans.b.mvp.model.BaseResponse
import com.seltalia.beans.b.mvp.model.DrawcashBean
import com.seltalia.beans.b.mvp.model.UserBean
import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.library.net.neterror.Throwable
import java.util.HashMap

class SettingsPresenter : BasePresenter<UserMsgView>() {
    /**
     * 绑定微信
     * @param openId 微信openid
     */
    fun bindWechat(openId: String, wxInfo: String) {
        // The type is fixed to OPENID and the value sent is wxInfo.
        val requestBody: MutableMap<String, Any?> = HashMap()
        requestBody["type"] = "OPENID"
        requestBody["value"] = wxInfo
        ApiRequestManager.getInstance(application).call(
            loanService.bindWechat(requestBody),
            object : BaseSubscriber<BaseResponse<UserBean>>() {
                override fun onFinish() {
                    if (isViewDetached()) {
                        return
                    }
                    // Loading is hidden here and again in onFailure, so either path clears it.
                    view.hideLoading()
                }

                override fun onFailure(e: Throwable) {
                    if (isViewDetached()) {
                        return
                    }
                    view.hideLoading()
                    // e.message comes from the library's Throwable imported above, not
                    // java.lang.Throwable.
                    view.showToast(e.message)
                }

                override fun onNext(baseResponse: BaseResponse<UserBean>) {
                    if (isViewDetached()) {
                        return
                    }
                    val status = baseResponse.status
                    val message = baseResponse.message
                    if (status != 200) {
                        view.showToast(message)
                    } else {
                        val data = baseResponse.data
                        // A 200 with no data neither saves the user nor calls editUserMsgSuc, and
                        // shows no toast.
                        if (data != null) {
                            UserManager.getInstance().saveUser(data)
                            //绑定成功回调
                            view.editUserMsgSuc()
                        }
                    }
                }
            })
    }

    /**
     * 获取任务信息
     */
    fun refreshUserInfo() {
        // The loading shown here is cleared by onFinish or onFailure below.
        view.showLoading("加载中...")
        ApiRequestManager.getInstance(application).call(
            loanService.userCoin,
            object : BaseSubscriber<BaseResponse<DrawcashBean>>() {
                override fun onFinish() {
                    if (isViewDetached()) {
                        return
                    }
                    view.hideLoading()
                }

                override fun onFailure(e: Throwable) {
                    if (isViewDetached()) {
                        return
                    }
                    view.hideLoading()
                    view.showToast(e.message)
                }

                override fun onNext(baseResponse: BaseResponse<DrawcashBean>) {
                    if (isViewDetached()) {
                        return
                    }
                    val status = baseResponse.status
                    val message = baseResponse.message
                    if (status != 200) {
                        view.showToast(message)
                    } else {
                        // Unlike bindWechat, the data is not checked for null here before it
                        // reaches the view.
                        view.getUserTaskMsgSuc(baseResponse.data)
                    }
                }
            })
    }
}
