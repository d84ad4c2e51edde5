/*
 * Refuse button of PauseDialogCall's dialog. It closes the dialog and then cancels the download of
 * the task view's package through DownloadManager2, swallowing any error, for example from a null
 * download task.
 */
package app.question.task.ui;

import android.view.View;

import app.dialog.CommonDialog;
import app.download.DownloadManager2;

public class DialogAbortListener implements View.OnClickListener {
    public final PauseDialogCall owner;
    public final CommonDialog dialog;

    public DialogAbortListener(PauseDialogCall call, CommonDialog dialog) {
        this.owner = call;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        try {
            DownloadManager2.getInstance().cancelTask(this.owner.view.downloadTask.packageName);
        } catch (Exception unused) {
        }
    }
}
