/*
 * Executor step started by ConfirmDialogClickListener. It collects the uploaded image map from the
 * activity and sends it, with the task id and game fields, to the repository's uploadScreenshot.
 * It then posts TimelineResultTask with the Bundle to the main handler.
 */
package app.screenshot.task;

import android.os.Bundle;

import app.core.AppConfig;
import app.core.AppHelper;

public class SubmitTask implements Runnable {
    public final ScreenshotTaskPresenter presenter;

    public final String taskId;

    public final String gameAccount;

    public final String gameId;

    public final String orderNumber;

    public final String mobile;

    @Override
    public void run() {
        // collectUploadedMap is read from the activity at run time, on the executor thread.
        Bundle bundle = this.presenter.taskModel.uploadScreenshot(this.presenter.activity.collectUploadedMap(),
                this.taskId,
                this.gameAccount,
                this.gameId,
                this.orderNumber,
                this.mobile);
        ((AppConfig) AppHelper.instance).getMainHandler().post(new TimelineResultTask(this, bundle));
    }

    public SubmitTask(ScreenshotTaskPresenter presenter, String taskId, String gameAccount, String gameId, String orderNumber, String mobile) {
        this.presenter = presenter;
        this.taskId = taskId;
        this.gameAccount = gameAccount;
        this.gameId = gameId;
        this.orderNumber = orderNumber;
        this.mobile = mobile;
    }
}
