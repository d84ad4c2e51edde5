/*
 * Hides the part-transparent guide overlay on any touch of the attached view and returns false, so
 * the touch is not consumed and the view still handles it normally.
 */
package app.screenshot.task;

import android.view.MotionEvent;
import android.view.View;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class TouchHideListener implements View.OnTouchListener {
    public final ScreenshotTaskDetailsActivity activity;

    public TouchHideListener(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (activity.partTransparentLayout.getVisibility() != View.GONE) {
            activity.partTransparentLayout.setVisibility(View.GONE);
        }
        return false;
    }
}
