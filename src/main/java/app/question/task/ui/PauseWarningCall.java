/*
 * Pause guard for a QuestionTaskItemView, built the same way as PauseDialogCall. While its
 * download runs, a cancelable dialog warns that pausing loses the reward. RefuseRewardListener
 * cancels the download and ContinueEarnListener only closes the dialog. call returns true only
 * when the dialog was shown, and false when nothing is downloading or when something throws, for
 * example because the download task is null.
 */
package app.question.task.ui;

import android.text.Html;

import app.dialog.CommonDialog;
import app.view.intercept.ClickInterceptor;

public class PauseWarningCall implements ClickInterceptor {
    public final QuestionTaskItemView host;

    @Override
    public boolean call() {
        try {
            if (this.host.downloadTask.isDownloading()) {
                CommonDialog dialog = new CommonDialog(this.host.getActivity());
                dialog.subtitleView.setText(Html.fromHtml("暂停下载将无法获得任务奖励"));
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelButton("狠心拒绝", new RefuseRewardListener(this, dialog));
                dialog.setConfirmButton("继续赚钱", new ContinueEarnListener(this, dialog));
                dialog.show();
                return true;
            }
        } catch (Exception unused) {
        }
        return false;
    }

    public PauseWarningCall(QuestionTaskItemView host) {
        this.host = host;
    }
}
