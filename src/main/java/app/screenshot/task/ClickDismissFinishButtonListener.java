/*
 * On click, dismisses the dialog returned by the activity's static task-fetching dialog accessor
 * and then finishes the activity, so the screen and its dialog close together.
 */
package app.screenshot.task;

import android.view.View;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class ClickDismissFinishButtonListener implements View.OnClickListener {
    public final ScreenshotTaskDetailsActivity activity;

    public ClickDismissFinishButtonListener(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ScreenshotTaskDetailsActivity.getTaskFetchingDialog(activity).dismiss();
        activity.finish();
    }
}
