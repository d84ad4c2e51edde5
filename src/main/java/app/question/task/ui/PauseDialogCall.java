/*
 * Click interceptor attached to a TaskItemView's download button. While the download is running,
 * it shows a cancelable dialog warning that pausing forfeits the task reward. The refuse button
 * cancels the download and the continue button only closes the dialog. call returns true only when
 * that dialog was shown; it returns false when nothing is downloading or when anything throws.
 */
package app.question.task.ui;

import android.text.Html;

import app.dialog.CommonDialog;
import app.view.intercept.ClickInterceptor;

public class PauseDialogCall implements ClickInterceptor {
    public final TaskItemView view;

    public PauseDialogCall(TaskItemView taskItemView) {
        this.view = taskItemView;
    }

    @Override
    public boolean call() {
        try {
            if (this.view.downloadTask.isDownloading()) {
                CommonDialog dialog = new CommonDialog(this.view.host.activity);
                dialog.subtitleView.setText(Html.fromHtml("暂停下载将无法获得任务奖励"));
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelButton("狠心拒绝", new DialogAbortListener(this, dialog));
                dialog.setConfirmButton("继续赚钱", new ContinueDialogListener(this, dialog));
                dialog.show();
                return true;
            }
        } catch (Exception unused) {
        }
        return false;
    }
}
