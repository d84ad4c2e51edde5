/*
 * Shows the task completion guide on the details activity when the attached view is clicked;
 * nothing else is done here.
 */
package app.screenshot.task;

import android.view.View;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class StartTaskClickListener implements View.OnClickListener {
    public final ScreenshotTaskDetailsActivity activity;

    public StartTaskClickListener(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showCompleteGuide();
    }
}
