/*
 * Background job for a question task view. It loads the result bundle for the task id off the main
 * thread, then posts a BundleResultRunnable to the main handler to show the result.
 */
package app.question.task.ui;

import android.os.Bundle;

import app.core.AppConfig;
import app.core.AppHelper;

public class LoadBundleTask implements Runnable {
    public final QuestionTaskItemView host;

    @Override
    public void run() {
        Bundle resultBundle = AppHelper.loadResultBundle(this.host.getTaskItem().id);
        ((AppConfig) AppHelper.instance).getMainHandler().post(new BundleResultRunnable(this, resultBundle));
    }

    public LoadBundleTask(QuestionTaskItemView host) {
        this.host = host;
    }
}
