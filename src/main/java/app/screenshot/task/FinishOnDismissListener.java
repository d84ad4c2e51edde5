/*
 * Dialog dismiss listener that finishes the details activity. Closing the dialog in any way, by
 * button, back key or code, therefore also closes the screen.
 */
package app.screenshot.task;

import android.content.DialogInterface;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    public final ScreenshotTaskDetailsActivity activity;

    public FinishOnDismissListener(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
    }
}
