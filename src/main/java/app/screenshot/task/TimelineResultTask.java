/*
 * Main-handler step for SubmitTask. It closes the progress dialog, then on success shows the
 * reward dialog with the task's examineTime and the timeline, isVip, reward and entryBean values
 * from the Bundle. On failure it toasts msg.
 */
package app.screenshot.task;

import android.os.Bundle;

import app.core.AppHelper;

import java.util.ArrayList;

public class TimelineResultTask implements Runnable {
    public final SubmitTask uploadTask;

    public final Bundle result;

    public TimelineResultTask(SubmitTask uploadTask, Bundle result) {
        this.uploadTask = uploadTask;
        this.result = result;
    }

    @Override
    public void run() {
        this.uploadTask.presenter.activity.dismissProgressDialog();
        if (this.result.getBoolean("ISSUCCESS")) {
            // Missing keys read as null or false from the Bundle and are passed on as they are.
            ArrayList timeline=this.result.getParcelableArrayList("timeline");
            uploadTask.presenter.activity.showRewardDialog(this.uploadTask.presenter.taskModel.task.examineTime,
                    timeline,
                    this.result.getBoolean("isVip"),
                    this.result.getString("reward"),
                    this.result.getString("entryBean"));
        } else {
            AppHelper.showToast(this.result.getString("msg"), 1);
        }

    }
}
