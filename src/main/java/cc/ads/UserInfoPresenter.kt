/*
 * Drives the user page of a MyView through separate server calls: profile, tasks, config, banners,
 * guest login and a device details upload. Each call goes through ApiRequestManager on
 * loanService, and each callback returns early once isViewDetached is true. Only loadGuestInfo
 * chains calls: it saves the returned user and then runs uploadDeviceInfo.
 */
package cc.ads

import android.text.TextUtils
import com.seltalia.beans.b.WenshuApplication
import com.seltalia.beans.app.manager.ApiRequestManager
import com.seltalia.beans.app.manager.DeviceIdManager2
import com.seltalia.beans.app.manager.UserManager
import com.seltalia.beans.b.mvp.model.BannerBean
import com.seltalia.beans.b.mvp.model.BaseResponse
import com.seltalia.beans.b.mvp.model.MyCpdBean
import com.seltalia.beans.b.mvp.model.MyInfo
import com.seltalia.beans.b.mvp.model.UserBean
import com.seltalia.beans.b.mvp.model.UserTaskMsgBean
import com.seltalia.beans.app.utils.DeviceUuidFactory
import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.library.net.neterror.Throwable
import java.util.HashMap

open class MyPresenter : BasePresenter<MyView>() {

    /**
     * Status 200 passes the profile data to showMyInfo. Status 401 shows the empty state without a
     * toast, and any other status shows the empty state plus the server message.
     */
    fun loadMyInfo() {
        val params = HashMap<String, Any>()
        // isAndroid10 is true exactly when deviceId2 is null or empty, so a device that yields no
        // id sends true.
        params["isAndroid10"] = TextUtils.isEmpty(DeviceInfo.getInstance().deviceId2)
        ApiRequestManager.getInstance(application).call(loanService.getAutoUserHallBase(params), object : BaseSubscriber<BaseResponse<MyInfo>>() {
            override fun onFinish() {
                if (isViewDetached) return
                view.hideLoading()

            }

            // A failed call hides loading, toasts the error and falls back to the empty state,
            // like the non-200 path in onNext.
            override fun onFailure(e: Throwable?) {
                if (isViewDetached) return
                view.hideLoading()
                view.showToast(e!!.message)
                view.showEmptyState()
            }

            override fun onNext(baseResponse: BaseResponse<MyInfo>) {
                if (isViewDetached) return
                val code = baseResponse.status
                val msg = baseResponse.message
                when (code) {
                    200 ->
                        view.showMyInfo(baseResponse.data)

                    401 -> {
                        view.showEmptyState()
                    }
                    else -> {
                        view.showEmptyState()
                        view.showToast(msg)
                    }
                }
            }
        })
    }

    /**
     * Loads the tasks for the user page with the same isAndroid10 flag. A non-200 status ends the
     * load through onLoadComplete and toasts the message, while 200 passes the data to showCpd.
     */
    fun refreshTasks() {
        val params = HashMap<String, Any>()
        params["isAndroid10"] = TextUtils.isEmpty(DeviceInfo.getInstance().deviceId2)
        ApiRequestManager.getInstance(application).call(loanService.getCpdShowInUserPage(params),
                object : BaseSubscriber<BaseResponse<MyCpdBean>>() {
                    override fun onNext(baseResponse: BaseResponse<MyCpdBean>) {
                        if (isViewDetached) return
                        val code = baseResponse.status
                        val msg = baseResponse.message
                        if (code != 200) {
                            view.onLoadComplete()
                            view.showToast(msg)
                        } else {
                            view.showCpd(baseResponse.data)
                        }
                    }

                    override fun onFailure(e: Throwable?) {
                        if (isViewDetached) return
                        view.hideLoading()
                        view.showToast(e!!.message)
                        view.onLoadComplete()
                    }

                    override fun onFinish() {
                        if (isViewDetached) return
                        view.hideLoading()
                    }
                })
    }

