/*
 * Executor step of presenter.checkTaskStatus. It asks the repository to abandon the task by id,
 * then posts AuthResultTask with the Bundle, and isForced, to finish the screen or toast the
 * error.
 */
package app.screenshot.task;

import android.os.Bundle;

import app.core.AppConfig;
import app.core.AppHelper;

public class QueryTask implements Runnable {
    public final ScreenshotTaskPresenter presenter;

    public final String taskId;

    public final boolean isForced;

    @Override
    public void run() {
        Bundle bundle = this.presenter.taskModel.abandonTask(this.taskId);
        ((AppConfig)AppHelper.instance).getMainHandler().post(new AuthResultTask(this, bundle));
    }

    public QueryTask(ScreenshotTaskPresenter presenter, String taskId, boolean isForced) {
        this.presenter = presenter;
        this.taskId = taskId;
        this.isForced = isForced;
    }
}
