/*
 * Click handler that dismisses the detail activity's dialogBuilder and then finishes that
 * activity, so a single tap both closes the prompt and leaves the screen.
 */
package app.question.task.ui;

import android.view.View;

import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;

public class ActivityExitListener implements View.OnClickListener {

    public final QuestionTaskDetailActivity activity;

    public ActivityExitListener(QuestionTaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialogBuilder.dismiss();
        activity.finish();
    }
}
