/*
 * Presenter for a SplashView that sends API requests through ApiRequestManager with loanService
 * and reports the results to the view. Every callback that uses the view checks isViewDetached
 * first, so responses that arrive after detach do nothing. Most handlers show the response message
 * as a toast when the status is not 200. loadUserInfo is the chain's entry point: a successful
 * visitor login stores the user and then starts loadTurnConfig and uploadDeviceInfo. fetchOutNetIp
 * caches the external IP in ConfigPrefs from a background thread.
 */
package cc.ads

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.seltalia.beans.b.WenshuApplication
import com.seltalia.beans.b.mvp.model.BaseResponse
import com.seltalia.beans.b.mvp.model.TurnBean
import com.seltalia.beans.b.mvp.model.UserBean
import com.seltalia.beans.b.mvp.model.UserTaskMsgBean
import com.seltalia.beans.app.manager.ApiRequestManager
import com.seltalia.beans.app.manager.DeviceIdManager2
import com.seltalia.beans.app.manager.UserManager
import com.seltalia.beans.app.utils.ConfigPrefs
import com.seltalia.beans.app.utils.DeviceUuidFactory
import com.seltalia.beans.app.utils.LogUtil2
import com.seltalia.beans.app.utils.OutNetIpUtils
import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.library.net.neterror.Throwable

class UserPresenter : BasePresenter<SplashView>() {

    /**
     * Sends the given key as "toOther". Only a non-200 status reaches the user, as a toast.
     * Success and failure are otherwise silent.
     */
    fun submitToOther(toOtherKey: String) {
        val params = HashMap<String, Any>()
        params["toOther"] = toOtherKey
        ApiRequestManager.getInstance(application).call(loanService.addTurnToOtherMsg(params),
            object : BaseSubscriber<BaseResponse<Any>>() {
                override fun onFinish() {

                }

                override fun onFailure(e: Throwable) {
                    if (isViewDetached) return
                }

                override fun onNext(baseResponse: BaseResponse<Any>) {
                    if (isViewDetached) return
                    val status = baseResponse.status
                    val message = baseResponse.message
                    if (status != 200) {
                        view.showToast(message)
                        return
                    }
                }
            })
    }

    /**
     * Subscriber that ignores every outcome, used where the caller does not act on the reply.
     */
    private class NoOpResponseCallback : BaseSubscriber<BaseResponse<Any>>() {
        override fun onFinish() {
        }

        override fun onFailure(e: Throwable) {
        }

        override fun onNext(baseResponse: BaseResponse<Any>) {
        }
    }

    /**
     * Runs off the main thread for fetchOutNetIp. When fetchIp returns null nothing is stored, so
     * a later fetchOutNetIp call tries again. It writes the same "out_net_ip" key that
     * fetchOutNetIp reads.
     */
    private class OutNetIpFetcher (private val spUtil: ConfigPrefs): Runnable {
        override fun run() {
            val ip = OutNetIpUtils.fetchIp() ?: return
            LogUtil2.logInfo("AA -> $ip")
            spUtil.putString("out_net_ip", ip)
        }
    }

    /**
     * The anonymous subclass keeps the ArrayList<String> type argument at runtime, so Gson can
     * rebuild the list despite erasure.
     */
    class StringListTypeToken : TypeToken<ArrayList<String>>()



    fun loadAwardList() {
        ApiRequestManager.getInstance(application).call(loanService.getCashoutLeadersForApp(),
            object : BaseSubscriber<BaseResponse<JsonObject>>() {
                override fun onFinish() {

                }

                override fun onFailure(e: Throwable) {
                }

                override fun onNext(baseResponse: BaseResponse<JsonObject>) {
                    if (isViewDetached) return
                    val status = baseResponse.status
                    val message = baseResponse.message
                    if (status != 200) {
                        view.showToast(message)
                        return
                    }


                    val data = baseResponse.data
                    // The award list is shown only when the data has a "list" entry. Otherwise the
                    // response changes nothing on screen.
                    if (data.get("list") != null) {
                        val list =  Gson().fromJson<ArrayList<String>>(data.get("list"), StringListTypeToken().type) as ArrayList<String>
                        view.showAwardList(list)
                        return
                    }
                }
            })
    }



