/*
 * Finishes the upload screenshot activity when the attached view is clicked; no dialog or popup is
 * closed first.
 */
package app.screenshot.task;

import android.view.View;

import com.obrevel.sdk.screenshot_task.UploadScreenshotActivity;

public class CloseClickListener implements View.OnClickListener {
    public final UploadScreenshotActivity activity;

    public CloseClickListener(UploadScreenshotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
