/*
 * Dismisses the given popup window when clicked, with no other effect; the activity passed to the
 * constructor is not kept.
 */
package app.screenshot.task;

import android.view.View;
import android.widget.PopupWindow;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class DismissPopupClickListener implements View.OnClickListener {
    public final PopupWindow window;

    public DismissPopupClickListener(ScreenshotTaskDetailsActivity activity, PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        window.dismiss();
    }
}
