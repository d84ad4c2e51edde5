/*
 * Reacts to the download button's states for one question item. When the app is installed, a click
 * opens it, marks the task item as launched and binds a countdown to the submit button. For
 * filling tasks whose countdown is running, it also toasts the delay and refreshes the filling
 * hint. A download click stores a guide flag in preferences, then either calls fetchTask when
 * needRob() is true or refreshes the right answer and may show the install guide dialog.
 */
package app.question.task.ui;

import android.widget.Toast;

import app.core.AppHelper;
import app.download.DownloadButtonController;

import common.util.TextBuilder;

public class AppLaunchCallback implements DownloadButtonController.InstallCallback {
    public final QuestionTaskItemView fragment;

    public AppLaunchCallback(QuestionTaskItemView fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onInstalledClick() {
        DownloadButtonController.openApp(fragment.getActivity(), fragment.downloadTask, "");

        fragment.getTaskItem().setHaveLaunchedApp(true);
        AppHelper.bindCountdown(fragment.submitButton, fragment.getTaskItem());

        if (fragment.getTaskItem().isFillingTask && fragment.submitButton != null && fragment.submitButton.counting) {
            AppHelper.showToast(TextBuilder.create("")
                    .append(fragment.getTaskItem().submitDelayTime)
                    .append("\u79d2\u5e94\u7528\u518d\u63d0\u4ea4\u7b54\u6848").toString(), Toast.LENGTH_LONG);
            fragment.refreshFillingHint();
        }
        return true;
    }

    @Override
    public boolean onDownloadClick() {
        AppHelper.getPreferences().edit().putBoolean("question_task_guide_task_manage_activity", true).apply();

        if (fragment.getTaskItem().needRob()) {
            fragment.fetchTask();
            return true;
        }

        QuestionTaskItemView.invokeRefreshRightAnswer(fragment);

        // The install guide dialog appears only when the guide overlay is not already visible, so
        // the two never show at once.
        if (!QuestionTaskItemView.isGuideVisible(fragment)) {
            fragment.showInstallGuideDialog();
        }
        return false;
    }

    @Override
    public boolean onInstallClick() {
        return false;
    }
}
