/*
 * Runs when the user picks abandon in the confirmation dialog: it asks the presenter to check the
 * task status for the activity's task id with the flag set to true, then closes the dialog.
 */
package app.screenshot.task;

import android.view.View;

import app.dialog.CommonDialog;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class AbandonConfirmListener implements View.OnClickListener {
    public final AbandonClickListener outer;
    public final CommonDialog dialog;

    public AbandonConfirmListener(AbandonClickListener outer, CommonDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ScreenshotTaskDetailsActivity activity = outer.activity;
        activity.presenter.checkTaskStatus(activity.getTaskIdExtra(), true);
        dialog.dismiss();
    }
}
