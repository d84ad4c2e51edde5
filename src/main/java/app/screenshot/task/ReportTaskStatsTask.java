/*
 * Runnable that reports the current task id from the presenter's repository through
 * AppHelper.reportTask, with the fixed type screenshot_task and code "3".
 */
package app.screenshot.task;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

import app.core.AppHelper;

public class ReportTaskStatsTask implements Runnable {
    public ReportTaskStatsTask(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }

    public final ScreenshotTaskDetailsActivity activity;

    @Override
    public void run() {
        String task_id = this.activity.presenter.taskModel.task.task_id;
        String task_name = activity.presenter.taskModel.task.app_name;
        AppHelper.reportTask(task_id, "screenshot_task", "3");
    }
}
