/*
 * Starts a task detail load: it optionally shows the activity's loading view, then runs
 * TaskReportRunnable on the shared executor, and the result is posted back to the main handler.
 */
package app.question.task.ui;

import app.core.AppConfig;
import app.core.AppHelper;

import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;

public class TaskSubmitter {

    public QuestionTaskDetailActivity activity;
    public TaskDetailLoader session;

    public void submit(boolean showProgressDialog) {
        if (showProgressDialog)
            activity.showLoading();
        ((AppConfig) AppHelper.instance).getExecutor().execute(new TaskReportRunnable(this));
    }

    public TaskSubmitter(QuestionTaskDetailActivity activity) {
        this.activity = activity;
        // Each submitter gets its own TaskDetailLoader, whose taskBean TaskReportResultRunnable
        // reads after a successful load.
        session = new TaskDetailLoader();
    }
}