    fun loadUserTaskMsg() {
        ApiRequestManager.getInstance(application).call(loanService.getHallBaseMsg(), object : BaseSubscriber<BaseResponse<UserTaskMsgBean>>() {
            // The loading indicator is hidden in both onFinish and onFailure, so it is cleared
            // whichever of the two arrives.
            override fun onFinish() {
                if (isViewDetached) return
                view.hideLoading()
            }

            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
                view.hideLoading()
            }

            override fun onNext(baseResponse: BaseResponse<UserTaskMsgBean>) {
                if (isViewDetached) return
                val status = baseResponse.status
                val message = baseResponse.message
                if (status != 200) {
                    view.showToast(message)
                    return
                }

                val data = baseResponse.data
                view.showUserTaskMsg(data)
            }
        })
    }


    /**
     * 外网ip未缓存时，在子线程中获取并保存
     */
    fun fetchOutNetIp() {
        application ?: return
        val spUtil = ConfigPrefs.getInstance(application)
        val cacheIp = spUtil.getString("out_net_ip")
        // A fetch thread is started only when the cached value is empty. Once an IP is stored,
        // later calls reuse it.
        if (cacheIp.isEmpty()) {
            Thread(OutNetIpFetcher(spUtil)).start()
        }
    }

    fun loadTurnConfig() {
        val params = HashMap<String, Any>()
        // The flag comes from whether deviceId2 is null or empty, not from the OS version.
        params["isAndroid10"] = TextUtils.isEmpty(DeviceInfo.getInstance().deviceId2)
        ApiRequestManager.getInstance(application).call(loanService.getTurn(params),
            object : BaseSubscriber<BaseResponse<TurnBean>>() {
                override fun onFinish() {

                }

                override fun onFailure(e: Throwable) {
                    if (isViewDetached) return
                }

                override fun onNext(baseResponse: BaseResponse<TurnBean>) {
                    if (isViewDetached) return
                    val status = baseResponse.status
                    val message = baseResponse.message
                    // Only status 200 reaches the view. Any other status shows nothing, not even a
                    // toast.
                    if (status == 200) {
                        val data = baseResponse.data
                        view.showTurn(data)
                    }
                }
            })
    }

    /**
     * 更新用户设备信息
     */
    fun uploadDeviceInfo() {
        val params = HashMap<String, Any>()
        val d = DeviceInfo.getInstance()
        val mac = d.macAddress
        // The MAC is sent twice: "mac" has the colons removed ("AA:BB:CC" becomes "AABBCC") and
        // "mac1" keeps the original.
        val mac1 = mac.replace(":", "")
        params["mac"] = mac1
        params["mac1"] = mac
        params["androidid"] = d.getAndroidIdWithContext(null)
        params["imei"] = d.deviceId2
        // The "oaid" key is omitted entirely when the value is empty.
        if (!TextUtils.isEmpty(WenshuApplication.OAID)) params["oaid"] = WenshuApplication.OAID
        params["os"] = if (d.isHarmonyOs) "android-HarmonyOS" else "android"
        params["model"] = d.deviceDescription
        params["uuid"] = DeviceUuidFactory().deviceUuid
        params["osversion"] = d.osVersion
        params["appversion"] = d.versionName


        params["shumeiId"] = DeviceIdManager2.getInstance().deviceId
        ApiRequestManager.getInstance(application).call(loanService.saveTerminalInfo(params),
            object : BaseSubscriber<BaseResponse<Any>>() {
                override fun onFinish() {
                    if (isViewDetached) return
                }

                override fun onFailure(e: Throwable) {
                    if (isViewDetached) return
                }

                override fun onNext(baseResponse: BaseResponse<Any>) {
                    if (isViewDetached) return
                    val status = baseResponse.status
                    if (status != 200) {
                        return
                    }
                }
            })
    }

    /**
     * 提交carrierType  提交的类型键值对
     */
    fun submitCarrierValue(carrierType: String, value: String, key:String) {
        val params = HashMap<String, Any>()
        params["carrierType"] = carrierType
        params["value"] = value
        // "key" is added only when non-empty, so an empty string sends just carrierType and value.
        if (!TextUtils.isEmpty(key)) {
            params["key"] = key
        }
        ApiRequestManager.getInstance(application).call(loanService.setStatusInOneDayByCarrierType(params),
            NoOpResponseCallback())
    }



    fun loadUserInfo() {
        val params = HashMap<String, Any>()
        val device = DeviceUuidFactory().deviceUuid.toString()
        params["device"] = device
        val shumeiId = DeviceIdManager2.getInstance().deviceId
        params["shumeiId"] = shumeiId
        ApiRequestManager.getInstance(application).call(loanService.visitorLogin(params),
            object : BaseSubscriber<BaseResponse<UserBean>>() {
                override fun onFinish() {}
                override fun onFailure(e: Throwable) {}
                override fun onNext(baseResponse: BaseResponse<UserBean>) {
                    if (isViewDetached) return
                    val status = baseResponse.status
                    val message = baseResponse.message
                    val bean = baseResponse.data
                    if (status != 200) {
                        view.showToast(message)
                    } else {
                        // A 200 status with null data does nothing. Otherwise the user is saved
                        // before the follow-up requests are started.
                        if (bean != null) {
                            UserManager.getInstance().saveUser(bean)
                            loadTurnConfig()
                            uploadDeviceInfo()
                        }
                    }
                }
            })
    }
}
