/*
 * Install callback for a task's download button. Each method returns true when it has acted itself
 * and false when it has not; onInstallClick never acts.
 */
package app.screenshot.task;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

import app.download.DownloadButtonController;

public class TaskClickCallback implements DownloadButtonController.InstallCallback {

    public final ScreenshotTaskDetailsActivity activity;
    public final ScreenshotTaskBean taskBean;

    public TaskClickCallback(ScreenshotTaskDetailsActivity activity, ScreenshotTaskBean taskBean) {
        this.activity = activity;
        this.taskBean = taskBean;
    }

    @Override
    public boolean onInstallClick() {
        return false;
    }

    @Override
    public boolean onDownloadClick() {
        // Only tasks that need robbing fetch details first; all others return false.
        if (taskBean.needRob()) {
            activity.presenter.fetchTaskDetails(taskBean);
            return true;
        }
        return false;
    }

    @Override
    public boolean onInstalledClick() {
        // Open-app tasks in going status start the top task service. In any other status they fall
        // through to fetchTaskDetails.
        if (taskBean.isOpenAPPOperation()) {
            if (taskBean.isGoingStatus()) {
                activity.startTopTaskService(taskBean);
                return true;
            }
        } else {

            // Non-open-app tasks read the repository's task, not taskBean. One not from mine is
            // refused with a toast saying it was installed through another platform. One that
            // needs no rob starts the downloaded task, and the rest fetch details.
            if (!activity.presenter.taskModel.task.isFromMine()) {
                activity.showToast("您之前已通过其他平台安装此应用，无法开始任务");
                return true;
            }
            if (!activity.presenter.taskModel.task.needRob()) {
                ScreenshotTaskDetailsActivity.startDownloadedTask(activity);
                return true;
            }
        }
        activity.presenter.fetchTaskDetails(taskBean);
        return true;
    }
}
