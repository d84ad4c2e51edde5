/*
 * Executor step of presenter.reportError. It calls the repository's reportError for the task id,
 * then posts ConfirmResultTask with the returned Bundle; that step dismisses the progress dialog
 * and runs the callback only on success.
 */
package app.screenshot.task;

import android.os.Bundle;
import android.os.Handler;

import app.core.AppConfig;
import app.core.AppHelper;
import app.net.request.ResponseHandler;

public class LoadResultTask implements Runnable {
    public final ScreenshotTaskPresenter presenter;

    public final String taskId;

    public final ResponseHandler callback;

    @Override
    public void run() {
        Bundle bundle = this.presenter.taskModel.reportError(this.taskId);
        AppConfig appConfig = (AppConfig) AppHelper.instance;
        Handler handler = appConfig.getMainHandler();
        Runnable runnable = new ConfirmResultTask(this, bundle);
        handler.post(runnable);
    }

    public LoadResultTask(ScreenshotTaskPresenter presenter, String taskId, ResponseHandler callback) {
        this.presenter = presenter;
        this.taskId = taskId;
        this.callback = callback;
    }
}
