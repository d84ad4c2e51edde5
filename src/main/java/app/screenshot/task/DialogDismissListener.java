/*
 * Click handler that only dismisses the AlertDialog it holds; the activity passed to the
 * constructor is not stored.
 */
package app.screenshot.task;

import android.app.AlertDialog;
import android.view.View;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class DialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DialogDismissListener(ScreenshotTaskDetailsActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
