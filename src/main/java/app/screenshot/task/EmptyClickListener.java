/*
 * Click handler whose onClick does nothing and whose constructor ignores the activity it is given.
 */
package app.screenshot.task;

import android.view.View;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class EmptyClickListener implements View.OnClickListener {
    public EmptyClickListener(ScreenshotTaskDetailsActivity screenshotTaskDetailsActivity) {
    }

    @Override
    public void onClick(View view) {

    }
}
