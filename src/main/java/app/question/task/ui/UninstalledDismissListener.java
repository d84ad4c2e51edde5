/*
 * Confirm handler for the uninstalled-app warning in TaskItemView.handleServerResult. It closes
 * the dialog and then finishes the host activity, which ends the task screen.
 */
package app.question.task.ui;

import android.view.View;

import app.dialog.CommonDialog;

public class UninstalledDismissListener implements View.OnClickListener {
    public final TaskItemView view;
    public final CommonDialog dialog;

    public UninstalledDismissListener(TaskItemView taskItemView, CommonDialog dialog) {
        this.view = taskItemView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.view.host.activity.finish();
    }
}
