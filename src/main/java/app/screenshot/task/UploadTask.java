/*
 * Executor step of presenter.processUploadedImage. It calls the repository's loadTaskDetail with
 * the task id and path, then posts DetailsRefreshTask with the returned result code to redraw the
 * screen.
 */
package app.screenshot.task;

import app.core.AppConfig;
import app.core.AppHelper;

public class UploadTask implements Runnable {
    public final ScreenshotTaskPresenter presenter;

    public final String taskId;

    public final String uploadPath;

    @Override
    public void run() {
        String result=this.presenter.taskModel.loadTaskDetail(this.taskId,this.uploadPath);
        ((AppConfig) AppHelper.instance).getMainHandler().post(new DetailsRefreshTask(this,result));
    }

    public UploadTask(ScreenshotTaskPresenter presenter, String taskId, String uploadPath) {
        this.presenter = presenter;
        this.taskId = taskId;
        this.uploadPath = uploadPath;
    }
}
