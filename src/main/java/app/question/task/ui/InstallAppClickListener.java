/*
 * Click handler that runs three steps in order: it dismisses its dialog, resets the item view's
 * answers, and then asks StringUtils.openApp to launch the package named by the task item's
 * apkname field.
 */
package app.question.task.ui;

import android.app.AlertDialog;
import android.view.View;

import app.util.StringUtils;

public class InstallAppClickListener implements View.OnClickListener {

    public final QuestionTaskItemView fragment;
    public final AlertDialog dialog;

    public InstallAppClickListener(QuestionTaskItemView fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        QuestionTaskItemView.invokeResetAnswers(this.fragment);
        StringUtils.openApp(fragment.getActivity(), fragment.getTaskItem().apkname);
    }
}
