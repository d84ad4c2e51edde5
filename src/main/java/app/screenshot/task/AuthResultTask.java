/*
 * Main-handler step that runs after a QueryTask abandon request. It closes the progress dialog,
 * then finishes the screen on success or shows the server msg as a toast.
 */
package app.screenshot.task;

import android.os.Bundle;

import app.core.AppHelper;

public class AuthResultTask implements Runnable {
    public final QueryTask queryTask;

    public final Bundle result;

    public AuthResultTask(QueryTask queryTask, Bundle result) {
        this.queryTask = queryTask;
        this.result = result;
    }

    @Override
    public void run() {
        queryTask.presenter.activity.dismissProgressDialog();
        if (result.getBoolean("ISSUCCESS")) {
            // isForced is carried over unchanged from the presenter's checkTaskStatus call.
            queryTask.presenter.activity.finishActivity(queryTask.isForced);
        } else {
            AppHelper.showToast(result.getString("msg"), 1);
        }

    }
}
