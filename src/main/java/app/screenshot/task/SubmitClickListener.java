/*
 * Shows the submit guide on the task details activity when the attached view is clicked;
 * everything else is left to that activity method.
 */
package app.screenshot.task;

import android.view.View;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class SubmitClickListener implements View.OnClickListener {
    public final ScreenshotTaskDetailsActivity activity;

    public SubmitClickListener(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showSubmitGuide();
    }
}
