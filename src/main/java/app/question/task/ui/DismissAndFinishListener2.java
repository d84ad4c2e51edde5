/*
 * Click handler that dismisses the given CommonDialog, then finishes the activity held by the item
 * view's host. The dialog is closed before the screen goes away.
 */
package app.question.task.ui;

import android.view.View;

import app.dialog.CommonDialog;

public class DismissAndFinishListener2 implements View.OnClickListener {
    public final QuestionTaskItemView fragment;
    public final CommonDialog dialog;

    public DismissAndFinishListener2(QuestionTaskItemView fragment, CommonDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.fragment.host.activity.finish();
    }
}
