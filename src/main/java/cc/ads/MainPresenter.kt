/*
 * Presenter for MainView that sends user-info, hot-message, mark-read, carrier-status and
 * key-report requests through ApiRequestManager and passes the results to the view. Each callback
 * first checks isViewDetached and returns if the view is gone. loadMyInfo is the hub: on success
 * it runs the installed-apps filter on every TO_DOWNLOADS task and passes the allowed entries to
 * reportKeys. updateCarrier calls loadMyInfo again after a successful update unless the value is
 * "3". Status 200 counts as success, and other statuses take the view's error paths.
 */
package cc.ads

import android.text.TextUtils
import com.seltalia.beans.app.manager.ApiRequestManager
import com.seltalia.beans.app.utils.PackageCallback
import com.seltalia.beans.app.utils.AppFilterUtil
import com.seltalia.beans.b.mvp.model.BaseResponse
import com.seltalia.beans.b.mvp.model.HotMsgBean
import com.seltalia.beans.b.mvp.model.MyInfo
import com.seltalia.beans.b.mvp.model.StationDrainageBean
import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.library.net.neterror.Throwable

class MainPresenter() : BasePresenter<MainView>() {
    fun loadMyInfo() {
        // Loading is hidden again by onFinish, onFailure, the non-200 branches and the filter
        // callbacks, so hideLoading can run more than once for one request.
        view.showLoading("")
        val params: MutableMap<String?, Any?> = HashMap()
        // The flag comes only from whether deviceId2 is null or empty; it is not read from the
        // system version.
        params["isAndroid10"] = TextUtils.isEmpty(DeviceInfo.getInstance().deviceId2)

        ApiRequestManager.getInstance(application).call(
            loanService.getAutoUserHallBase(params),
            object : BaseSubscriber<BaseResponse<MyInfo?>>() {
                override fun onFinish() {
                    if (isViewDetached()) return
                    view.hideLoading()
                }

                override fun onFailure(e1: Throwable?) {
                    if (isViewDetached()) return
                    view.hideLoading()
                    view.showToast(e1!!.message)
                    view.onMyInfoError()
                }

                override fun onNext(baseResponse: BaseResponse<MyInfo?>) {
                    if (isViewDetached()) return
                    val status = baseResponse.status
                    val msg = baseResponse.message
                    // Status 200 fills the view and may start filtering; 401 only reports an
                    // error; any other status also shows the server message.
                    if (status == 200) {
                        baseResponse.data?.let { data->
                        data.autoList?.let { list->
                            for(bean in list){
                                // The literal comes first, so a null taskId compares false instead
                                // of throwing.
                                if ("TO_DOWNLOADS" == bean.baseConfig.taskId) {
                                    // Only the entries that pass the installed-apps filter get reported
                                    AppFilterUtil.filterDrainageByInstalledApps(bean.otherConfig?.list,object: PackageCallback{
                                        override fun onResult(allowedDownloadList: MutableList<String>?) {
                                            if (isViewDetached()) return
                                            // Each matching entry starts its own filter, so every
                                            // result it returns sends its own reportKeys request.
                                            reportKeys(allowedDownloadList)
                                            view.hideLoading()
                                        }

                                        override fun onError() {
                                            if (isViewDetached()) return
                                            view.hideLoading()
                                        }
                                    });
                                }
                            }
                        }  }
                        // The let blocks above only guard the filtering, so the view gets
                        // getData() even when it is null.
                        view.showUserInfo(baseResponse.getData())
                    } else if (status == 401) {
                        view.onMyInfoError()
                        view.hideLoading()
                    } else {
                        view.onMyInfoError()
                        view.showToast(msg)
                        view.hideLoading()
                    }
                }
            })
    }

    /**
     * This method never calls showLoading, yet onFinish and onFailure still hide loading.
     */
    fun loadHotMsg() {
        ApiRequestManager.getInstance(application)
            .call(loanService.getHotMsg(), object : BaseSubscriber<BaseResponse<HotMsgBean?>>() {
                override fun onFinish() {
                    if (isViewDetached()) return
                    view.hideLoading()
                }

                override fun onNext(baseResponse: BaseResponse<HotMsgBean?>) {
                    if (isViewDetached()) return
                    val status = baseResponse.status
                    val msg = baseResponse.message
                    if (status == 200) {
                        view.bindHotMsg(baseResponse.getData())
                    } else if (status == 401) {
                        view.showToast(msg)
                    } else {
                        view.showToast(msg)
                    }
                }

                override fun onFailure(e1: Throwable?) {
                    if (isViewDetached()) return
                    view.hideLoading()
                    view.showToast(e1?.message)
                }
            })
    }

