/*
 * Holds the task details activity so it can serve as a screenshot task receiver callback; it adds
 * no behaviour of its own.
 */
package app.screenshot.task;

import app.core.install.ScreenshotTaskReceiver;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class ActivityHolder implements ScreenshotTaskReceiver.Callback {
    public final ScreenshotTaskDetailsActivity activity;

    public ActivityHolder(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }
}
