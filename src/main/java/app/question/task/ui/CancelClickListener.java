/*
 * Dismisses the dialog it was built with, then resets the item view's answers through
 * invokeResetAnswers. Each instance is tied to exactly one dialog and one view.
 */
package app.question.task.ui;

import android.app.AlertDialog;
import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final QuestionTaskItemView fragment;
    public final AlertDialog dialog;

    public CancelClickListener(QuestionTaskItemView fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        QuestionTaskItemView.invokeResetAnswers(fragment);
    }
}