    /**
     * The view refreshes for any server status, with a toast of the message when the status is not
     * 200. A failed request shows a toast but does not refresh.
     */
    fun markAllRead() {
        ApiRequestManager.getInstance(application)
            .call(loanService.nextHot(), object : BaseSubscriber<BaseResponse<Any?>>() {
                override fun onFinish() {
                    if (isViewDetached()) return
                    view.hideLoading()
                }

                override fun onNext(baseResponse: BaseResponse<Any?>) {
                    if (isViewDetached()) return
                    val status = baseResponse.status
                    val msg = baseResponse.message
                    if (status == 200) {
                        view.onRefresh()
                    } else {
                        view.onRefresh()
                        view.showToast(msg)
                    }
                }

                override fun onFailure(e1: Throwable?) {
                    if (isViewDetached()) return
                    view.hideLoading()
                    view.showToast(e1?.message)
                }
            })
    }

    /**
     * Sends the fixed number 6 as value, and adds key only when it is non-empty. Only a 200 reply
     * starts the download of drainageBean, which may be null; failures show nothing.
     */
    fun reportCarrier(carrierType: String, key: String, drainageBean: StationDrainageBean?) {
        val map: MutableMap<String?, Any?> = HashMap()
        map["carrierType"] = carrierType
        map["value"] = 6
        if (!TextUtils.isEmpty(key)) {
            map["key"] = key
        }
        ApiRequestManager.getInstance(application).call(loanService.setStatusInOneDayByCarrierType(map),
            object : BaseSubscriber<BaseResponse<Any?>>() {
                override fun onFinish() {
                    if (isViewDetached()) return
                }

                override fun onNext(baseResponse: BaseResponse<Any?>) {
                    if (isViewDetached()) return
                    val status = baseResponse.status
                    if (status == 200) {
                        view.startDownload(drainageBean)
                    }
                }

                override fun onFailure(e: Throwable) {
                    if (isViewDetached()) return
                }
            })
    }

    fun reportKeys(list: List<String>?) {
        val map: MutableMap<String?, Any?> = HashMap()
         // The whole list goes as one JSON value under "keys", built by JsonUtils.toJson.
         val jsonArray = JsonUtils.toJson(list)
        map["keys"] = jsonArray
        if (map.size == 0) {
            return
        }
        ApiRequestManager.getInstance(application).call(loanService.reportKeys(map),
            object : BaseSubscriber<BaseResponse<Any?>>() {
                override fun onFinish() {
                    if (isViewDetached()) return
                }

                override fun onNext(baseResponse: BaseResponse<Any?>) {
                    if (isViewDetached()) return
                    val status = baseResponse.status
                    val msg = baseResponse.message
                }

                // A failure shows a toast; a reply of any status changes nothing on the view.
                override fun onFailure(e1: Throwable?) {
                    if (isViewDetached()) return
                    view.showToast(e1?.message)
                }
            })
    }

    /**
     * Uses the same endpoint as reportCarrier, but value is the caller's String. For example,
     * updateCarrier("a", "3", "") sends carrierType and value="3" with no key, and a 200 reply
     * does not reload user info.
     */
    fun updateCarrier(carrierType: String, value: String, key: String) {
        val map: MutableMap<String?, Any?> = HashMap()
        map["carrierType"] = carrierType
        map["value"] = value
        if (!TextUtils.isEmpty(key)) {
            map["key"] = key
        }
        ApiRequestManager.getInstance(application).call(loanService.setStatusInOneDayByCarrierType(map),
            object : BaseSubscriber<BaseResponse<Any?>>() {
                override fun onFinish() {
                    if (isViewDetached()) return
                }

                override fun onNext(baseResponse: BaseResponse<Any?>) {
                    if (isViewDetached()) return
                    val status = baseResponse.status
                    if (status == 200) {
                        // Value "3" does not need the user info reloaded
                        if (!TextUtils.equals(value, "3")) {
                            loadMyInfo()
                        }
                    }
                }

                override fun onFailure(e: Throwable) {
                    if (isViewDetached()) return
                }
            })
    }
}
