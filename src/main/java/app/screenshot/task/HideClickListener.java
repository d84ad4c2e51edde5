/*
 * Click handler that hides the activity's partly transparent overlay, then simulates a tap on its
 * download button, so a tap on the overlay runs the download button's action.
 */
package app.screenshot.task;

import android.view.View;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class HideClickListener implements View.OnClickListener {
     public final ScreenshotTaskDetailsActivity activity;

    public HideClickListener(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.partTransparentLayout.setVisibility(View.GONE);
        this.activity.downloadButton.performClick();
    }
}
