/*
 * Runs the blocking task load for one id through the presenter's stateHelper. It then posts a
 * ScreenshotTaskBindRunnable with the returned status to the main handler for display.
 */
package app.core.task;

import app.core.AppConfig;
import app.core.AppHelper;

public class ScreenshotTaskLoadRunnable implements Runnable {
    public final TaskStatusController presenter;
    public final String taskId;

    public ScreenshotTaskLoadRunnable(TaskStatusController presenter, String taskId) {
        this.presenter = presenter;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        String status = presenter.stateHelper.loadTask(taskId);
        ((AppConfig) AppHelper.instance).getMainHandler().post(new ScreenshotTaskBindRunnable(this, status));
    }
}
