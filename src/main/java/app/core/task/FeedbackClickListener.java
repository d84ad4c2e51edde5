/*
 * Click handler on the task details screen that opens the screenshot CPL feedback page via
 * CplFeedbackActivity.start, passing the activity and the task id from getTaskIdExtra.
 */
package app.core.task;

import android.view.View;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.cpl_task.CplFeedbackActivity;

public class FeedbackClickListener implements View.OnClickListener {
    public final CPLTaskDetailsActivity activity;

    public FeedbackClickListener(CPLTaskDetailsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
// 跳转到 截图CPL任务反馈页
        CplFeedbackActivity.start(activity, activity.getTaskIdExtra());
    }
}
