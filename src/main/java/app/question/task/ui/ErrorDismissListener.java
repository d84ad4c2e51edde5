/*
 * Confirm handler for the dialogs from TaskItemView.showHtmlDialog. It closes the dialog and then
 * finishes the host activity, so a timed-out or sold-out task ends the screen.
 */
package app.question.task.ui;

import android.view.View;

import app.dialog.CommonDialog;

public class ErrorDismissListener implements View.OnClickListener {
    public final TaskItemView view;
    public final CommonDialog dialog;

    public ErrorDismissListener(TaskItemView taskItemView, CommonDialog dialog) {
        this.view = taskItemView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.view.host.activity.finish();
    }
}
