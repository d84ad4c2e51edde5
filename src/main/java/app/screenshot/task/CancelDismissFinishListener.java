/*
 * Closes the dialog and finishes the task details activity when the dialog is cancelled, so
 * cancelling leaves the whole screen rather than only the dialog.
 */
package app.screenshot.task;

import android.content.DialogInterface;

import app.dialog.CommonDialog;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class CancelDismissFinishListener implements DialogInterface.OnCancelListener {
    public final ScreenshotTaskDetailsActivity activity;
    public final CommonDialog dialog;

    public CancelDismissFinishListener(ScreenshotTaskDetailsActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialog.dismiss();
        activity.finish();
    }
}
