/*
 * Finishes the host activity of the item view whenever the attached dialog is dismissed, however
 * the dismissal happens.
 */
package app.question.task.ui;

import android.content.DialogInterface;

public class FinishOnDismissListener implements DialogInterface.OnDismissListener {

    public final QuestionTaskItemView fragment;

    public FinishOnDismissListener(QuestionTaskItemView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.fragment.host.activity.finish();
    }
}
