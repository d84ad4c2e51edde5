/*
 * Presenter for TaskView that fetches a CPD model, loads CPD base info and sends a bare URL
 * request. requestCpd reports a request event to AdManager3 and AdReportManager before calling.
 * When the reply has a non-zero code or no data, it also reports a fail event. The success path
 * hands the parsed data to the view with no further report. loadCpdInfo shows loading and leaves
 * hiding it to the view when the response succeeds.
 */
package cc.ads

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.seltalia.beans.app.manager.AdManager3
import com.seltalia.beans.app.manager.ApiRequestManager
import com.seltalia.beans.app.manager.EventManager
import com.seltalia.beans.app.manager.RequestBuilder2
import com.seltalia.beans.app.utils.LogUtil2
import com.seltalia.beans.b.mvp.model.BaseResponse
import com.seltalia.beans.b.mvp.model.CpdBean
import com.seltalia.beans.b.mvp.model.CpdModelBean
import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.library.net.neterror.Throwable
import com.seltalia.tanzhi.AdReportManager

class TaskPresenter2() : BasePresenter<TaskView>() {
    fun loadUrl(url: String) {
        // The view is never called however this request ends; a failure is only printed and
        // logged.
        ApiRequestManager.getInstance(application).call(ApiClient.getService().requestUrl(url), object : BaseSubscriber<JsonObject>() {
            override fun onFailure(e: Throwable) {
                if (isViewDetached()) return
                e.printStackTrace()
                LogUtil2.logError("TaskPresenter", "onError->" + Unit)
            }

            override fun onNext(baseResponse: JsonObject) {
                if (isViewDetached()) return
            }

            override fun onFinish() {}
        })
    }

    fun requestCpd(ip: String) {
        // The request event goes out twice, by name to AdManager3 and by value to AdReportManager,
        // before the network call, so it is counted even if the call fails.
        AdManager3.trackEvent(AdReportManager.EventType.EVENT_TYPE_SYD_CMT_IMP_REQUEST.name)
        AdReportManager.reportSimpleEvent(
            "1",
            System.currentTimeMillis(),
            "CPD_SYD",
            "SYD_CMT_IMP_REQUEST",
            AdReportManager.EventType.EVENT_TYPE_SYD_CMT_IMP_REQUEST.value
        )
        // RequestBuilder2 builds the detail URL and a device-info body that carries the caller's
        // ip.
        ApiRequestManager.getInstance(application).call(
            ApiClient.getService().requestCpd(
                RequestBuilder2.buildDetailUrl(),
                RequestBuilder2.buildDeviceInfoBody(ip)
            ),
            object : BaseSubscriber<JsonObject>() {
                override fun onFailure(e: Throwable) {
                    if (isViewDetached()) return
                    view.getCpdModelFail()
                }

                override fun onNext(response: JsonObject?) {
                    if (isViewDetached()) return
                    // The JsonObject is turned back into a string and parsed again by Gson into
                    // CpdModelBean; code 0 means success.
                    val  cpdModelBean: CpdModelBean = Gson().fromJson(response.toString(), CpdModelBean::class.java)
                    if (cpdModelBean.getCode() == 0) {
                        cpdModelBean.getData()?.let {
                            view.getCpdModelSuc(it)
                        } ?: run {
                            // No data although the request succeeded: release and report the failure
                            view.getCpdModelFail()
                            // Only this empty-data branch releases EventManager; the non-zero-code
                            // branch below reports the failure without releasing it.
                            EventManager.getInstance().release()
                            AdManager3.trackEvent(AdReportManager.EventType.EVENT_TYPE_SYD_CMT_IMP_FAIL.name)
                            AdReportManager.reportSimpleEvent(
                                "1",
                                System.currentTimeMillis(),
                                "CPD_SYD",
                                "SYD_CMT_IMP_FAIL",
                                AdReportManager.EventType.EVENT_TYPE_SYD_CMT_IMP_FAIL.value
                            )
                        }
                    } else {
                        view.getCpdModelFail()
                        AdManager3.trackEvent(AdReportManager.EventType.EVENT_TYPE_SYD_CMT_IMP_FAIL.name)
                        AdReportManager.reportSimpleEvent(
                            "1",
                            System.currentTimeMillis(),
                            "CPD_SYD",
                            "SYD_CMT_IMP_FAIL",
                            AdReportManager.EventType.EVENT_TYPE_SYD_CMT_IMP_FAIL.value
                        )
                    }
                }

                override fun onFinish() {}
            })
    }

    fun loadCpdInfo() {
        val params: MutableMap<String?, Any?> = HashMap()
        // Same isAndroid10 flag as in MainPresenter.loadMyInfo: true when deviceId2 is null or
        // empty.
        params["isAndroid10"] = TextUtils.isEmpty(DeviceInfo.getInstance().deviceId2)
        // Loading is hidden in onFailure and on a rejected response; a successful response leaves
        // hiding to the view.
        view.showLoading("加载中...")
        ApiRequestManager.getInstance(application).call(
            loanService.getCpdBase(params),
            object : BaseSubscriber<BaseResponse<CpdBean>>() {
                override fun onFailure(e: Throwable) {
                    if (isViewDetached()) return
                    view.hideLoading()
                }

                override fun onNext(baseResponse: BaseResponse<CpdBean>) {
                    if (isViewDetached()) return
                    val status = baseResponse.status
                    val data = baseResponse.data
                    // Only status 200 with non-null data reaches the view; any other response only
                    // hides the loading indicator.
                    if (status == 200 && data != null) {
                        view.getCpdSuc(baseResponse.data)
                    } else {
                        view.hideLoading()
                    }
                }

                // Nothing runs on finish, so loading is not cleared here, unlike in MainPresenter.
                override fun onFinish() {}
            }
        )
    }
}
