/*
 * Closes the given popup window on click and does nothing else; only the window is stored, not the
 * activity.
 */
package app.screenshot.task;

import android.view.View;
import android.widget.PopupWindow;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class DismissWindowClickListener implements View.OnClickListener {
    public final PopupWindow window;

    public DismissWindowClickListener(ScreenshotTaskDetailsActivity activity, PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        window.dismiss();
    }
}
