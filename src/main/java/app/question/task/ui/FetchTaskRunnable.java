/*
 * Background half of TaskItemView.startTask. It loads the result bundle for the task id on the
 * executor thread, then posts it to the main handler so that all UI work runs on the main thread.
 */
package app.question.task.ui;

import android.os.Bundle;

import app.core.AppConfig;
import app.core.AppHelper;

public class FetchTaskRunnable implements Runnable {
    public final TaskItemView view;

    public FetchTaskRunnable(TaskItemView taskItemView) {
        this.view = taskItemView;
    }

    @Override
    public void run() {
        Bundle resultBundle = AppHelper.loadResultBundle(this.view.getTaskItem().id);
        ((AppConfig) AppHelper.instance).getMainHandler().post(new FetchResultRunnable(this, resultBundle));
    }
}
