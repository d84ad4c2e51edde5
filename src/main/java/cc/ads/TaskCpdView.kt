package cc.ads

import com.seltalia.beans.b.mvp.model.TaskCpdBean

/**
 * The CPD trial-task list: the loaded tasks, or a call to redraw what is there.
 */
interface TaskCpdView : BaseView {
    fun onTaskCpdLoaded(taskCpdBean: TaskCpdBean)
    /**
     * Called after an error, when there is no new data to show.
     */
    fun onTasksUpdated()
}
