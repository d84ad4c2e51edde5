/*
 * Main-thread half of FetchTaskRunnable. It hides the fetching dialog, then lets the task view act
 * on the server bundle; any Throwable thrown along the way is swallowed.
 */
package app.question.task.ui;

import android.os.Bundle;

public class FetchResultRunnable implements Runnable {
    public final FetchTaskRunnable loader;
    public final Bundle bundle;

    public FetchResultRunnable(FetchTaskRunnable task, Bundle bundle) {
        this.loader = task;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        try {
            this.loader.view.dismissFetchingDialog();
            this.loader.view.handleServerResult(this.bundle);
        } catch (Throwable unused) {
        }
    }
}
