/*
 * Links the task details activity to its ScreenshotTaskRepository. Each network action shows a
 * loading or progress view, then runs a Runnable on the app executor (QueryTask,
 * TaskDataFetchTask, UploadTask, LoadResultTask). That Runnable calls the repository and posts a
 * result step to the main handler, which updates the activity. The repository's task field is
 * shared state that those result steps read.
 */
package app.screenshot.task;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;
import com.obrevel.sdk.webview.MyWebview;

import app.core.AppConfig;
import app.core.AppHelper;
import app.net.request.ResponseHandler;
import app.util.StringUtils;

public class ScreenshotTaskPresenter {
    public ScreenshotTaskDetailsActivity activity;
    public ScreenshotTaskRepository taskModel;

    public ScreenshotTaskPresenter(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
        this.taskModel = new ScreenshotTaskRepository();
    }

    public void onAppLaunched() {
        // Does nothing while no task has been loaded.
        if (this.taskModel.task != null) {
            this.taskModel.task.setHaveLaunchedApp(true);
            this.activity.updateProgress(this.taskModel.task);
        }
    }

    public void markAsMine(String status) {
        // Only status "1" or "2" sets mine to 1; any other value, including null, leaves the task
        // unchanged.
        if ("1".equals(status) || "2".equals(status)) {
            this.taskModel.task.setMine(1);
        }
    }

    public void openSurveyPage() {
        // Opens the survey in a web view only when a task exists, its surveyUrl is not empty and
        // it is in going status.
        if (this.taskModel.task != null && !StringUtils.isEmpty(this.taskModel.task.surveyUrl)) {
            if (taskModel.task.isGoingStatus()) {
                this.activity.getViewContext();
                this.activity.getViewContext();
                this.activity.startActivity(MyWebview.newIntent(this.activity, this.taskModel.task.surveyUrl, "normaltype"));
            }
        }
    }

    public void checkTaskStatus(String taskId, boolean isForced) {
        this.activity.showProgressDialog();
        ((AppConfig) AppHelper.instance).getExecutor().execute(new QueryTask(this, taskId, isForced));
    }

    public void fetchTaskDetails(ScreenshotTaskBean task) {
        this.activity.showTaskFetchingDialog();
        ((AppConfig)AppHelper.instance).getExecutor().execute(new TaskDataFetchTask(this, task));
    }

    public void processUploadedImage(String taskId, String imagePath) {
        this.activity.showLoading();
        ((AppConfig) AppHelper.instance).getExecutor().execute(new UploadTask(this, taskId, imagePath));
    }

    public void reportError(String taskId, ResponseHandler callback) {
        this.activity.showProgressDialog();
        ((AppConfig) AppHelper.instance).getExecutor().execute(new LoadResultTask(this, taskId, callback));
    }
}
