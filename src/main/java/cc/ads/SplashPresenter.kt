/*
 * Runs the startup visitor login and chains two requests to it. userLogin sends the device id and
 * UUID to visitorLogin; a 200 response with data saves the user, then saveTerminalInfo posts a
 * device-info map and installApp is sent. SaveTerminalCallback hands the consumer pk_id to
 * JpushManager only on status 200. Failures are only logged: nothing is retried and the view is
 * never told.
 */
package cc.ads

import com.seltalia.beans.app.manager.ApiRequestManager
import com.seltalia.beans.app.manager.DeviceIdManager2
import com.seltalia.beans.app.manager.EmulatorDetector
import com.seltalia.beans.app.manager.JpushManager
import com.seltalia.beans.app.manager.UserManager
import com.seltalia.beans.app.utils.AccessibilityUtil
import com.seltalia.beans.app.utils.DeviceUuidFactory
import com.seltalia.beans.app.utils.LogUtil2
import com.seltalia.beans.b.WenshuApplication
import com.seltalia.beans.b.mvp.model.BaseResponse
import com.seltalia.beans.b.mvp.model.UserBean
import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.library.net.neterror.Throwable
import java.util.HashMap

class SplashPresenter : BasePresenter2() {

    /**
     * The installApp response is only logged; status and data are not checked.
     */
    private class InstallAppCallback : BaseSubscriber<BaseResponse<Any>>() {
        override fun onFailure(e: Throwable) {
            LogUtil2.logTagged("SplashPresenter222","3---installApp onError-2")
        }

        override fun onNext(baseResponse: BaseResponse<Any>) {
            LogUtil2.logTagged("SplashPresenter222","3---installApp 返回onNext -2")
        }

        override fun onCompleted() {
           
        }

    }

    private fun installApp() {
        LogUtil2.logTagged("SplashPresenter222", "3---installApp 请求-1")
        ApiRequestManager.getInstance(application).call(loanService.installApp(),InstallAppCallback())
    }

    /**
     * Holds the pk_id from login so that a successful save can register it with JpushManager.
     */
    private class SaveTerminalCallback(private val pkId: Long) : BaseSubscriber<BaseResponse<Any>>() {
        override fun onFailure(e: Throwable) {
            LogUtil2.logTagged("SplashPresenter222","2---saveTerminalInfo onError-2")
        }

        override fun onNext(baseResponse: BaseResponse<Any>) {
            // Any status other than 200 is ignored without a log.
            if (baseResponse.status == 200) {
                LogUtil2.logTagged("SplashPresenter222","2---saveTerminalInfo 返回onNext 200-2")
                JpushManager.getInstance().uploadDevice(pkId.toString())
            }
        }

        override fun onCompleted() {

        }
    }

    private fun saveTerminalInfo(pkId: Long) {
        LogUtil2.logTagged("SplashPresenter222", "2---saveTerminalInfo 请求-1")
        val deviceInfo = DeviceInfo.getInstance()
        val map = HashMap<String,Any>()
        val macAddress = deviceInfo.macAddress
        // The MAC is sent twice, as "mac" with colons removed and as "mac1" unchanged.
        map["mac"] = macAddress.replace(":","")
        map["mac1"] = macAddress
        map["androidid"] = deviceInfo.getAndroidIdWithContext(null)
        map["imei"] = deviceInfo.deviceId2
        map["os"] = "android"
        map["model"] = deviceInfo.deviceDescription
        var uuid = DeviceUuidFactory().deviceUuid
        map["uuid"] = uuid
        map["osversion"] = deviceInfo.osVersion
        map["appversion"] = deviceInfo.versionName
        val deviceId = DeviceIdManager2.getInstance().deviceId
        map["shumeiId"] = deviceId
        // The app list is always sent empty.
        map["applist"] = ""
        map["ischarge"] = deviceInfo.isCharging()
        map["isusbdebug"] = deviceInfo.isAdbEnabled
        map["iswifi"] = deviceInfo.isWifiConnected
        map["isroot"] = deviceInfo.isRooted()
        map["isvpn"] = deviceInfo.isVpnConnected
        // Joins two storage values with "+", e.g. values A and B become "A+B".
        map["memory"] = deviceInfo.getRomInfo()+"+"+deviceInfo.totalStorage
        map["operator"] = deviceInfo.simInfo
        map["oaid"] = WenshuApplication.OAID
        map["isSimulator"] = EmulatorDetector.isEmulator()
        map["isAccessibility"] = AccessibilityUtil.isAccessibilityEnabled()
        ApiRequestManager.getInstance(application).call(loanService.saveTerminalInfo(map),SaveTerminalCallback(pkId))

    }

    fun userLogin() {
        LogUtil2.logTagged("SplashPresenter222", "1---userLogin 请求-1")
        val map = HashMap<String,Any>()
        val getdeviceId = DeviceIdManager2.getInstance().deviceId
        map["shumeiId"] = getdeviceId
        val uuid = DeviceUuidFactory().deviceUuid
        map["device"] = uuid.toString()
        // An anonymous subscriber is used because onNext needs the presenter's own
        // saveTerminalInfo and installApp.
        ApiRequestManager.getInstance(application).call(loanService.visitorLogin(map),object : BaseSubscriber<BaseResponse<UserBean>>() {
            override fun onFailure(e: Throwable) {
                LogUtil2.logTagged("SplashPresenter222","1---userLogin onError-2")
            }

            override fun onNext(baseResponse: BaseResponse<UserBean>) {
                LogUtil2.logTagged("SplashPresenter222","1---userLogin 返回onNext 200-2")
                val status = baseResponse.status
                val data = baseResponse.data
                // Both status 200 and non-null data are required; otherwise nothing further runs.
                if (status == 200 && data != null) {
                    // The user is saved before the two follow-up requests. Those two are sent back
                    // to back, and neither waits for the other.
                    UserManager.getInstance().saveUser(data)
                    saveTerminalInfo(data.consumer.pk_id)
                    installApp()
                }
            }

            override fun onCompleted() {

            }

        })
    }
}
