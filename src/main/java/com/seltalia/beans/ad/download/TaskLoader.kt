package com.seltalia.beans.ad.download

import com.seltalia.beans.app.manager.ApiRequestManager
import com.seltalia.beans.b.WenshuApplication
import com.seltalia.beans.b.mvp.model.BaseResponse
import com.seltalia.beans.b.mvp.model.TzTaskBean
import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.library.net.neterror.Throwable
import com.seltalia.tanzhi.bean.ZsDowloadsBean
import com.tz.sdk.coral.callback.h5.DownloadProcess

/** What TaskLoader answers: the new-user task, or that there is none. */
interface TaskListener {
    fun onTaskLoaded(bean: TzTaskBean)

    fun onError()
}

/**
 * Loads one new-user task by its id from the backend's list (api/getZsDowloadsMsg). A download
 * task ("3") comes whole from the backend; an SH ("1") or SYD ("2") task is loaded through a
 * CpdHelper with the task's coins, whose download steps go on to the CpdListener.
 */
class TaskLoader(private val taskId: Int, private val listener: TaskListener) : CpdHelper.CpdListener {

    private var cpdListener: CpdHelper.CpdListener? = null
    private var cpdHelper: CpdHelper? = null
    private var taskType: String? = null

    fun setCpdListener(cpdListener: CpdHelper.CpdListener?) {
        this.cpdListener = cpdListener
    }

    fun start() {
        val app = WenshuApplication.getContext()
        ApiRequestManager.getInstance(app).call(app.requestHelper.getZsDownloads(),
            object : BaseSubscriber<BaseResponse<ZsDowloadsBean>>() {
                override fun onFailure(e: Throwable) {
                    listener.onError()
                }

                override fun onNext(response: BaseResponse<ZsDowloadsBean>) {
                    // Takes the first entry with a matching id. A missing data or list field gives
                    // null, and so onError.
                    val task = response.data?.list?.firstOrNull { it.id == taskId }
                    // A status other than 200 is an error even when a matching task is there.
                    if (response.status != 200 || task == null) {
                        listener.onError()
                    } else {
                        load(task)
                    }
                }
            })
    }

    private fun load(task: ZsDowloadsBean.ZsTask) {
        taskType = task.type
        when (task.type) {
            "1" -> cpdHelper = CpdHelper().also {
                it.setCpdListener(this)
                // Asks for one SH task with the task's coin and no SYD. showMax 1 keeps only the
                // first.
                it.load2(1, task.coin, 1, 0, 0)
            }
            "2" -> cpdHelper = CpdHelper().also {
                it.setCpdListener(this)
                // Asks for one SYD request with the task's coin and no SH.
                it.load2(1, 0, 0, task.coin, 1)
            }
            else -> {
                // Any type other than "1" or "2" is built straight from the backend fields, with
                // no ad load.
                val bean = TzTaskBean(task.icon, task.title, task.description, false, task.type, task.coin, 0, task.pkg)
                bean.app_url = task.url
                listener.onTaskLoaded(bean)
            }
        }
    }

    override fun onFakeListLoaded(fakeList: List<TzTaskBean>) {
        // An empty list, when no ad came or every one was filtered out, is reported as an error.
        val bean = fakeList.firstOrNull()
        if (bean == null) {
            listener.onError()
            return
        }
        // Stamps the backend type so the caller can tell an SH task from an SYD task.
        bean.taskType = taskType
        listener.onTaskLoaded(bean)
    }

    override fun onGdtDownloadStart() {
        // Download steps pass on only if a listener is set. Otherwise they are dropped.
        cpdListener?.onGdtDownloadStart()
    }

    override fun onDownloadProcess(process: DownloadProcess?) {
        cpdListener?.onDownloadProcess(process)
    }

    override fun onGdtDownloaded(filePath: String?) {
        cpdListener?.onGdtDownloaded(filePath)
    }

    override fun onGdtInstalled() {
        cpdListener?.onGdtInstalled()
    }

    override fun onGdtActive() {
        cpdListener?.onGdtActive()
    }
}
