/*
 * Opens the detail screen that matches a tapped task's type and passes the task id along.
 */
package app.core.adapter;

import android.content.Context;
import android.view.View;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.home_page.TaskBean;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class TaskClickListener implements View.OnClickListener {
    public final TaskBean task;

    public TaskClickListener(TaskListAdapter taskListAdapter, TaskBean task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        // The type checks run in the order question, screenshot, CPL, and the first match wins; a
        // task matching none of them makes the click do nothing.
        if (task.isQuestionTask()) {
            QuestionTaskDetailActivity.start(view.getContext(), task.task_id);
        } else if (task.isScreenshotTask()) {
            // The screenshot screen is started from its intent factory on the clicked view's
            // context, not through a start helper.
            Context context = view.getContext();
            context.startActivity(
                    ScreenshotTaskDetailsActivity.newIntent(context, task.task_id));
        } else if (task.isCplTask()) {
            CPLTaskDetailsActivity.start(view.getContext(), task.task_id);
        }
    }
}
