/*
 * Opens the customer service web view from the clicked view's context and then dismisses the popup
 * menu the option was shown in; the activity argument is not stored.
 */
package app.screenshot.task;

import android.view.View;
import android.widget.PopupWindow;

import com.obrevel.sdk.customer_service.CustomerServiceWebview;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class CustomerServiceClickListener implements View.OnClickListener {
    public final PopupWindow window;

    public CustomerServiceClickListener(ScreenshotTaskDetailsActivity activity, PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        CustomerServiceWebview.start(view.getContext());
        window.dismiss();
    }
}
