/*
 * Runs on the main thread with the detail-load response. On success it shows the session's
 * taskBean in the activity and then the success state; otherwise it shows the activity's
 * network-error state.
 */
package app.question.task.ui;

import com.obrevel.sdk.http.HttpResponseBean;

public class TaskReportResultRunnable implements Runnable {

    public final TaskReportRunnable reportRunnable;
    public final HttpResponseBean response;

    public TaskReportResultRunnable(TaskReportRunnable task, HttpResponseBean responseBean) {
        this.reportRunnable = task;
        this.response = responseBean;
    }

    @Override
    public void run() {
        if (response.success()) {
            reportRunnable.owner.activity.showItem(reportRunnable.owner.session.taskBean);
            reportRunnable.owner.activity.showSuccess();
            return;
        }
        reportRunnable.owner.activity.showNetError();
    }
}
