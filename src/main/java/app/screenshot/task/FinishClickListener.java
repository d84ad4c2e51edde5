/*
 * Finishes the task details activity on click, without closing any dialog or popup first or saving
 * any state.
 */
package app.screenshot.task;

import android.view.View;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class FinishClickListener implements View.OnClickListener {
    public final ScreenshotTaskDetailsActivity activity;

    public FinishClickListener(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
