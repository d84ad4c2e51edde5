/*
 * On click, dismisses the given dialog and then finishes the task details activity; the dismiss
 * comes first so the dialog is not left on a window that is going away.
 */
package app.screenshot.task;

import android.view.View;

import app.dialog.CommonDialog;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class ClickDismissFinishListener implements View.OnClickListener {
    public final ScreenshotTaskDetailsActivity activity;
    public final CommonDialog dialog;

    public ClickDismissFinishListener(ScreenshotTaskDetailsActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
