/*
 * Loads the task detail for the activity's task id through the submitter's session, blocking the
 * current thread. It then posts the response to the main handler so that TaskReportResultRunnable
 * can update the UI.
 */
package app.question.task.ui;

import app.core.AppConfig;
import app.core.AppHelper;

import com.obrevel.sdk.http.HttpResponseBean;

public class TaskReportRunnable implements Runnable {

    public final TaskSubmitter owner;

    public TaskReportRunnable(TaskSubmitter submitter) {
        this.owner = submitter;
    }

    @Override
    public void run() {
        final HttpResponseBean response = owner.session.loadTaskDetail(owner.activity.getTaskIdExtra());
        ((AppConfig) AppHelper.instance).getMainHandler().post(new TaskReportResultRunnable(this, response));
    }
}