    /**
     * Only a 200 reply updates the view. Other statuses leave it unchanged apart from hideLoading
     * in onFailure and onFinish.
     */
    fun refreshConfig() {
        ApiRequestManager.getInstance(application).call(loanService.getHallBaseMsg(), object : BaseSubscriber<BaseResponse<UserTaskMsgBean>>() {
            override fun onNext(baseResponse: BaseResponse<UserTaskMsgBean>) {
                if (isViewDetached) return
                if (baseResponse.status == 200) {
                    view.showUserTaskMsg(baseResponse.data)
                }
            }

            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
                view.hideLoading()
            }

            override fun onFinish() {
                if (isViewDetached) return
                view.hideLoading()
            }
        })
    }

    fun loadBanners() {
        // Always sends os android and isShowYwhzGame true. A reply without data leaves the view
        // unchanged.
        val param: MutableMap<String?, Any?> = HashMap()
        param["os"] = "android"
        param["isShowYwhzGame"] = true

        ApiRequestManager.getInstance(application).call(loanService.getMyHotActivity(param), object : BaseSubscriber<BaseResponse<BannerBean>>() {
            override fun onNext(baseResponse: BaseResponse<BannerBean>) {
                if (isViewDetached) return
                baseResponse.data?.let {
                    view.showBanner(it)
                }
            }

            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
            }

            override fun onFinish() {
                if (isViewDetached) return
            }
        })
    }

    /**
     * Builds a map of device identifiers and versions and posts it with saveTerminalInfo. On
     * status 200 the view's showNoData is called, and failures change nothing.
     */
    fun uploadDeviceInfo() {
        val params: MutableMap<String?, Any?> = HashMap()
        val deviceInfo = DeviceInfo.getInstance()
        val macAddress = deviceInfo.macAddress
        // The MAC is sent twice: mac without colons and mac1 as read, so AA:BB:CC:DD:EE:FF gives
        // AABBCCDDEEFF alongside the raw string.
        params["mac"] = macAddress.replace(":", "")
        params["mac1"] = macAddress
        params["androidid"] = deviceInfo.getAndroidIdWithContext(null)
        params["imei"] = deviceInfo.deviceId2
        // oaid is left out of the map, not sent blank, when the value is null or empty.
        if (!TextUtils.isEmpty(WenshuApplication.OAID)) {
            params["oaid"] = WenshuApplication.OAID
        }
        // The os value tells HarmonyOS devices apart from other Android devices.
        params["os"] = if (deviceInfo.isHarmonyOs) "android-HarmonyOS" else "android"
        params["model"] = deviceInfo.deviceDescription
        params["uuid"] = DeviceUuidFactory().deviceUuid
        params["osversion"] = deviceInfo.osVersion
        params["appversion"] = deviceInfo.versionName
        params["shumeiId"] = DeviceIdManager2.getInstance().deviceId
        ApiRequestManager.getInstance(application).call(loanService.saveTerminalInfo(params),
                object : BaseSubscriber<BaseResponse<Any>>() {
                    override fun onNext(baseResponse: BaseResponse<Any>) {
                        if (isViewDetached) return
                        val code = baseResponse.status
                        if (code == 200) {
                            view.showNoData()
                        }
                    }

                    override fun onFailure(e: Throwable) {
                        if (isViewDetached) return
                    }

                    override fun onFinish() {
                        if (isViewDetached) return
                    }
                })
    }

    /**
     * Logs in as a guest using the device ids. On status 200 with a user, the user is saved before
     * uploadDeviceInfo runs, so the upload always follows a stored guest. Failure and finish do
     * nothing.
     */
    fun loadGuestInfo() {
        val param: MutableMap<String?, Any?> = HashMap()
        param["shumeiId"] = DeviceIdManager2.getInstance().deviceId
        // Built from a new DeviceUuidFactory and sent as a string.
        param["device"] = DeviceUuidFactory().deviceUuid.toString()

        ApiRequestManager.getInstance(application).call(loanService.visitorLogin(param),
                object : BaseSubscriber<BaseResponse<UserBean>>() {
                    override fun onNext(userBeanBaseResponse: BaseResponse<UserBean>) {
                        if (isViewDetached) return
                        val code = userBeanBaseResponse.status
                        val msg = userBeanBaseResponse.message
                        val userBean = userBeanBaseResponse.data
                        // A non-200 status only toasts, and a 200 reply with null data does
                        // nothing.
                        if (code != 200) {
                            view.showToast(msg)
                        } else {
                            if (userBean != null) {
                                UserManager.getInstance().saveUser(userBean)
                                uploadDeviceInfo()
                            }
                        }
                    }

                    override fun onFailure(e: Throwable) {}
                    override fun onFinish() {}
                })
    }
}
