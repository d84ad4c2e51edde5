/*
 * Dialog button handler that dismisses the dialog first and then finishes the activity of the
 * question task view's host, which closes the whole screen.
 */
package app.question.task.ui;

import android.view.View;

import app.dialog.CommonDialog;

public class DismissAndFinishListener implements View.OnClickListener {
    public final QuestionTaskItemView host;
    public final CommonDialog dialog;

    public DismissAndFinishListener(QuestionTaskItemView host, CommonDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.host.host.activity.finish();
    }
}
