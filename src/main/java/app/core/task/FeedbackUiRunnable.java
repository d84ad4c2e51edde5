/*
 * Main-thread end of a feedback upload: it always hides progress first, then shows the success
 * view with the server message, or a long toast with the error message.
 */
package app.core.task;

import android.os.Bundle;
import android.widget.Toast;

import app.core.AppHelper;

public class FeedbackUiRunnable implements Runnable {
    public final FeedbackUploadRunnable task;
    public final Bundle data;

    public FeedbackUiRunnable(FeedbackUploadRunnable feedbackUploadRunnable, Bundle data) {
        task = feedbackUploadRunnable;
        this.data = data;
    }

    @Override
    public void run() {
        task.presenter.view.hideProgress();
        // A Bundle without ISSUCCESS reads as false, which covers both non-200 replies and
        // timeouts.
        if (data.getBoolean("ISSUCCESS")) {
            task.presenter.view.showSuccess(data.getString("msg"));
        } else {
            AppHelper.showToast(data.getString("msg"), Toast.LENGTH_LONG);
        }
    }
}
