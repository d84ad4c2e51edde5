/*
 * Refuse button of PauseWarningCall's dialog. It closes the dialog, then cancels the download for
 * the question task's package in DownloadManager2; any exception, for example from a null download
 * task, is ignored.
 */
package app.question.task.ui;

import android.view.View;

import app.dialog.CommonDialog;
import app.download.DownloadManager2;

public class RefuseRewardListener implements View.OnClickListener {
    public final PauseWarningCall owner;
    public final CommonDialog dialog;

    public RefuseRewardListener(PauseWarningCall call, CommonDialog dialog) {
        this.owner = call;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        try {
            DownloadManager2.getInstance().cancelTask(this.owner.host.downloadTask.packageName);
        } catch (Exception unused) {
        }
    }
}
