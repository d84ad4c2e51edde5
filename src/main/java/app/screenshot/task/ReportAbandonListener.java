/*
 * Handles the abandon button after a report was sent: it dismisses the report dialog and asks the
 * presenter to check the task status with the flag false, where the confirmed abandon path passes
 * true.
 */
package app.screenshot.task;

import android.view.View;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class ReportAbandonListener implements View.OnClickListener {
    public final ReportResultCallback owner;

    public ReportAbandonListener(ReportResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.holder.dialog.dismiss();
        ScreenshotTaskDetailsActivity activity = owner.holder.activity;
        activity.presenter.checkTaskStatus(activity.getTaskIdExtra(), false);
    }
}
