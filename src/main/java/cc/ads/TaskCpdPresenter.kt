package cc.ads

import com.seltalia.beans.app.manager.ApiRequestManager
import com.seltalia.beans.b.mvp.model.BaseResponse
import com.seltalia.beans.b.mvp.model.TaskCpdBean
import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.library.net.neterror.Throwable

/**
 * Every callback checks the view is still attached before it touches the view.
 */
class TaskCpdPresenter : BasePresenter<TaskCpdView>() {

    /**
     * Loads the CPD trial tasks. A 200 with data goes to onTaskCpdLoaded; anything else shows the
     * message and lets the view redraw what it has.
     */
    fun loadTasks() {
        ApiRequestManager.getInstance(application).call(loanService.getCpdUseAppModel(), object : BaseSubscriber<BaseResponse<TaskCpdBean>>() {
            override fun onNext(baseResponse: BaseResponse<TaskCpdBean>) {
                // The response can arrive after the view detaches, and in that case it is dropped.
                if (isViewDetached) return
                val data = baseResponse.data
                // A 200 with null data is handled the same way as an error status.
                if (baseResponse.status == 200 && data != null) {
                    view.onTaskCpdLoaded(data)
                } else {
                    view.showToast(baseResponse.message)
                    // Lets the view redraw even though no new data arrived.
                    view.onTasksUpdated()
                }
            }

            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
                view.showToast(e.message)
                view.onTasksUpdated()
            }
        })
    }
}
