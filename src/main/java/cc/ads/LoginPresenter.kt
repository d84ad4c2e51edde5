package cc.ads

import android.text.TextUtils
import com.seltalia.beans.b.WenshuApplication
import com.seltalia.beans.app.manager.ApiRequestManager
import com.seltalia.beans.app.manager.DeviceIdManager2
import com.seltalia.beans.app.manager.EventManager
import com.seltalia.beans.app.manager.JpushManager
import com.seltalia.beans.app.manager.UserManager
import com.seltalia.beans.app.utils.DeviceUuidFactory
import com.seltalia.beans.b.mvp.model.BaseResponse
import com.seltalia.beans.b.mvp.model.UserBean
import com.seltalia.library.net.neterror.Throwable
import com.seltalia.library.net.neterror.BaseSubscriber

/**
 * Presenter for the login screen. Each request shows a loading indicator, and its callbacks return
 * early once the view is detached, so a late response never touches a screen that is gone.
 */
class LoginPresenter : BasePresenter<LoginView>() {

    fun loginByPhone(mobile: String, smsCode: String) {
        view.showLoading("加载中...")
        val map =HashMap<String, Any>()
        // The same device identifiers (shumeiId, device) are sent with every login request.
        map["shumeiId"] = DeviceIdManager2.getInstance().getDeviceId()
        map["mobile"] = mobile
        map["smsCode"] = smsCode
        map["device"] = DeviceUuidFactory().getDeviceUuid().toString()
        // onFinish and onFailure both hide the loading indicator, so it is cleared on either path.
        ApiRequestManager.getInstance(application).call(loanService.bindMobile(map),object : BaseSubscriber<BaseResponse<UserBean>>(){
            override fun onFinish() {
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

            override fun onNext(response: BaseResponse<UserBean>) {
                if (isViewDetached) {
                    return
                }
                view.hideLoading()
                val status = response.status
                val msg = response.message
                val bean = response.data
                // Only status 200 with a non-null data field counts as a login. A 200 with null
                // data does nothing: no toast and no callback.
                when (status) {
                    200 -> {
                        if (bean != null) {
                            // The user is saved before onLoginSuccess, so the view can read the
                            // stored user when it reacts.
                            UserManager.getInstance().saveUser(bean)
                            view.onLoginSuccess()
                        }
                    }
                    // Status 612 asks the view to bind accounts. It passes the WeChat openid
                    // already stored in UserManager. The non-null assertion throws if data or
                    // toKeepAnAccount is null in this response.
                    612 -> {
                        view.onNeedBindAccount(mobile, UserManager.getInstance().wxOpenId,
                            bean?.toKeepAnAccount!!
                        )
                    }
                    else -> view.showToast(msg)
                }
            }

        })
    }

    /**
     * Logs in with a WeChat info string. firstValue and randomValue are not sent with the login
     * itself. They are passed on to uploadDeviceInfo after success.
     */
    fun loginByWeChat(wxInfo: String,firstValue: String, randomValue: String) {
        view.showLoading("加载中...")
        val map =HashMap<String, Any>()
        map["shumeiId"] = DeviceIdManager2.getInstance().getDeviceId()
        map["device"] = DeviceUuidFactory().getDeviceUuid().toString()
        map["wxInfo"] = wxInfo
        ApiRequestManager.getInstance(application).call(loanService.wechatLogin(map),object : BaseSubscriber<BaseResponse<UserBean>>(){
            override fun onFinish() {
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

            override fun onNext(response: BaseResponse<UserBean>) {
                if (isViewDetached) {
                    return
                }
                view.hideLoading()
                val status = response.status
                val msg = response.message
                val bean = response.data
                when (status) {
                    200 -> {
                        // On success the user is saved first, then device info and the push
                        // registration are sent, then the view is notified. uploadDevice takes the
                        // consumer's pk_id as a string.
                        if (bean != null) {
                            UserManager.getInstance().saveUser(bean)
                            uploadDeviceInfo(firstValue, randomValue)
                            JpushManager.getInstance().uploadDevice(bean.consumer.pk_id.toString())
                            view.onLoginSuccess()
                        }
                    }
                    else -> view.showToast(msg)
                }
            }

        })
    }

    /**
     * Same as loginByPhone but uses the phoneLoginWithTrace endpoint. On success it also uploads
     * device info and registers the push device. It has no 612 branch, so that status only shows a
     * toast.
     */
    fun loginByPhoneWithTrace(
        mobile: String, smsCode: String,
        firstValue: String, randomValue: String
    ){
        view.showLoading("加载中...")
        val map =HashMap<String, Any>()
        map["shumeiId"] = DeviceIdManager2.getInstance().getDeviceId()
        map["mobile"] = mobile
        map["smsCode"] = smsCode
        map["device"] = DeviceUuidFactory().getDeviceUuid().toString()
        ApiRequestManager.getInstance(application).call(loanService.mobileLogin(map),object : BaseSubscriber<BaseResponse<UserBean>>(){
            override fun onFinish() {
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

            override fun onNext(response: BaseResponse<UserBean>) {
                if (isViewDetached) {
                    return
                }
                view.hideLoading()
                val status = response.status
                val msg = response.message
                val bean = response.data
                when (status) {
                    200 -> {
                        if (bean != null) {
                            UserManager.getInstance().saveUser(bean)
                            uploadDeviceInfo(firstValue, randomValue)
                            JpushManager.getInstance().uploadDevice(bean.consumer.pk_id.toString())

                            view.onLoginSuccess()
                        }
                    }
                    else -> view.showToast(msg)
                }
            }

        })
    }

    /**
     * Reads the installed-apps JSON on an IO thread. All other fields and the upload request are
     * built on the UI thread afterwards.
     */
    fun uploadDeviceInfo(firstValue: String, randomValue: String) {
        val deviceInfo = DeviceInfo.getInstance()
        BackgroundExecutor.execute(object :
            BackgroundTask<String?>("") {
            override fun doInIOThread() {
                // t is the task's result slot, starting at "". It is read again in doInUIThread.
                t = deviceInfo.userAppsJson
            }

            override fun doInUIThread() {
                val deviceInfoParams = HashMap<String, Any>()
                val mac = deviceInfo.macAddress
                // The MAC is sent twice: once without colons and once as returned.
                deviceInfoParams["mac"] = mac.replace(":", "")
                deviceInfoParams["mac1"] = mac
                deviceInfoParams["androidid"] = deviceInfo.getAndroidIdWithContext(null)
                deviceInfoParams["imei"] = deviceInfo.deviceId2
                // oaid is added only when non-empty. The other keys are always present.
                if (!TextUtils.isEmpty(WenshuApplication.OAID))
                    deviceInfoParams["oaid"] = WenshuApplication.OAID
                deviceInfoParams["os"] = if (deviceInfo.isHarmonyOs) "android-HarmonyOS" else "android"
                deviceInfoParams["model"] = deviceInfo.deviceDescription
                deviceInfoParams["uuid"] = DeviceUuidFactory().getDeviceUuid()
                deviceInfoParams["osversion"] = deviceInfo.osVersion
                deviceInfoParams["appversion"] = deviceInfo.versionName
                deviceInfoParams["shumeiId"] = DeviceIdManager2.getInstance().getDeviceId()
                // If the IO step set t to null, toString() sends the text "null".
                deviceInfoParams["appPkgList"] = t.toString()

                // The event is recorded before the upload request starts, whatever its outcome.
                EventManager.getInstance().trackAdError(firstValue,randomValue,1)
                // The upload response is ignored: no toast, and no loading indicator to hide.
                ApiRequestManager.getInstance(application).call(loanService.saveTerminalInfo(deviceInfoParams),object : BaseSubscriber<BaseResponse<Any?>>(){
                    override fun onFinish() {
                        if (isViewDetached) {
                            return
                        }
                    }

                    override fun onFailure(e: Throwable) {
                        if (isViewDetached) {
                            return
                        }
                    }

                    override fun onNext(response: BaseResponse<Any?>) {
                        if (isViewDetached) {
                            return
                        }
                    }

                })
            }
        })
    }

    /**
     * 获取验证码
     */
    fun sendVerifyCode(mobile: String) {
        // Shows loading with an empty message. On status 200 nothing else happens; any other
        // status shows the server message.
        view.showLoading("")

        val params =HashMap<String, Any>()
        params["mobile"] = mobile

        ApiRequestManager.getInstance(application).call(loanService.sendMobileBindingCode(params),object : BaseSubscriber<BaseResponse<Any?>>(){
            override fun onFinish() {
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

            override fun onNext(response: BaseResponse<Any?>) {
                if (isViewDetached) {
                    return
                }
                view.hideLoading()
                val status = response.status
                val msg = response.message
                when (status) {
                    200 -> {
                    }
                    else -> view.showToast(msg)
                }
            }

        })
    }

    /**
     * 发送短信验证码
     */
    fun sendSmsVerifyCode(mobile: String) {
        view.showLoading("")

        val params =HashMap<String, Any>()
        params["mobile"] = mobile
        // Unlike sendVerifyCode, this request also sends type 1 and the shumeiId.
        params["type"] = 1
        params["shumeiId"] = DeviceIdManager2.getInstance().getDeviceId()

        ApiRequestManager.getInstance(application).call(loanService.sendMobileCode(params),object : BaseSubscriber<BaseResponse<Any?>>(){
            override fun onFinish() {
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

            override fun onNext(response: BaseResponse<Any?>) {
                if (isViewDetached) {
                    return
                }
                view.hideLoading()
                val status = response.status
                val msg = response.message
                when (status) {
                    200 -> {
                    }
                    else -> view.showToast(msg)
                }
            }

        })
    }

}
