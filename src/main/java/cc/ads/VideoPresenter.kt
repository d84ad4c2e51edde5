/*
 * Presenter that sends requests through ApiRequestManager and hands the results to IMainVideoView.
 * Every callback first checks isViewDetached and then hides loading, and a status other than 200
 * shows the server message as a toast. loadUser performs a visitor login and saves the user,
 * uploadDeviceInfo then posts device identifiers, and a successful upload calls loadUserTasks.
 * These three calls therefore run as a chain, each started only by the success of the one before.
 */
package cc.ads

import android.text.TextUtils

import com.seltalia.beans.b.WenshuApplication
import com.seltalia.beans.app.manager.ApiRequestManager
import com.seltalia.beans.app.manager.DeviceIdManager2
import com.seltalia.beans.app.manager.UserManager
import com.seltalia.beans.app.utils.DeviceUuidFactory
import com.seltalia.beans.b.mvp.model.BaseResponse
import com.seltalia.beans.b.mvp.model.MainVideoMsgBean
import com.seltalia.beans.b.mvp.model.UserBean
import com.seltalia.beans.b.mvp.model.UserTaskMsgBean
import com.seltalia.library.net.neterror.BaseSubscriber

import java.util.HashMap

class VideoPresenter : BasePresenter<IMainVideoView>() {

    fun loadUserTasks() {
        ApiRequestManager.getInstance(application).call(loanService.getHallBaseMsg(), object : BaseSubscriber<BaseResponse<UserTaskMsgBean>>() {
            override fun onFinish() {
                // Each callback returns early once the view is detached, since a response can
                // arrive after the screen is gone and view must not be touched then.
                if (isViewDetached()) return
                view.hideLoading()
            }

            override fun onFailure(e: com.seltalia.library.net.neterror.Throwable) {
                if (isViewDetached()) return
                view.hideLoading()
                // Only this request tells the view the content is empty on failure; the other
                // requests just hide loading.
                view.onLoadEmpty()
            }

            override fun onNext(baseResponse: BaseResponse<UserTaskMsgBean>) {
                if (isViewDetached()) return
                view.hideLoading()
                val code = baseResponse.status
                val msg = baseResponse.message
                if (code != 200) {
                    view.showToast(msg)
                } else {
                    val data = baseResponse.data
                    view.onUserTaskLoaded(data)
                }
            }
        })
    }

    fun loadMainVideos() {
        // Loading is shown before the call, and onFinish, onFailure and onNext each hide it, so
        // whichever callback arrives clears the indicator.
        view.showLoading("")
        ApiRequestManager.getInstance(application).call(loanService.getHomeVideoBase(), object : BaseSubscriber<BaseResponse<MainVideoMsgBean>>() {
            override fun onFinish() {
                if (isViewDetached()) return
                view.hideLoading()
            }

            override fun onFailure(e: com.seltalia.library.net.neterror.Throwable) {
                if (isViewDetached()) return
                view.hideLoading()
            }

            override fun onNext(baseResponse: BaseResponse<MainVideoMsgBean>) {
                if (isViewDetached()) return
                view.hideLoading()
                val code = baseResponse.status
                val msg = baseResponse.message
                if (code != 200) {
                    view.showToast(msg)
                } else {
                    val data = baseResponse.data
                    view.onMainVideoLoaded(data)
                }
            }
        })
    }


    fun uploadDeviceInfo() {
        view.showLoading("")
        val map: MutableMap<String, Any> = HashMap()
        val info = DeviceInfo.getInstance()
        val mac = info.macAddress
        // The MAC is sent in two forms: aa:bb:cc:dd:ee:ff goes under mac as aabbccddeeff and under
        // mac1 unchanged.
        map["mac"] = mac.replace(":", "")
        map["mac1"] = mac
        val android_id = info.getAndroidIdWithContext(null)
        map["androidid"] = android_id
        map["imei"] = info.deviceId2
        // The oaid key is filled from the OAID value and is left out when that is null or
        // empty.
        val oaid: String? = WenshuApplication.OAID
        if (!TextUtils.isEmpty(oaid)) {
            map["oaid"] = oaid!!
        }
        // The os value tells HarmonyOS devices apart from plain Android ones.
        map["os"] = if (info.isHarmonyOs) "android-HarmonyOS" else "android"
        val model = info.deviceDescription
        map["model"] = model
        val uuidFactory = DeviceUuidFactory()
        val uuid = uuidFactory.deviceUuid
        map["uuid"] = uuid
        val osversion = info.osVersion
        map["osversion"] = osversion
        val versionName = info.versionName
        map["appversion"] = versionName
        val shumeiId = DeviceIdManager2.getInstance().deviceId
        map["shumeiId"] = shumeiId

        ApiRequestManager.getInstance(application)
            .call(loanService.saveTerminalInfo(map), object : BaseSubscriber<BaseResponse<Any>>() {
                override fun onFinish() {
                    if (isViewDetached()) return
                    view.hideLoading()
                }

                override fun onFailure(e: com.seltalia.library.net.neterror.Throwable) {
                    if (isViewDetached()) return
                    view.hideLoading()
                }

                override fun onNext(baseResponse: BaseResponse<Any>) {
                    if (isViewDetached()) return
                    view.hideLoading()
                    val code = baseResponse.status
                    // Only a 200 status moves on to loading tasks; any other status is dropped
                    // without a toast.
                    if (code == 200) {
                        loadUserTasks()
                    }
                }
            })
    }

    fun loadUser() {
        val params: MutableMap<String, Any> = HashMap<String, Any>()
        val shumeitid: String = DeviceIdManager2.getInstance().deviceId
        params["shumeiId"] = shumeitid
        // Here the device UUID is sent as a string, while uploadDeviceInfo puts the deviceUuid
        // value into its map as it is.
        val deviceUuid = DeviceUuidFactory().deviceUuid.toString()
        params["device"] = deviceUuid
        ApiRequestManager.getInstance(application).call(loanService.visitorLogin(params), object : BaseSubscriber<BaseResponse<UserBean?>>() {
            override fun onFinish() {
                if (isViewDetached()) return
                view.hideLoading()
            }

            override fun onFailure(e: com.seltalia.library.net.neterror.Throwable) {
                if (isViewDetached()) return
                view.hideLoading()
            }

            override fun onNext(baseResponse: BaseResponse<UserBean?>) {
                if (isViewDetached()) return
                view.hideLoading()
                val code = baseResponse.status
                val msg = baseResponse.message
                val user = baseResponse.data
                if (code != 200) {
                    view.showToast(msg)
                } else {
                    // A 200 response with null data saves nothing and does not go on to
                    // uploadDeviceInfo, so the chain stops here.
                    if (user != null) {
                        UserManager.getInstance().saveUser(user)
                        uploadDeviceInfo()
                    }
                }
            }
        })
    }

}
