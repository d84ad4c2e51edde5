/*
 * Main-handler step for LoadResultTask. It closes the progress dialog, then calls the caller's
 * ResponseHandler on success or toasts the server msg on failure.
 */
package app.screenshot.task;

import android.os.Bundle;

import app.core.AppHelper;

public class ConfirmResultTask implements Runnable {
    public final LoadResultTask task;

    public final Bundle result;

    @Override
    public void run() {
        this.task.presenter.activity.dismissProgressDialog();
        if (this.result.getBoolean("ISSUCCESS")) {
            // Only success reaches the callback, and the callback gets no payload.
            this.task.callback.onResponse(null);
        } else {
            AppHelper.showToast(this.result.getString("msg"), 1);
        }

    }

    public ConfirmResultTask(LoadResultTask task, Bundle result) {
        this.task = task;
        this.result = result;
    }
}
