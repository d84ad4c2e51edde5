/*
 * Holds the details activity and a ScreenshotTaskLoader created in the constructor, and starts
 * loading a task off the main thread.
 */
package app.core.task;

import app.core.AppConfig;
import app.core.AppHelper;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;

/**
 * 截图任务详情页-数据加载管理者
 */
public class TaskStatusController {
    public ScreenshotTaskLoader stateHelper;
    public CPLTaskDetailsActivity activity;


    public void applyStatusCode(String code) {
        // 状态码为 1 或 2 时设置 mine 标记
        if ("1".equals(code) || "2".equals(code)) {
            // Only the codes "1" and "2" set mine to 1; every other code, including null, leaves
            // the task unchanged.
            stateHelper.task.setMine(1);
        }
    }

    public TaskStatusController(CPLTaskDetailsActivity a) {
        activity = a;
        stateHelper = new ScreenshotTaskLoader();
    }



    public void startTask(String taskId) {
        // Loading is shown before ScreenshotTaskLoadRunnable is queued on the shared executor.
        activity.showLoading();
        ((AppConfig) AppHelper.instance).getExecutor().execute(new ScreenshotTaskLoadRunnable(this, taskId));

    }
}
