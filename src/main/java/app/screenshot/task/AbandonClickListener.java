/*
 * Handles a click in a popup menu by asking the user to confirm abandoning the screenshot task,
 * then closes the popup.
 */
package app.screenshot.task;

import android.text.Html;
import android.view.View;
import android.widget.PopupWindow;

import app.dialog.CommonDialog;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class AbandonClickListener implements View.OnClickListener {
    public final ScreenshotTaskDetailsActivity activity;
    public final PopupWindow window;

    public AbandonClickListener(ScreenshotTaskDetailsActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.subtitleView.setText(Html.fromHtml("确定放弃该任务？"));
        // The confirm button, labelled continue task, only closes the dialog; the cancel button,
        // labelled abandon, is the one that starts abandoning.
        dialog.setConfirmButton("继续任务", new DismissDialogClickListener(this, dialog))
                .setCancelButton("放弃", new AbandonConfirmListener(this, dialog))
                .show();
        window.dismiss();
    }
}
